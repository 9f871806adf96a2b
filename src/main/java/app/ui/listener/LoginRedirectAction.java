/*
 * Chooses where the login screen goes next. If the activity holds a non-empty openIntentUri, it
 * opens OpenIntentActivity with that URI as data and copies the push code and push content extras
 * from the login intent. Otherwise it opens HPWebViewActivity with the shouldOpenCertCompany flag
 * through startActivityWithPush and finishes the login activity.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;

import com.hi.pineapple.ui.activity.base.OpenIntentActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginRedirectAction extends Lambda<Unit> implements Function0<Unit> {
    public final LoginActivity activity;

    public LoginRedirectAction(LoginActivity loginActivity) {
        super(0);
        this.activity = loginActivity;
    }

    @Override
    public Unit invoke() {
        boolean z;
        String str = this.activity.openIntentUri;
        // Null and empty both count as having no pending URI; for example, "" takes the web view
        // branch.
        if (str == null || str.length() <= 0) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            LoginActivity loginActivity = this.activity;
            Intent intent = new Intent(this.activity, OpenIntentActivity.class);
            intent.setData(Uri.parse(this.activity.openIntentUri));
            // getStringExtra gives null when the login intent lacks the extra, and putExtra then
            // stores null under the same key.
            intent.putExtra("extra_push_code", this.activity.getIntent().getStringExtra("extra_push_code"));
            intent.putExtra("extra_push_content", this.activity.getIntent().getStringExtra("extra_push_content"));
            loginActivity.startActivity(intent);
        } else {
            LoginActivity loginActivity2 = this.activity;
            Intent putExtra = new Intent(this.activity, HPWebViewActivity.class).putExtra("extra_open_cert_company", this.activity.shouldOpenCertCompany);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(this@LoginActivit…Y, shouldOpenCertCompany)");
            loginActivity2.startActivityWithPush(putExtra);
            // Only the web view branch finishes LoginActivity; the deep-link branch leaves it open
            // beneath the new screen.
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
