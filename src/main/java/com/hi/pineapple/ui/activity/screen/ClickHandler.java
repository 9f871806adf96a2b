/*
 * Routes a header or footer click to FindIdActivity, where kind 0 and kind 1 both send the target
 * activity to the login screen and close it.
 */
package com.hi.pineapple.ui.activity.screen;

import android.view.View;

public final class ClickHandler implements android.view.View.OnClickListener {

    public final int kind;

    public final Object target;

    public ClickHandler(int index, Object obj) {
        this.kind = index;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // kind picks the action and target must be a FindIdActivity; any kind other than 0 or 1
        // ends in an exception.
        switch (this.kind) {
            case 0: {
                FindIdActivity.navigateToLogin((FindIdActivity) this.target);
                break;
            }
            case 1: {
                FindIdActivity.navigateToLogin((FindIdActivity) this.target);
                break;
            }
            default:
                throw null;
        }
    }
}
