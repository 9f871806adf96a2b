/*
 * Generated-style data binding for a layout whose root is a ConstraintLayout and which has no
 * bound expressions. The constructor registers the binding on the root view and marks it dirty.
 * executeBindings only clears dirtyFlags, so hasPendingBindings is true only from an invalidation
 * until the next executeBindings run.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hi.pineapple.R;

public class ActivityLayoutBinding extends BaseViewDataBinding {
    /**
     * Starts at -1, with all bits set, so the binding counts as dirty until executeBindings() clears it.
     */
    public long dirtyFlags = -1;

    public ActivityLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // mapBindings fills one slot, the root view at index 0; clearing its tag removes the
        // layout marker it was found by.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Lets the data binding lookup for this root view return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
