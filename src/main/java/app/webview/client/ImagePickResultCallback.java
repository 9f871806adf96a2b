/*
 * Receives the image picker's outcome for the HP web view screen. An error, or an empty result
 * array, shows the activity's image error, and any non-empty array of picked files is passed on to
 * uploadFiles.
 */
package app.webview.client;

import com.google.gson.JsonArray;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import app.imagepicker.ImagePicker;

public final class ImagePickResultCallback implements ImagePicker.PickCallback {
    public final HPWebViewActivity activity;

    public ImagePickResultCallback(HPWebViewActivity hPWebViewActivity) {
        this.activity = hPWebViewActivity;
    }

    @Override
    public void onError(String str) {
        this.activity.showImageError();
    }

    @Override
    public void onSuccess(JsonArray jsonArray) {
        if (jsonArray.size() == 0) {
            this.activity.showImageError();
        } else {
            this.activity.uploadFiles(jsonArray);
        }
    }
}
