/*
 * Handles clicks on a settings screen. The target is a SettingsSetup whose activity field is the
 * hosting MyInfoRelatedActivity. Index 0 opens the system notification settings for this app.
 * Indexes 1 to 4 start a fresh MyInfoRelatedActivity with extra_type 6 to 9 and the current
 * members, then finish the current one. Indexes 5 to 8 open TermsWebViewActivity with a URL and a
 * title taken from string resources.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.activity.screen.SettingsSetup;
import com.hi.pineapple.ui.activity.web.TermsWebViewActivity;

public final class MyInfoRelatedClickListener implements View.OnClickListener {
    /**
     * Valid values are 0 to 8; any other value throws NullPointerException on click.
     */
    public final int index;
    public final Object target;

    public MyInfoRelatedClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MyInfoRelatedActivity myInfoRelatedActivity = ((SettingsSetup) this.target).activity;
                Intent intent = new Intent();
                // API 26 and above take the package under the platform key
                // "android.provider.extra.APP_PACKAGE". API 21..25 take "app_package" instead, and
                // also get "app_uid".
                if (Build.VERSION.SDK_INT >= 28) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", myInfoRelatedActivity.getPackageName());
                } else if (Build.VERSION.SDK_INT >= 26) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", myInfoRelatedActivity.getPackageName());
                } else if (Build.VERSION.SDK_INT >= 25) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", myInfoRelatedActivity.getPackageName());
                    intent.putExtra("app_uid", myInfoRelatedActivity.getApplicationInfo().uid);
                } else if (Build.VERSION.SDK_INT >= 21) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", myInfoRelatedActivity.getPackageName());
                    intent.putExtra("app_uid", myInfoRelatedActivity.getApplicationInfo().uid);
                } else {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    StringBuilder sb = new StringBuilder();
                    sb.append("package:");
                    sb.append(myInfoRelatedActivity.getPackageName());
                    intent.setData(Uri.parse(sb.toString()));
                }
                // The result is delivered to the hosting activity's onActivityResult with request
                // code 102, which is the only way to tell this return apart from others.
                myInfoRelatedActivity.startActivityForResult(intent, 102);
                return;
            case 1:
                // extra_type is the index plus 5 (index 1 gives 6, index 4 gives 9); the new
                // screen receives the current members, and finish() leaves only the new instance.
                Intent intent2 = new Intent(((SettingsSetup) this.target).activity, MyInfoRelatedActivity.class);
                intent2.putExtra("extra_type", 6);
                intent2.putExtra("extra_my_info", ((SettingsSetup) this.target).activity.members);
                ((SettingsSetup) this.target).activity.startActivity(intent2);
                ((SettingsSetup) this.target).activity.finish();
                return;
            case 2:
                Intent intent3 = new Intent(((SettingsSetup) this.target).activity, MyInfoRelatedActivity.class);
                intent3.putExtra("extra_type", 7);
                intent3.putExtra("extra_my_info", ((SettingsSetup) this.target).activity.members);
                ((SettingsSetup) this.target).activity.startActivity(intent3);
                ((SettingsSetup) this.target).activity.finish();
                return;
            case 3:
                Intent intent4 = new Intent(((SettingsSetup) this.target).activity, MyInfoRelatedActivity.class);
                intent4.putExtra("extra_type", 8);
                intent4.putExtra("extra_my_info", ((SettingsSetup) this.target).activity.members);
                ((SettingsSetup) this.target).activity.startActivity(intent4);
                ((SettingsSetup) this.target).activity.finish();
                return;
            case 4:
                Intent intent5 = new Intent(((SettingsSetup) this.target).activity, MyInfoRelatedActivity.class);
                intent5.putExtra("extra_type", 9);
                intent5.putExtra("extra_my_info", ((SettingsSetup) this.target).activity.members);
                ((SettingsSetup) this.target).activity.startActivity(intent5);
                ((SettingsSetup) this.target).activity.finish();
                return;
            case 5:
                Intent intent6 = new Intent(((SettingsSetup) this.target).activity, TermsWebViewActivity.class);
                // The host URL and the resource string are joined by plain concatenation, so any
                // slash between them has to come from one of the two strings.
                intent6.putExtra("extra_url", Const.INSTANCE.getWebHostUrl() + ((SettingsSetup) this.target).activity.getResources().getString(R.string.url_terms1));
                intent6.putExtra("extra_title", ((SettingsSetup) this.target).activity.getResources().getString(R.string.title_terms1));
                ((SettingsSetup) this.target).activity.startActivity(intent6);
                return;
            case 6:
                Intent intent7 = new Intent(((SettingsSetup) this.target).activity, TermsWebViewActivity.class);
                intent7.putExtra("extra_url", Const.INSTANCE.getWebHostUrl() + ((SettingsSetup) this.target).activity.getResources().getString(R.string.url_terms2));
                intent7.putExtra("extra_title", ((SettingsSetup) this.target).activity.getResources().getString(R.string.title_terms2));
                ((SettingsSetup) this.target).activity.startActivity(intent7);
                return;
            case 7:
                Intent intent8 = new Intent(((SettingsSetup) this.target).activity, TermsWebViewActivity.class);
                intent8.putExtra("extra_url", Const.INSTANCE.getWebHostUrl() + ((SettingsSetup) this.target).activity.getResources().getString(R.string.url_terms3));
                intent8.putExtra("extra_title", ((SettingsSetup) this.target).activity.getResources().getString(R.string.title_terms3));
                ((SettingsSetup) this.target).activity.startActivity(intent8);
                return;
            case 8:
                Intent intent9 = new Intent(((SettingsSetup) this.target).activity, TermsWebViewActivity.class);
                intent9.putExtra("extra_url", Const.INSTANCE.getWebHostUrl() + ((SettingsSetup) this.target).activity.getResources().getString(R.string.url_terms4));
                intent9.putExtra("extra_title", ((SettingsSetup) this.target).activity.getResources().getString(R.string.title_terms4));
                ((SettingsSetup) this.target).activity.startActivity(intent9);
                return;
            default:
                throw null;
        }
    }
}
