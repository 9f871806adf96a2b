// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat, not served): a plain
// android.app.Activity with the support action bar the code calls.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(this);
        }
        return supportActionBar;
    }
}
