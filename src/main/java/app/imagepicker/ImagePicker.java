/*
 * Opens a multi-select gallery picker through TedImagePicker and hands the picked URIs to a
 * PickedImageProcessor, which builds JSON and reports through PickCallback. The count limit is
 * also copied into the static maxCount, so it is shared by every caller and holds the value from
 * the last call.
 */
package app.imagepicker;

import android.content.Context;

import com.google.gson.JsonArray;
import com.hi.pineapple.R;

import gun0912.tedimagepicker.builder.TedImagePicker;

import java.lang.ref.WeakReference;

public final class ImagePicker {

    public static final ImagePicker instance = new ImagePicker();

    public static int maxCount;

    public enum OutputMode {
        BINARY, FILEPATH
    }

    public interface PickCallback {
        void onSuccess(JsonArray json);
        void onError(String errorMessage);
    }

    public final void pickImages(Context activityContext, int maxCount, OutputMode type, PickCallback callback,
                                 boolean enableCamera, boolean cropToSquare) {
        ImagePicker.maxCount = maxCount;

        TedImagePicker.Builder builder = TedImagePicker.with(activityContext);
        builder.showCameraTile(enableCamera);
        int count = ImagePicker.maxCount;
        // The warning shown on picking too many is the count followed by a string resource, e.g. 5
        // followed by the postfix text.
        String maxCountMessage = ImagePicker.maxCount + activityContext.getResources().getString(R.string.warn_ted_over_max_count_postfix);
        builder.max(count, maxCountMessage);

        PickedImageProcessor pickedImageProcessor = new PickedImageProcessor(type, cropToSquare, activityContext, callback);

        // Ask for storage permission first, then open the picker
        Context context = activityContext;
        if (context != null) {
            builder.startMultiImage(pickedImageProcessor);
        }
    }

    public static void pickImages$default(ImagePicker picker, Context activityContext, int maxCount, OutputMode type,
                                         PickCallback callback, boolean enableCamera, boolean cropToSquare, int defaultMask) {
        pickImagesWithDefaults(picker, activityContext, maxCount, type, callback, enableCamera, cropToSquare, defaultMask);
    }

    // Each set bit of defaultMask replaces the matching argument with its default value.
    public static void pickImagesWithDefaults(ImagePicker picker, Context activityContext, int maxCount, OutputMode type,
                                              PickCallback callback, boolean enableCamera, boolean cropToSquare,
                                              int defaultMask) {
        // Bit 0x2 sets maxCount to 1, 0x4 picks BINARY, 0x8 drops the callback, 0x10 turns the
        // camera tile on and 0x20 turns cropping off; bit 0x1 is not checked, so activityContext
        // always passes through. For example, a mask of 0x22 gives a single image without cropping
        // and keeps the caller's type, callback and camera flag.
        picker.pickImages(activityContext, (defaultMask & 2) != 0 ? 1 : maxCount,
                (defaultMask & 4) != 0 ? OutputMode.BINARY : type, (defaultMask & 8) != 0 ? null : callback,
                (defaultMask & 0x10) != 0 ? true : enableCamera, (defaultMask & 0x20) != 0 ? false : cropToSquare);
    }
}
