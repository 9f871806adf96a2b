/*
 * Runs after StoragePermissionAction's storage permission request and either opens the image
 * picker or explains why it cannot. It reads the activity and the request code from that task, and
 * hands the picked images to ImagePickResultCallback.
 */
package app.webview.client;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import app.imagepicker.ImagePicker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImagePickAction extends Lambda<Unit> implements Function0<Unit> {
    public final StoragePermissionAction task;

    public ImagePickAction(StoragePermissionAction storagePermissionAction) {
        super(0);
        this.task = storagePermissionAction;
    }

    @Override
    public Unit invoke() {
        if (this.task.activity.hasStoragePermission()) {
            HPWebViewActivity hPWebViewActivity = this.task.activity;
            // The picker gets the task's request code and file-path output, plus whether camera
            // permission is held at this moment.
            ImagePicker.pickImages$default(ImagePicker.instance, hPWebViewActivity, this.task.requestCode, ImagePicker.OutputMode.FILEPATH, new ImagePickResultCallback(hPWebViewActivity), hPWebViewActivity.hasCameraPermission(), false, 32);
        } else {
            CommonPopup commonPopup = (CommonPopup) this.task.activity._$_findCachedViewById(R.id.base_popup);
            String string = this.task.activity.getString(R.string.err_permission_images);
            String string2 = this.task.activity.getString(R.string.confirm);
            CommonPopup.show(commonPopup, string, 0, string2, null, null, null, false, true, null, 378);
        }
        // resetRequest runs on both branches, after the picker is started or after the popup is
        // shown.
        this.task.activity.resetRequest();
        return Unit.INSTANCE;
    }
}
