// Stand-in for journeyapps zxing-android-embedded (com.google.zxing.integration.android.IntentResult).
package com.google.zxing.integration.android;

import android.content.Intent;

/**
 * Unlike the library's result, this one carries no orientation, error-correction level or barcode
 * image path.
 */
public final class IntentResult {
    private final String contents;
    private final String formatName;
    private final byte[] rawBytes;
    private final Intent originalIntent;

    IntentResult(String contents, String formatName, byte[] rawBytes, Intent originalIntent) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.originalIntent = originalIntent;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public Intent getOriginalIntent() {
        return originalIntent;
    }
}
