// Stand-in for androidx.exifinterface.media.ExifInterface (not served): hands on to the
// framework android.media.ExifInterface.
package androidx.exifinterface.media;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * These constructors need the framework's API levels (API 29 for a File, API 24 for a stream or a
 * descriptor), while the library also accepts them on lower levels.
 */
public class ExifInterface {
    public static final String TAG_ORIENTATION = android.media.ExifInterface.TAG_ORIENTATION;
    public static final int ORIENTATION_UNDEFINED = android.media.ExifInterface.ORIENTATION_UNDEFINED;
    public static final int ORIENTATION_NORMAL = android.media.ExifInterface.ORIENTATION_NORMAL;
    public static final int ORIENTATION_ROTATE_90 = android.media.ExifInterface.ORIENTATION_ROTATE_90;
    public static final int ORIENTATION_ROTATE_180 = android.media.ExifInterface.ORIENTATION_ROTATE_180;
    public static final int ORIENTATION_ROTATE_270 = android.media.ExifInterface.ORIENTATION_ROTATE_270;

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public ExifInterface(File file) throws IOException {
        exif = new android.media.ExifInterface(file);
    }

    public ExifInterface(FileDescriptor fileDescriptor) throws IOException {
        exif = new android.media.ExifInterface(fileDescriptor);
    }

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }
}
