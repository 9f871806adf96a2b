/*
 * Turns a camera capture on disk into two JPEGs: a thumbnail in a new temp file and a re-encoded
 * original written back over the capture file. All state is static and shared.
 * createImageFile(false) picks capturePath and clears captured. capturePhoto(true) then decodes
 * that file, calls createImageFile(true) to set tempPath, writes both outputs and returns the
 * thumbnail path, while capturePhoto(false) only hands back capturePath.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.hi.pineapple.application.HPApplication;

import app.config.AppConfig;
import app.network.BitmapResizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CameraCaptureManager {

    public static final CameraCaptureManager instance = new CameraCaptureManager();

    /**
     * capturePath is the camera output file, tempPath the latest thumbnail file, and captured
     * marks that the current capturePath has already been processed; createImageFile resets
     * captured for each new capture path.
     */
    public static String capturePath;
    public static String tempPath;
    public static boolean captured;


    /**
     * Only the thumbnail call does work, and only once per capture. After success, captured is
     * true and later calls return the stored tempPath. On failure, the error is logged, captured
     * stays false, tempPath is cleared and null is returned.
     */
    public static String capturePhoto(boolean isThumb) {
        if (!isThumb) {
            return capturePath;
        } else if (captured) {
            return tempPath;
        }

        File file = new File(capturePath);
        OutputStream original = null;
        OutputStream thumb = null;

        try {
            // 이미지 decode
            Bitmap bitmap;
            ExifInterface exifReader;
            // Android P and later decode through ImageDecoder, older versions through
            // MediaStore.Images.Media.getBitmap; both read the same file through a file Uri, and
            // EXIF is read separately so the resizer gets it too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(HPApplication.getContext().getContentResolver(), Uri.fromFile(file));
                bitmap = ImageDecoder.decodeBitmap(source);

                exifReader = new ExifInterface(file);
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(HPApplication.getContext().getContentResolver(), Uri.fromFile(file));

                exifReader = new ExifInterface(capturePath);
            }

            // 썸네일 처리
            File thumbFile = createImageFile(true);
            // One decoded bitmap feeds both outputs, with 400 for the thumbnail and -1 for the
            // original as the size argument.
            Bitmap thumbBitmap = BitmapResizer.INSTANCE.resizeBitmap(bitmap, exifReader, 400);
            thumb = new FileOutputStream(thumbFile);
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumb);

            // 오리지널 처리
            Bitmap originalBitmap = BitmapResizer.INSTANCE.resizeBitmap(bitmap, exifReader, -1);
            // Overwrites the capture file itself, so the file on disk is replaced by the
            // re-encoded JPEG at quality 100.
            original = new FileOutputStream(new File(capturePath));
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, original);

            // Set only after both files are written, so a failure at any step lets the next
            // thumbnail call try again.
            captured = true;
        } catch (Exception e) {
            tempPath = null;
            String message = "Capture Camera failed - " +e.getMessage();
            if (AppConfig.isDebug) {
                Log.e("CameraCaptureManager", message);
            }
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not compress threw; close errors are
            // ignored.
            if (original != null) {
                try {
                    original.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            if (thumb != null) {
                try {
                    thumb.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }

        return tempPath;
    }

    public static File createImageFile(boolean isTemp) {
        // The name comes from uptime in milliseconds, e.g. tmp_53412.jpg; createNewFile leaves an
        // existing file of that name in place rather than throwing.
        String fileName = "tmp_" + SystemClock.uptimeMillis() + ".jpg";
        File storageDir = new File(HPApplication.getStoragePath());
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File imageFile = new File(storageDir, fileName);
        try {
            imageFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String absolutePath = imageFile.getAbsolutePath();
        // Temp files become tempPath; any other file becomes the new capturePath and clears
        // captured, so the next capturePhoto(true) processes it.
        if (isTemp) {
            tempPath = absolutePath;
        } else {
            capturePath = absolutePath;
            captured = false;
        }
        return imageFile;
    }
}
