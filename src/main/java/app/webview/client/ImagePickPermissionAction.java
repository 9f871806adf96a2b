/*
 * Zero-argument action that asks the web view activity for storage permission and passes a
 * PermissionCheckAction. That action holds this object so it can read the activity and requestCode
 * later.
 */
package app.webview.client;

import app.account.util.PermissionActivity;
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImagePickPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final FtDtWebViewActivity activity;
    public final int requestCode;

    public ImagePickPermissionAction(FtDtWebViewActivity ftDtWebViewActivity, int i) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = ftDtWebViewActivity;
        // Kept for PermissionCheckAction, which hands it to the image picker.
        this.requestCode = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        PermissionActivity permissionActivity = this.activity;
        PermissionCheckAction permissionCheckAction = new PermissionCheckAction(this);
        int ref = FtDtWebViewActivity.emptyRequestCode;
        permissionActivity.requestStoragePermission(true, true, permissionCheckAction);
        return Unit.INSTANCE;
    }
}
