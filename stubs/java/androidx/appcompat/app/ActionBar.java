// Stand-in for androidx.appcompat.app.ActionBar (appcompat, not served): hands on to the
// framework action bar of the activity, when its theme has one.
package androidx.appcompat.app;

import android.app.Activity;

public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) bar.hide();
    }

    public void show() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) bar.show();
    }
}
