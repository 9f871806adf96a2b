/*
 * Continues after the storage permission request made by MyInfoPermissionRequest. If storage
 * permission is held, it opens the image picker for one image. The camera option follows the
 * current camera permission, and results go to a MyInfoImageUploadCallback. Without the
 * permission, it shows the err_permission_images message with a confirm button. resetRequest runs
 * on both paths before returning.
 */
package app.ui.listener;

import app.imagepicker.ImagePicker;
import app.account.util.PermissionActivity;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MyInfoPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final MyInfoPermissionRequest parent;

    public MyInfoPermissionAction(MyInfoPermissionRequest myInfoPermissionRequest) {
        super(0);
        this.parent = myInfoPermissionRequest;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        // The activity is reached through the request that created this action.
        PermissionActivity permissionActivity = this.parent.activity;
        int i = MyInfoActivity.INIT_FLAG;
        if (permissionActivity.hasStoragePermission()) {
            MyInfoActivity myInfoActivity = this.parent.activity;
            // Camera permission is read once, when the picker opens, and decides whether the
            // picker offers the camera.
            boolean hasCameraPermission = myInfoActivity.hasCameraPermission();
            ImagePicker imagePicker = ImagePicker.instance;
            MyInfoImageUploadCallback myInfoImageUploadCallback = new MyInfoImageUploadCallback(myInfoActivity);
            // A count of 1 and file-path output match what MyInfoImageUploadCallback reads: the
            // first element, as a path string.
            imagePicker.pickImages(myInfoActivity, 1, ImagePicker.OutputMode.FILEPATH, myInfoImageUploadCallback, hasCameraPermission, true);
        } else {
            CommonPopup basePopup = (CommonPopup) this.parent.activity.getCachedView(R.id.base_popup);
            String string = this.parent.activity.getString(R.string.err_permission_images);
            String string2 = this.parent.activity.getString(R.string.confirm);
            CommonPopup.show$default(basePopup, string, 0, string2, null, null, null, false, true, null, 378);
        }
        // Runs whether or not the picker was opened.
        this.parent.activity.resetRequest();
        return Unit.INSTANCE;
    }
}
