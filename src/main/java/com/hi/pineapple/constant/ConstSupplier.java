/*
 * Kotlin-compatible no-argument function whose shared INSTANCE returns the same fixed integer,
 * boxed, on each invoke call.
 */
package com.hi.pineapple.constant;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Supplies the value for Const's lazily initialised field. */
public final class ConstSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final ConstSupplier INSTANCE = new ConstSupplier();

    public ConstSupplier() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Integer invoke() {
        return 49374;
    }
}
