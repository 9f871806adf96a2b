/*
 * Shows a QR code for the text passed in extra_qr_content, inside a cover, header and scroll view
 * that CoverScrollBinder ties together. QrCodeUtil writes the code to a file, and that file is
 * decoded back into the image view; an absent or empty extra leaves the image blank. The header
 * close button and the back key both just finish the screen.
 */
package com.hi.pineapple.ui.activity.screen;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.HeaderLayout;
import com.hi.pineapple.ui.layout.MotionCoverLayout;

import app.qrcode.QrCodeUtil;
import app.account.util.CoverScrollBinder;

import java.util.HashMap;

public final class EmerQrActivity extends CoverScrollBinder {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any getCachedView call, or findViewById returns null and
        // the casts below get nothing to bind.
        setContentView(R.layout.activity_emer_qr);

        CoverScrollBinder.bind(this, (MotionCoverLayout) getCachedView(R.id.emerQr_cover),
                (HeaderLayout) getCachedView(R.id.emerQr_header),
                (ScrollView) getCachedView(R.id.emerQr_scroll), null, 8, null);

        ((HeaderLayout) getCachedView(R.id.emerQr_header)).setCloseButton(new View
                .OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        MotionCoverLayout.resetLayout((MotionCoverLayout) getCachedView(R.id.emerQr_cover),
                0.0f, 1);

        String forQr = getIntent().getStringExtra("extra_qr_content");
        boolean hasContent = false;
        // Null and empty text both fall through to clearing the image; only non-empty text
        // produces a code.
        if (forQr != null) {
            if (forQr.length() > 0) {
                hasContent = true;
            }
            if (hasContent) {
                // The loading indicator wraps the whole generate-and-decode step, which finishes
                // before onCreate returns.
                showLoading();
                // saveQrCode hands back a file path that decodeFile reads; if the file cannot be
                // decoded, decodeFile gives null and the image stays empty.
                String str = QrCodeUtil.saveQrCode(forQr);
                ((ImageView) getCachedView(R.id.emerQr_imgQr)).setImageBitmap(BitmapFactory.decodeFile(str));
                hideLoading();
                return;
            }
        }
        ((ImageView) getCachedView(R.id.emerQr_imgQr)).setImageBitmap(null);
    }

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
