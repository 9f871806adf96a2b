/*
 * Renders text as a QR code requested at 600 by 600 with ZXing and writes it as a JPEG at quality
 * 100 to one fixed file name in the HPApplication image folder. Each call overwrites that file;
 * any encoding or writing exception is printed and gives null.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.hi.pineapple.application.HPApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.EnumMap;

/**
 * Draws a QR code of the given text into a JPEG under the app's image folder and returns its path,
 * or null when the text is empty or the code cannot be made.
 */
public final class QrCodeUtil {
    private QrCodeUtil() {
    }

    public static String saveQrCode(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }
        File dir = new File(HPApplication.getImageDirPath());
        if (!dir.exists()) {
            // If the folder cannot be made, the FileOutputStream below throws and the catch
            // returns null.
            dir.mkdirs();
        }
        File file = new File(dir, "hi_pineapple_my_qrcode.jpg");
        // Opening the stream before encoding creates or truncates the file even when encoding then
        // fails.
        try (OutputStream stream = new FileOutputStream(file)) {
            EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 600, 600, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major layout: module (x, y) goes to y * width + x, so (3, 2) lands at index 1203
            // for width 600.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
