// Stand-in for journeyapps zxing-android-embedded (com.google.zxing.integration.android.IntentIntegrator):
// starts the capture activity for a result and reads the SCAN_RESULT extras it hands back.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IntentIntegrator {
    public static final int REQUEST_CODE = 0x0000c0de;

    private final Activity activity;
    private final Map<String, Object> moreExtras = new HashMap<>();
    private Class<?> captureActivity;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public final IntentIntegrator addExtra(String key, Object value) {
        moreExtras.put(key, value);
        return this;
    }

    public IntentIntegrator setCaptureActivity(Class<?> captureActivity) {
        this.captureActivity = captureActivity;
        return this;
    }

    public Intent createScanIntent() {
        // Unlike the library, there is no default capture activity here: if setCaptureActivity was
        // never called, the class is null.
        Intent intent = new Intent(activity, captureActivity);
        intent.setAction("com.google.zxing.client.android.SCAN");
        for (Map.Entry<String, Object> entry : moreExtras.entrySet()) {
            Object value = entry.getValue();
            // Double and Float values go in as strings here, where the library puts them in as
            // numbers.
            if (value instanceof Boolean) intent.putExtra(entry.getKey(), (Boolean) value);
            else if (value instanceof Integer) intent.putExtra(entry.getKey(), (Integer) value);
            else if (value instanceof Long) intent.putExtra(entry.getKey(), (Long) value);
            else if (value != null) intent.putExtra(entry.getKey(), value.toString());
        }
        return intent;
    }

    public final void initiateScan() {
        activity.startActivityForResult(createScanIntent(), REQUEST_CODE);
    }

    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) return parseActivityResult(resultCode, intent);
        return null;
    }

    public static IntentResult parseActivityResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"),
                    intent.getByteArrayExtra("SCAN_RESULT_BYTES"), intent);
        }
        return new IntentResult(null, null, null, intent);
    }
}
