/*
 * Receives the image picker's result for the web view activity. A non-empty media array is
 * uploaded as a whole, while an empty array or an error shows the image error popup.
 */
package app.webview.client;

import app.imagepicker.ImagePicker;
import com.google.gson.JsonArray;
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;

public final class MediaPickCallback implements ImagePicker.PickCallback {
    public final FtDtWebViewActivity activity;

    public MediaPickCallback(FtDtWebViewActivity ftDtWebViewActivity) {
        this.activity = ftDtWebViewActivity;
    }

    @Override
    public void onSuccess(JsonArray medias) {
        // An empty selection is treated like an error, so uploadImages never receives an empty
        // array.
        if (medias.size() == 0) {
            FtDtWebViewActivity activity = this.activity;
            int load = FtDtWebViewActivity.emptyRequestCode;
            activity.showImageErrorPopup();
            return;
        }
        FtDtWebViewActivity activity2 = this.activity;
        int load2 = FtDtWebViewActivity.emptyRequestCode;
        activity2.uploadImages(medias);
    }

    @Override
    public void onError(String cause) {
        // The cause text is not used, and the user sees the same popup as for an empty result.
        FtDtWebViewActivity activity = this.activity;
        int load = FtDtWebViewActivity.emptyRequestCode;
        activity.showImageErrorPopup();
    }
}
