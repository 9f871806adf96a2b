/*
 * Converts the images chosen in the picker into one JsonArray and reports it through PickCallback.
 * In FILEPATH mode without cropping, each URI is passed on as a string. Otherwise each image is
 * decoded, passed through BitmapResizer with its EXIF data, optionally cut to a centered square,
 * and then emitted as Base64 JPEG text or written to a new JPEG file whose path is added. Any
 * failure calls onError once and stops the batch, so results gathered so far are dropped and
 * onSuccess is not called.
 */
package app.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.google.gson.JsonArray;
import com.hi.pineapple.application.HPApplication;

import app.config.AppConfig;
import app.network.BitmapResizer;

import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public final class PickedImageProcessor implements OnMultiSelectedListener {

    /**
     * Fixed per pick request by ImagePicker.pickImages; callback may be null, in which case
     * results and errors are silently dropped.
     */
    public final ImagePicker.OutputMode mode;
    public final boolean cropToSquare;
    public final Context context;
    public final ImagePicker.PickCallback callback;

    public PickedImageProcessor(ImagePicker.OutputMode mode, boolean cropToSquare, Context context, ImagePicker.PickCallback callback) {
        this.mode = mode;
        this.cropToSquare = cropToSquare;
        this.context = context;
        this.callback = callback;
    }

    /**
     * URIs are handled in list order, so JSON entries line up with uriList; an empty list yields
     * onSuccess with an empty array.
     */
    @Override
    public void onSelected(List<? extends Uri> uriList) {
        ImagePicker.OutputMode fileMode = ImagePicker.OutputMode.FILEPATH;
        JsonArray json = new JsonArray();
        String path;
        for (Uri uri : uriList) {
            // File Type 인데, 이미지 크롭을 안 하는 경우
            if (mode == fileMode && !cropToSquare) {
                String uriString = uri.toString();
                Locale locale = Locale.ROOT;
                String lowerUri = uriString.toLowerCase(locale);
                if (lowerUri.startsWith("content://")) {
                    json.add(uri.toString());
                } else {
                    json.add(uri.getPath());
                }
                continue;
            }
            
            ParcelFileDescriptor parcelFileDescriptor = null;
            Bitmap bitmap = null;
            ExifInterface exif = null;

            String uriString = uri.toString();
            Locale locale = Locale.ROOT;
            String lowerUri = uriString.toLowerCase(locale);

            boolean isContentScheme = lowerUri.startsWith("content://");
            if (isContentScheme) {
                FileDescriptor fileDescriptor = null;
                try {
                    Context applicationContext = context.getApplicationContext();
                    // Opened read-only through the application context; if the resolver returns
                    // null, fileDescriptor stays null and goes to the decoder as is.
                    parcelFileDescriptor = applicationContext.getContentResolver().openFileDescriptor(uri, "r");
                    if (parcelFileDescriptor != null) {
                        fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    }

                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                } catch (FileNotFoundException e) {
                    String message = "Pick Images Fail 1 - " + e.getMessage();
                    if (AppConfig.isDebug) {
                        Log.e("ImagePickerManager", message);
                    }
                    e.printStackTrace();
                    ImagePicker.PickCallback pickCallback = this.callback;
                    if (pickCallback != null) {
                        pickCallback.onError(e.getMessage());
                        return;
                    }
                    return;
                }

                try {
                    // Exif 처리
                    boolean isScopedStorageAvailable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
                    // From Android P, EXIF is read from the open descriptor; otherwise, or without
                    // a descriptor, it is read from the URI path. A failure here is only printed,
                    // leaving exif null for the resizer.
                    if (isScopedStorageAvailable && fileDescriptor != null) {
                        exif = new ExifInterface(fileDescriptor);
                    } else {
                        exif = new ExifInterface(uri.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed only after both the decode and the EXIF read, since both use this
                    // descriptor.
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
                bitmapFactoryOptions.inSampleSize = 1;
                // Non-content URIs are treated as local files and decoded straight from their
                // path.
                bitmap = BitmapFactory.decodeFile(uri.getPath());
                try {
                    exif = new ExifInterface(uri.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                Bitmap outputBitmap;
                // Cropping first passes 400 to the resizer, then cuts the largest centered square.
                // For a 400x300 result the width wins, so x = 200 - 150 = 50 and the square covers
                // columns 50 to 349 at full height; a 300x400 result starts at y = 50 instead.
                if (cropToSquare) {
                    Bitmap resizedBitmap = BitmapResizer.INSTANCE.resizeBitmap(bitmap, exif, 400);
                    if (resizedBitmap.getWidth() >= resizedBitmap.getHeight()) {
                        outputBitmap = Bitmap.createBitmap(
                                resizedBitmap,
                                resizedBitmap.getWidth() / 2 - resizedBitmap.getHeight() / 2,
                                0,
                                resizedBitmap.getHeight(),
                                resizedBitmap.getHeight());
                    } else {
                        outputBitmap = Bitmap.createBitmap(
                                resizedBitmap,
                                0,
                                resizedBitmap.getHeight() / 2 - resizedBitmap.getWidth() / 2,
                                resizedBitmap.getWidth(),
                                resizedBitmap.getWidth());
                    }
                } else {
                    outputBitmap = BitmapResizer.INSTANCE.resizeBitmap(bitmap, exif, -1);
                }

                if (mode == ImagePicker.OutputMode.BINARY) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // Both output modes encode JPEG at quality 50.
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);

                    // Base64.DEFAULT wraps lines, so the JSON strings contain newlines.
                    String encoded = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                    json.add(encoded);
                    outputStream.close();
                } else if (mode == fileMode) {
                    // Each image gets its own tmp_<uptime>.jpg in the app storage directory, which
                    // is created if missing; unlike CameraCaptureManager.createImageFile, this
                    // does not touch the shared static paths.
                    String fileName = "tmp_" + SystemClock.uptimeMillis() + ".jpg";
                    File storageDir = new File(HPApplication.getStoragePath());
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }
                    File imageFile = new File(storageDir, fileName);
                    try {
                        OutputStream outputStream = new FileOutputStream(imageFile);
                        outputBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                        outputStream.close();

                        path = imageFile.getAbsolutePath();
                        json.add(path);
                    } catch (Exception e) {
                        String message = "Pick Images Fail 2 - " + e.getMessage();
                        if (AppConfig.isDebug) {
                            Log.e("ImagePickerManager", message);
                        }
                        e.printStackTrace();
                        ImagePicker.PickCallback pickCallback = this.callback;
                        if (pickCallback != null) {
                            pickCallback.onError(e.getMessage());
                            return;
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                String message = "Pick Images Fail 3 - " + e.getMessage();
                if (AppConfig.isDebug) {
                    Log.e("ImagePickerManager", message);
                }
                e.printStackTrace();
                ImagePicker.PickCallback pickCallback = this.callback;
                if (pickCallback != null) {
                    pickCallback.onError(e.getMessage());
                    return;
                }
                return;
            }
        }

        // Reached only when every URI was handled without error.
        ImagePicker.PickCallback pickCallback = this.callback;
        if (pickCallback != null) {
            pickCallback.onSuccess(json);
        }
    }
}
