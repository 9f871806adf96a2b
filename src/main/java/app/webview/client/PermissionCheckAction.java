/*
 * Runs once the storage permission request has been made. With permission, it opens the image
 * picker for the stored request code and reports to a MediaPickCallback. Without it, it shows a
 * popup with the image-permission error and a confirm label. Either way, the activity's request
 * state is reset at the end.
 */
package app.webview.client;

import app.imagepicker.ImagePicker;
import app.account.util.PermissionActivity;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Continuation that runs after ImagePickPermissionAction requests storage permission.
 */
public final class PermissionCheckAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Provides the activity and the request code that were given to ImagePickPermissionAction.
     */
    public final ImagePickPermissionAction owner;

    public PermissionCheckAction(ImagePickPermissionAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        PermissionActivity permissionActivity = this.owner.activity;
        int ref = FtDtWebViewActivity.emptyRequestCode;
        if (permissionActivity.hasStoragePermission()) {
            FtDtWebViewActivity webViewActivity = this.owner.activity;
            // Camera permission is only queried here and passed to the picker as a flag; it does
            // not stop picking.
            boolean hasPermission = webViewActivity.hasCameraPermission();
            int requestCode = this.owner.requestCode;
            // Asks for file paths as output, and results reach MediaPickCallback, which uploads
            // them or shows the error popup.
            ImagePicker.pickImages$default(ImagePicker.instance, webViewActivity, requestCode, ImagePicker.OutputMode.FILEPATH, new MediaPickCallback(webViewActivity), hasPermission, false, 32);
        } else {
            CommonPopup commonPopup = (CommonPopup) this.owner.activity.getCachedView(R.id.base_popup);
            String string = this.owner.activity.getString(R.string.err_permission_images);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.err_permission_images)");
            String string2 = this.owner.activity.getString(R.string.confirm);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.confirm)");
            CommonPopup.show(commonPopup, string, 0, string2, null, null, null, false, true, null, 378);
        }
        // Runs on both branches, after the picker is launched or the popup is shown.
        this.owner.activity.resetRequest();
        return Unit.INSTANCE;
    }
}
