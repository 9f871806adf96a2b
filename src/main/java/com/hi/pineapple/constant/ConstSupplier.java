package com.hi.pineapple.constant;

import g0.o.b.a;
import g0.o.c.h;

/* Supplies the value for Const's lazily initialised field. */
public final class ConstSupplier extends h implements a<Integer> {
    public static final ConstSupplier INSTANCE = new ConstSupplier();

    public ConstSupplier() {
        super(0);
    }

    /**
     * Returns the same value, 49374, on every call.
     */
    @Override
    public Integer a() {
        return 49374;
    }
}
