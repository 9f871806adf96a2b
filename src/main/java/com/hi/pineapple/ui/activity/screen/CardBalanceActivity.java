/*
 * Shows the card balance together with a scannable code for barcodeValue, either as a QR image or
 * as a CODE_128 barcode with the value printed under it. onCreate builds the header and cover,
 * restores the last chosen tab from shared preferences, and requests settings through
 * CardBalanceMembersLambda. loadBalance clears balance and barcodeValue and enqueues the
 * remaining-card request handled by CardBalanceHandler. refreshView draws whatever those fields
 * hold, and every view access goes through getCachedView. Both click listener classes call back
 * into the static methods and public fields here.
 */
package com.hi.pineapple.ui.activity.screen;

import android.content.SharedPreferences;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.feature.network.api.HPApi;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.manager.HPClientManager;
import com.hi.pineapple.feature.network.model.request.ReqCard;
import com.hi.pineapple.feature.network.model.request.ReqSimpleMembers;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.HeaderLayout;
import com.hi.pineapple.ui.layout.MotionCoverLayout;

import app.network.ApiCallbackImpl;
import app.prefs.PreferencesManager;
import app.account.util.CoverScrollBinder;
import app.ui.listener.CardBalanceHandler;
import app.ui.listener.CardBalanceMembersLambda;
import app.qrcode.QrCodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.EnumMap;
import java.util.HashMap;

public final class CardBalanceActivity extends CoverScrollBinder {

    /**
     * Tab 0 is the QR view, used when no choice has been saved.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Indexed by selectedTab, so selectedTab must be 0 or 1: the QR tab icon is at 0 and the
     * barcode tab icon is at 1.
     */
    public final int[] tabIconIds = new int[]{ R.drawable.card_tab_qr, R.drawable.card_tab_barcode };
    /**
     * 0 shows the QR code and 1 shows the barcode; ButtonClickListener toggles it and persists it
     * under key_last_selected_barcode_type.
     */
    public int selectedTab;
    public HashMap<Integer, View> viewCache;

    /**
     * Whenever this is non-empty it must hold a plain integer string, because refreshView parses
     * it with Integer.parseInt; empty means no balance is shown.
     */
    public String balance = "";
    /**
     * When empty, the tab button is disabled and both code images are left blank.
     */
    public String barcodeValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any getCachedView call, or findViewById would return null for every id.
        setContentView(R.layout.activity_barcode);

        // COVER LAYOUT CONTROL
        CoverScrollBinder.bind(this, (MotionCoverLayout) getCachedView(R.id.barcode_cover), (HeaderLayout) getCachedView(R.id.barcode_header), (ScrollView) getCachedView(R.id.barcode_scroll), null, 8, null);


        // HEADER BUTTON SET...
        ((HeaderLayout) getCachedView(R.id.barcode_header)).setBackButton(new ButtonClickListener(0, this));
        ((HeaderLayout) getCachedView(R.id.barcode_header)).setRefreshButton(new ButtonClickListener(1, this));

        ((HeaderLayout) getCachedView(R.id.barcode_header)).setTitle(getString(R.string.barcode_title));

        // COVER INITIALIZATION.
        MotionCoverLayout.resetLayout((MotionCoverLayout) getCachedView(R.id.barcode_cover), 0.0F, 1);

        // SET ACTIVITY CASE.
        if (HPApplication.webViewActivity != null && !HPApplication.webViewActivity.isDestroyed()) {
            ((HPWebViewActivity) HPApplication.webViewActivity).setCurrentActivity(this);
        }

        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences preferences = PreferencesManager.preferences;
        // Reads the int stored by ButtonClickListener; it is absent on first run, so DEFAULT_TAB
        // applies.
        selectedTab = preferences.getInt("key_last_selected_barcode_type", DEFAULT_TAB);
        ((ImageView) getCachedView(R.id.barcode_btnTab)).setOnClickListener(new ButtonClickListener(2, this));


        new ReqSimpleMembers();
        // The settings result goes to CardBalanceMembersLambda; onCreate itself never calls
        // refreshView.
        ApiManager.instance.fetchSettings(true, new ApiCallbackImpl(this, new CardBalanceMembersLambda(this), null));
    }

    /**
     * Looks each id up once with findViewById and serves later calls from viewCache, which is
     * created on first use. A null result is stored, but because get also returns null, the lookup
     * is simply retried next time.
     */
    @Override
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Renders the current state: the tab icon, the tab button (enabled only when barcodeValue is
     * non-empty), the code image for selectedTab with the other image hidden, and the balance
     * text. Encoding and file writing run synchronously between showLoading and hideLoading.
     */
    public static final void refreshView(CardBalanceActivity activity) {
        ((ImageView) activity.getCachedView(R.id.barcode_btnTab)).setImageResource(activity.tabIconIds[activity.selectedTab]);

        ((ImageView) activity.getCachedView(R.id.barcode_btnTab)).setEnabled(activity.barcodeValue != null && activity.barcodeValue.length() > 0);

        activity.showLoading();

        switch (activity.selectedTab) {
            /** QR CODE SHOW. */
            case 0:
                // saveQrCode returns a file path or null; null clears the image instead of keeping
                // a previous code.
                String filePath = QrCodeUtil.saveQrCode(activity.barcodeValue);
                if (filePath != null) ((ImageView) activity.getCachedView(R.id.barcode_imgQr)).setImageBitmap(BitmapFactory.decodeFile(filePath));
                else ((ImageView) activity.getCachedView(R.id.barcode_imgQr)).setImageBitmap(null);
                ((ImageView) activity.getCachedView(R.id.barcode_imgQr)).setVisibility(View.VISIBLE);
                ((ImageView) activity.getCachedView(R.id.barcode_imgBarcode)).setVisibility(View.GONE);
                break;

            /** BARCODE SHOW. */
            case 1:
                String value = activity.barcodeValue;
                filePath = null;
                // An empty or null value skips encoding and leaves filePath null, so the barcode
                // image is cleared.
                if (value != null && value.length() > 0) {
                    MultiFormatWriter writer = new MultiFormatWriter();
                    File dir = new File(HPApplication.getImageDirPath());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file name is fixed, so each render overwrites the previous barcode
                    // image.
                    File file = new File(dir, "hi_pineapple_my_barcode.jpg");
                    OutputStream stream = null;
                    try {
                        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                        // Without this hint the encoder adds its default quiet zone around the
                        // bars; with 0 the bars span the whole requested width.
                        hints.put(EncodeHintType.MARGIN, 0);
                        // Requests 600 by 260 pixels; the matrix can come back wider if the value
                        // needs more modules, so the width and height are read back from it.
                        BitMatrix matrix = writer.encode(value, BarcodeFormat.CODE_128, 600, 260, hints);
                        int width = matrix.getWidth();
                        int height = matrix.getHeight();
                        int[] pixels = new int[width * height];
                        for (int y = 0; y < height; y++) {
                            // Row-major layout: pixel (x, y) is stored at y * width + x, the order
                            // setPixels expects with a stride of width.
                            int offset = y * width;
                            for (int x = 0; x < width; x++) {
                                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                            }
                        }
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        stream = new FileOutputStream(file);

                        // Clear a strip at the bottom and print the value there, centred.
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        Rect bounds = new Rect();
                        paint.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.dp_12));
                        paint.getTextBounds(value, 0, value.length(), bounds);
                        // Centres the text: for a 600-pixel bitmap and text 200 pixels wide, textX
                        // is 300 - 100 = 200.
                        float textX = bitmap.getWidth() / 2.0F - (bounds.right - bounds.left) / 2.0F;
                        // The baseline sits on the bottom edge of the bitmap, so any descenders
                        // fall outside it.
                        float textY = bitmap.getHeight();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.FILL);
                        // The white strip spans the full width and is as tall as the text plus the
                        // dp_10 dimension. With text 30 pixels high and dp_10 at 20 pixels, it
                        // covers rows 210 to 260 of a 260-pixel bitmap, erasing the bars behind
                        // the text.
                        canvas.drawRect(0.0F,
                                (float) bitmap.getHeight() - (bounds.bottom - bounds.top)
                                        - activity.getResources().getDimensionPixelSize(R.dimen.dp_10),
                                bitmap.getWidth(), bitmap.getHeight(), paint);
                        paint.setColor(Color.BLACK);
                        canvas.drawText(value, textX, textY, paint);
                        // Saved as a quality-100 JPEG; the image shown is then decoded back from
                        // this file rather than taken from the bitmap.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        filePath = file.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any encoding or file failure leaves the barcode image empty instead of
                        // stopping the rest of the render.
                        filePath = null;
                    } finally {
                        // The stream is closed on both success and failure; a failing close is
                        // ignored.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }

                if (filePath != null) ((ImageView) activity.getCachedView(R.id.barcode_imgBarcode)).setImageBitmap(BitmapFactory.decodeFile(filePath));
                else ((ImageView) activity.getCachedView(R.id.barcode_imgBarcode)).setImageBitmap(null);
                ((ImageView) activity.getCachedView(R.id.barcode_imgBarcode)).setVisibility(View.VISIBLE);
                ((ImageView) activity.getCachedView(R.id.barcode_imgQr)).setVisibility(View.GONE);
                break;
        }

        // For the balance text, "12345" formats as "12,345" followed by the currency string; an
        // empty or null balance shows R.string.bar instead.
        activity.hideLoading();

        ((TextView) activity.getCachedView(R.id.barcode_balance)).setText(activity.balance != null && activity.balance.length() > 0 ?
                new DecimalFormat("###,###").format(Integer.parseInt(activity.balance))
                        + HPApplication.getContext().getString(R.string.won) :
                activity.getString(R.string.bar));
    }

    /**
     * Load Remaining Card Api.
     */
    public static final void loadBalance(CardBalanceActivity activity) {
        // Clearing both fields first means any refresh made before the response arrives shows no
        // balance and disables the tab button.
        activity.balance = "";
        activity.barcodeValue = "";

        new ReqCard();
        // The response is handled by CardBalanceHandler with this activity as owner; this method
        // does not render anything itself.
        ApiManager.instance.enqueue(
                HPClientManager.getClient(HPClientManager.instance, HPApplication.getContext(), false, 2).create(HPApi.class).getRemainingCard(),
                new ApiCallbackImpl(activity, new CardBalanceHandler(activity), null),
                true
        );
    }

    /**
     * Re Login.
     * ============================================================================================
     */
    public final void showLoginExpiredPopup() {
        // Both popup buttons get a ReLoginClickListener, with indices 0 and 1, and the two act the
        // same, so either choice leads to the login screen.
        CommonPopup.show((CommonPopup) getCachedView(R.id.base_popup), getString(R.string.warn_login_expired), 0, null, new ReLoginClickListener(0, this), null, new ReLoginClickListener(1, this), true, true, null, 278);
    }

    /** The error popup the balance handler shows: the server/network popup. */
    public final void showErrorPopup() {
        // Delegates to the inherited showServerInvalidPopup.
        showServerInvalidPopup();
    }
}
