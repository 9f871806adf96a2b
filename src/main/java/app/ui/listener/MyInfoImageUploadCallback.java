/*
 * Receives the image picker's result for the my-info screen. An error, or an empty result array,
 * shows the activity's image error popup. Otherwise the first entry is read as a file path and
 * passed to onProfileImageSelected.
 */
package app.ui.listener;

import app.imagepicker.ImagePicker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;

public final class MyInfoImageUploadCallback implements ImagePicker.PickCallback {
    public final MyInfoActivity activity;

    public MyInfoImageUploadCallback(MyInfoActivity myInfoActivity) {
        this.activity = myInfoActivity;
    }

    @Override // app.imagepicker.ImagePicker.PickCallback
    public void onError(String str) {
        MyInfoActivity myInfoActivity = this.activity;
        int i = MyInfoActivity.INIT_FLAG;
        myInfoActivity.showImageErrorPopup();
    }

    @Override // app.imagepicker.ImagePicker.PickCallback
    public void onSuccess(JsonArray jsonArray) {
        // An empty array counts as a failure, the same as onError.
        if (jsonArray.size() == 0) {
            MyInfoActivity myInfoActivity = this.activity;
            int i = MyInfoActivity.INIT_FLAG;
            myInfoActivity.showImageErrorPopup();
            return;
        }
        MyInfoActivity myInfoActivity = this.activity;
        // Only the first element is used. MyInfoPermissionAction starts the picker with a count of
        // 1 and OutputMode.FILEPATH, and the element is read as a path string.
        JsonElement element = jsonArray.get(0);
        String path = element.getAsString();
        int i = MyInfoActivity.INIT_FLAG;
        myInfoActivity.onProfileImageSelected(path);
    }
}
