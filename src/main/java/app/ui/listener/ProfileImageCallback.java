/*
 * Retrofit callback for a profile image download. It decodes the body into a Bitmap, shows it in
 * myinfo_profileImg, and writes it to static BitmapResizer fields chosen by type. The decoded
 * bitmap, or null, is also left in imageRef, which the creator passes in and can read. A network
 * failure, an unsuccessful status, or an undecodable body shows the default profile image and
 * clears that type's fields. Every path ends with hideLoading.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.config.AppConfig;
import app.network.BitmapResizer;
import app.account.util.PermissionActivity;
import com.google.android.material.imageview.ShapeableImageView;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;

import kotlin.jvm.internal.Ref;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileImageCallback implements Callback<ResponseBody> {
    public final MyInfoActivity activity;
    /**
     * Shared holder for the decoded bitmap. It is set to null when reading or decoding throws.
     */
    public final Ref.ObjectRef imageRef;
    /**
     * "NF001" selects sourceBitmap and sourcePath, and "NF002" selects resizedBitmap and
     * sourceName. Any other value touches neither pair. It must be non-null, because a string
     * switch throws NullPointerException on null.
     */
    public final String type;
    /**
     * Saved as sourcePath or sourceName, but only after a bitmap was decoded.
     */
    public final String extra;

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        PermissionActivity permissionActivity = this.activity;
        int i = MyInfoActivity.INIT_FLAG;
        String tag = permissionActivity.tag;
        // getMessage may be null, giving "load profile image fail : null".
        String message = "load profile image fail : " + t.getMessage();
        if (AppConfig.isDebug) {
            Log.e(tag, message);
        }
        this.activity.applyDefaultProfileImage();
        String str = this.type;
        // A failed call clears both fields of the selected pair.
        switch (str) {
            case "NF001":
                BitmapResizer.sourceBitmap = null;
                BitmapResizer.sourcePath = null;
                break;
            case "NF002":
                BitmapResizer.resizedBitmap = null;
                BitmapResizer.sourceName = null;
                break;
            default:
                break;
        }
        this.activity.hideLoading();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String str = null;
        if (response.isSuccessful()) {
            try {
                Ref.ObjectRef oVar = this.imageRef;
                // Try-with-resources closes the body after decoding. A null body makes byteStream
                // throw, which is caught below.
                try (ResponseBody body = response.body()) {
                    // decodeStream returns null when the bytes are not a decodable image, which
                    // leads to the default-image branch.
                    oVar.element = BitmapFactory.decodeStream(body.byteStream());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any read or decode error clears the ref, so the code below treats it like an
                // undecodable image.
                this.imageRef.element = null;
            }
            Bitmap bitmap = (Bitmap) this.imageRef.element;
            if (bitmap != null) {
                ((ShapeableImageView) this.activity.getCachedView(R.id.myinfo_profileImg)).setImageBitmap(bitmap);
                String str2 = this.type;
                Bitmap bitmap2 = bitmap;
                // str is assigned extra only on this path. On every other path it stays null.
                str = this.extra;
                switch (str2) {
                    case "NF001":
                        // For "NF001", both the bitmap and extra are stored, then the method
                        // returns early.
                        BitmapResizer.sourceBitmap = bitmap2;
                        BitmapResizer.sourcePath = str;
                        this.activity.hideLoading();
                        return;
                    case "NF002":
                        // For "NF002", control breaks to the end, where sourceName becomes extra.
                        // For example, extra "a.jpg" leaves resizedBitmap set and sourceName
                        // "a.jpg".
                        BitmapResizer.resizedBitmap = bitmap2;
                        break;
                    default:
                        this.activity.hideLoading();
                        return;
                }
            } else {
                int i = MyInfoActivity.INIT_FLAG;
                this.activity.applyDefaultProfileImage();
                String str3 = this.type;
                switch (str3) {
                    case "NF001":
                        BitmapResizer.sourceBitmap = null;
                        // str is still null here, so sourcePath is cleared along with the bitmap.
                        BitmapResizer.sourcePath = str;
                        this.activity.hideLoading();
                        return;
                    case "NF002":
                        break;
                    default:
                        this.activity.hideLoading();
                        return;
                }
                // Reached only for "NF002". sourceName is then set to null at the end.
                BitmapResizer.resizedBitmap = null;
            }
        } else {
            // Non-2xx responses are handled like a decode failure, with the HTTP reason phrase
            // logged in debug builds.
            PermissionActivity myInfoActivity = this.activity;
            int i = MyInfoActivity.INIT_FLAG;
            String tag = myInfoActivity.tag;
            StringBuilder sb = new StringBuilder();
            sb.append("load profile image fail : ");
            sb.append(response.raw().message());
            String message = sb.toString();
            if (AppConfig.isDebug) {
                Log.e(tag, message);
            }
            this.activity.applyDefaultProfileImage();
            String str4 = this.type;
            switch (str4) {
                case "NF001":
                    BitmapResizer.sourceBitmap = null;
                    // str is null here too, so sourcePath is cleared.
                    BitmapResizer.sourcePath = str;
                    this.activity.hideLoading();
                    return;
                case "NF002":
                    break;
                default:
                    this.activity.hideLoading();
                    return;
            }
            BitmapResizer.resizedBitmap = null;
        }
        // Reached only for "NF002". It holds extra after a decoded image and null after any
        // failure.
        BitmapResizer.sourceName = str;
        this.activity.hideLoading();
    }

    public ProfileImageCallback(MyInfoActivity myInfoActivity, Ref.ObjectRef oVar, String str, String str2) {
        this.activity = myInfoActivity;
        this.imageRef = oVar;
        this.type = str;
        this.extra = str2;
    }
}
