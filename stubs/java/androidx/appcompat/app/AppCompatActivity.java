// Stand-in for androidx.appcompat.app.AppCompatActivity (androidx.appcompat, not served):
// a plain Activity with a support action bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return getActionBar() != null ? new ActionBar(getActionBar()) : null;
    }
}
