// Stand-in for TedImagePicker (gun0912.tedimagepicker.builder.TedImagePicker): there is no picker screen
// here; the pick is the newest images of the device's Pictures folder, at most max of them, handed back as
// file URIs on the main thread, as the picker hands back the user's choice.
package gun0912.tedimagepicker.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.lang.ref.WeakReference;

/**
 * Opens no picker: the folder is listed and sorted on the calling thread, and nothing is delivered
 * once the context is gone.
 */
public class TedImagePicker {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final WeakReference<Context> contextRef;
        private boolean showCameraTile = true;
        private int maxCount = Integer.MAX_VALUE;
        private String maxCountMessage;

        Builder(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Never read here, unlike the library, whose picker then shows a camera tile; max's
         * message is never shown either.
         */
        public Builder showCameraTile(boolean show) {
            this.showCameraTile = show;
            return this;
        }

        public Builder max(int maxCount, String maxCountMessage) {
            this.maxCount = maxCount;
            this.maxCountMessage = maxCountMessage;
            return this;
        }

        public void startMultiImage(final OnMultiSelectedListener listener) {
            if (contextRef.get() == null) return;
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File[] files = dir.listFiles();
            final List<Uri> picked = new ArrayList<>();
            if (files != null) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    if (picked.size() < maxCount && file.isFile()
                            && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                        picked.add(Uri.fromFile(file));
                    }
                }
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSelected(picked);
                }
            });
        }
    }
}
