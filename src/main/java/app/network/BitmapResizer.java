/*
 * Scales a bitmap down to a maximum width while keeping its aspect ratio, then rotates it upright
 * from the EXIF orientation tag when EXIF data is given.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

public final class BitmapResizer {
    public static final BitmapResizer INSTANCE = new BitmapResizer();
    public static Bitmap resizedBitmap;
    public static Bitmap sourceBitmap;
    public static String sourceName;
    public static String sourcePath;

    public static Bitmap resizeBitmap(Bitmap bitmap, ExifInterface exifInterface, int maxWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scaling applies only when maxWidth is positive and smaller than the width; otherwise the
        // bitmap is recreated at its own size.
        if (maxWidth > 0 && width > maxWidth) {
            double d = (double) width;
            Double.isNaN(d);
            double d2 = (double) maxWidth;
            Double.isNaN(d2);
            // d3 works out to maxWidth / width. For a 4000x3000 image with maxWidth 1000, d3 =
            // (1000 / 40) / 100 = 0.25, which gives 1000x750 after the int casts truncate.
            double d3 = (d2 / (d / ((double) 100))) / ((double) 100);
            Double.isNaN(d);
            width = (int) (d * d3);
            double d4 = (double) height;
            Double.isNaN(d4);
            height = (int) (d4 * d3);
        }
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (exifInterface == null) {
            return createScaledBitmap;
        }
        Matrix matrix = new Matrix();
        // Values follow the EXIF standard: 3 needs 180 degrees, 6 needs 90 clockwise and 8 needs
        // 270. Any other value, including the default 1, leaves the matrix unrotated.
        int orientation = exifInterface.getAttributeInt("Orientation", 1);
        float f;
        if (orientation != 3) {
            if (orientation != 6) {
                if (orientation == 8) {
                    f = 270.0f;
                    matrix.postRotate(f);
                }
            } else {
                f = 90.0f;
                matrix.postRotate(f);
            }
        } else {
            f = 180.0f;
            matrix.postRotate(f);
        }
        // width and height still hold the scaled size, so the whole scaled bitmap is used; a 90 or
        // 270 rotation swaps the output's dimensions.
        Bitmap createBitmap = Bitmap.createBitmap(createScaledBitmap, 0, 0, width, height, matrix, true);
        return createBitmap;
    }
}
