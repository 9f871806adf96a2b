/*
 * Decodes an HTTP response body into a Bitmap for the profile picture. The result goes into the
 * caller's bitmapRef holder and into BitmapResizer's static sourceBitmap and sourcePath, and is
 * then passed to the activity's native keyboard view. A non-success status, a null body, a decode
 * failure or a failed call each end by setting sourceBitmap and sourcePath to null, so an earlier
 * image is not kept after a failed load.
 */
package app.webview.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.config.AppConfig;
import app.network.BitmapResizer;
import app.account.util.AppBaseActivity;
import app.account.util.PermissionActivity;
import com.hi.pineapple.R;
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers;
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;
import com.hi.pineapple.ui.view.NativeKeyboardView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import support.StringSupport;

public final class ProfileImageLoadCallback implements Callback<ResponseBody> {
    public final AppBaseActivity activity;
    /**
     * Mutable holder from the caller, so the decoded bitmap, or null after a failure, is visible
     * through the caller's reference too.
     */
    public final Ref.ObjectRef bitmapRef;
    /**
     * Supplies profilePicPath, which is stored as BitmapResizer.sourcePath with the bitmap.
     */
    public final ResSimpleMembers profileMembers;

    public ProfileImageLoadCallback(AppBaseActivity activity, Ref.ObjectRef bitmapRef, ResSimpleMembers profileMembers) {
        this.activity = activity;
        this.bitmapRef = bitmapRef;
        this.profileMembers = profileMembers;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            try {
                Ref.ObjectRef objectRef = this.bitmapRef;
                Object body = response.body();
                // A null body throws here, and the catch below turns that into a null bitmap, so
                // the clearing path runs instead of the exception escaping.
                Intrinsics.checkNotNull(body);
                // Try-with-resources closes the body after decoding, even when decodeStream
                // throws.
                try (ResponseBody responseBody = (ResponseBody) body) {
                    // decodeStream returns null without throwing when the bytes are not an image,
                    // so element can be null even though the catch never ran.
                    objectRef.element = BitmapFactory.decodeStream(responseBody.byteStream());
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.bitmapRef.element = null;
            }
            Object element = this.bitmapRef.element;
            // Only a non-null bitmap is published, and the early return skips the clearing at the
            // end of the method.
            if ((Bitmap) element != null) {
                Bitmap bitmap = (Bitmap) element;
                String path = this.profileMembers.profilePicPath;
                Intrinsics.checkNotNullParameter("NF001", "type");
                // 74167673 is "NF001".hashCode()
                switch (74167673) {
                    // The switch value equals this label, so the bitmap and path are always
                    // written to sourceBitmap and sourcePath.
                    case 74167673:
                        BitmapResizer.sourceBitmap = bitmap;
                        BitmapResizer.sourcePath = path;
                        break;
                    default:
                        break;
                }
                // The bitmap goes in the second argument with null in the third, the reverse of
                // AddProfileImageLoadCallback.
                NativeKeyboardView.updateBitmaps((NativeKeyboardView) this.activity.getCachedView(R.id.motion_nativeKeyboard), (Bitmap) this.bitmapRef.element, null);
                return;
            }
            Intrinsics.checkNotNullParameter("NF001", "type");
            // Nothing was decoded, so the switch breaks on its matching case and falls through to
            // the clearing below.
            switch (74167673) {
                case 74167673:
                    break;
                default:
                    return;
            }
        } else {
            PermissionActivity permissionActivity = this.activity;
            int load = FtDtWebViewActivity.emptyRequestCode;
            String tag = permissionActivity.tag;
            // Built for every failed status but logged only when AppConfig.isDebug is set.
            String errorMessage = StringSupport.builder("load profile image fail : ").append(response.raw().message()).toString();
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(errorMessage, "message");
            if (AppConfig.isDebug) {
                Log.e(tag, errorMessage);
            }
            Intrinsics.checkNotNullParameter("NF001", "type");
            switch (74167673) {
                case 74167673:
                    break;
                default:
                    return;
            }
        }
        // Reached after a null bitmap or a non-success status, and clears both statics so no
        // earlier profile image remains.
        BitmapResizer.sourceBitmap = null;
        BitmapResizer.sourcePath = null;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        PermissionActivity permissionActivity = this.activity;
        int ref = FtDtWebViewActivity.emptyRequestCode;
        String tag = permissionActivity.tag;
        String errorMessage = StringSupport.builder("load profile image fail : ").append(t.getMessage()).toString();
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(errorMessage, "message");
        if (AppConfig.isDebug) {
            Log.e(tag, errorMessage);
        }
        Intrinsics.checkNotNullParameter("NF001", "type");
        // 74167673 is "NF001".hashCode(), 74167674 is "NF002".hashCode()
        switch (74167673) {
            // This is the case selected, and 1 != 0 holds, so a failed call clears sourceBitmap
            // and sourcePath; resizedBitmap and sourceName stay as they were.
            case 74167673:
                if (1 != 0) {
                    BitmapResizer.sourceBitmap = null;
                    BitmapResizer.sourcePath = null;
                }
                break;
            case 74167674:
                if (0 != 0) {
                    BitmapResizer.resizedBitmap = null;
                    BitmapResizer.sourceName = null;
                }
                break;
            default:
                break;
        }
    }
}
