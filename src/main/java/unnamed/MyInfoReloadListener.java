package unnamed;

import com.hi.pineapple.ui.activity.screen.MyInfoActivity;

import android.view.View;

/**
 * Indexes 0 and 1 both reload member info of the target activity. The target must be the
 * MyInfoActivity, and other indexes throw NullPointerException.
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
                ((MyInfoActivity) this.target).loadMemberInfo();
                return;
            }
            throw null;
        }
        ((MyInfoActivity) this.target).loadMemberInfo();
    }
}
