/*
 * Starts the storage permission request for image picking on the HP screen and passes an
 * ImagePickAction that holds this object, so the picker later gets the same activity and request
 * code.
 */
package app.webview.client;

import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoragePermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final HPWebViewActivity activity;
    public final int requestCode;

    public StoragePermissionAction(HPWebViewActivity hPWebViewActivity, int i) {
        super(0);
        this.activity = hPWebViewActivity;
        this.requestCode = i;
    }

    @Override
    public Unit invoke() {
        this.activity.requestStoragePermission(true, true, new ImagePickAction(this));
        return Unit.INSTANCE;
    }
}
