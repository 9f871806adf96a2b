package unnamed;

import android.view.View;

/**
 * Indexes 0 and 1 both reload member info through the target's owner activity. The target must be
 * a ReloadState, and other indexes throw NullPointerException.
 */
public final class MyInfoReloadListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public MyInfoReloadListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                ((ReloadState) this.target).owner.activity.loadMemberInfo();
                return;
            }
            throw null;
        }
        ((ReloadState) this.target).owner.activity.loadMemberInfo();
    }
}
