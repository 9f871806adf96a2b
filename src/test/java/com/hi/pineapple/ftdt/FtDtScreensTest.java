/*
 * Tests the native screens opened by the FtDt page and the main web view: the QR reader, the image
 * picker and its upload, the emergency QR and the card balance. All run against HPServer with the
 * test member signed in. PageWebView records the scripts sent to a page, so a test can read the
 * call made for a callback name. QR images are drawn from ZXing's QRCodeWriter and read back from
 * ImageViews with MultiFormatReader. Member fields that the card tests change are restored after
 * each test.
 */
package com.hi.pineapple.ftdt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.CardBalanceActivity;
import com.hi.pineapple.ui.activity.screen.CertComActivity;
import com.hi.pineapple.ui.activity.screen.EmerQrActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.activity.screen.QrReaderActivity;
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.web.bridge.FtDtBridge;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.HPServer;

/** The QR reader, image upload, emergency QR and card balance, each from the call that opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FtDtScreensTest {
    @Rule public ServerRule server = new ServerRule();
    HPServer.Member tester;
    String bldgId, compId, comcertYn;

    /**
     * signIn stores the tokens on the server and in the preferences. The building, company and
     * certification flag are saved here for restoreTester.
     */
    @Before public void setUp() {
        server.signIn(ServerRule.TEST_ID);
        tester = server.server.member(ServerRule.TEST_ID);
        bldgId = tester.mainWrkplc.bldgId; compId = tester.compId; comcertYn = tester.comcertYn;
        // Clears the stored web view activity and the recorded scripts, so nothing carries over
        // from an earlier test.
        com.hi.pineapple.application.HPApplication.webViewActivity = null;
        PageWebView.scripts.clear();
        // Marks the device as having a camera and grants CAMERA, so the QR reader opens without a
        // permission prompt.
        FtDtWebViewActivityTest.prefs().edit().putBoolean("key_has_feature_camera_app", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Puts back what the card popup tests change in the shared server. */
    @org.junit.After public void restoreTester() {
        tester.mainWrkplc.bldgId = bldgId; tester.compId = compId; tester.comcertYn = comcertYn;
    }

    FtDtWebViewActivity web() {
        return Robolectric.buildActivity(FtDtWebViewActivity.class,
                new Intent().putExtra("extra_key_url", FtDtWebViewActivityTest.PAGE)).setup().get();
    }

    /**
     * Copies the 240x240 matrix pixel by pixel, black for set modules and white otherwise. The
     * result can be fed to the scanner or saved as a picture.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    /**
     * Passes the bitmap's ARGB pixels through RGBLuminanceSource and HybridBinarizer.
     * MultiFormatReader throws if no code is found.
     */
    static String read(ImageView v) throws Exception {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void scannedQrReachesThePage() throws Exception {
        FtDtWebViewActivity a = web();
        // isEmergency "Y" selects the emergency text above the scanner. data is sent back to the
        // page together with the scan result.
        new FtDtBridge(a).HP_QrReader("{\"isEmergency\":\"Y\",\"data\":{\"k\":\"v\"}}");
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(QrReaderActivity.class.getName(), scan.intent.getComponent().getClassName());
        QrReaderActivity reader = Robolectric.buildActivity(QrReaderActivity.class, scan.intent).setup().get();
        assertEquals(reader.getString(R.string.qr_reader_desc_above_emergency),
                ((TextView) reader.findViewById(R.id.qr_txtAbove)).getText().toString());
        DecoratedBarcodeView view = reader.findViewById(R.id.qr_view);
        // A generated QR bitmap is given as a preview frame. Once it is decoded and the looper
        // idles, the reader finishes with its result.
        assertTrue(view.getBarcodeView().onPreviewFrame(qr("{\"seat\":\"A1\"}")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(reader.isFinishing());
        // The reader's result is delivered to the web activity by hand. The page must then get
        // nativeOnQr with data and result merged into one object.
        shadowOf(a).receiveResult(scan.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        assertEquals("nativeOnQr('{\"data\":{\"k\":\"v\"},\"result\":{\"seat\":\"A1\"}}')", PageWebView.call("nativeOnQr"));
    }

    @Test
    public void pickedImagesAreUploadedAsJpegAndTheirNumbersReachThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A PNG is saved in the public Pictures folder for the picker to find.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "pick.png"))) {
            qr("photo").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FtDtWebViewActivity a = web();
        // With this request, fileTyCode NF003 must reach the stored file, and nativeOnImage must
        // carry its fileSeq.
        new FtDtBridge(a).HP_ImagePicker("{\"data\":{\"k\":1},\"maxCnt\":\"2\",\"fileTyCode\":\"NF003\"}");
        ServerRule.idleUntil(() -> PageWebView.call("nativeOnImage") != null);
        HPServer.StoredFile f = null;
        // Keeps the last file the server's map yields; the checks below take it to be this upload.
        for (HPServer.StoredFile o : server.server.files.values()) f = o;
        // 0xFF 0xD8 opens every JPEG file, so the saved PNG was re-encoded before upload.
        assertEquals(0xFF, f.bytes[0] & 0xFF);
        assertEquals(0xD8, f.bytes[1] & 0xFF);
        assertEquals("NF003", f.fileTyCode);
        assertTrue(PageWebView.call("nativeOnImage").contains("\"fileSeq\":\"" + f.fileSeq + "\""));
    }

    @Test
    public void refusedStorageShowsThePermissionPopup() {
        FtDtWebViewActivity a = web();
        new FtDtBridge(a).HP_ImagePicker("{}");
        // A denied READ_EXTERNAL_STORAGE result is delivered straight to the activity after
        // HP_ImagePicker. The activity must show the images permission message in its common
        // popup.
        a.onRequestPermissionsResult(204, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        CommonPopup popup = a.findViewById(R.id.base_popup);
        assertTrue(popup.isVisible());
        assertEquals(a.getString(R.string.err_permission_images),
                ((TextView) popup.findViewById(R.id.popup_msg)).getText().toString());
    }

    @Test
    public void emergencyQrShowsItsContent() throws Exception {
        EmerQrActivity e = Robolectric.buildActivity(EmerQrActivity.class,
                new Intent().putExtra("extra_qr_content", "EMER-42")).setup().get();
        // The screen draws extra_qr_content into emerQr_imgQr, and reading it back must give the
        // same text.
        assertEquals("EMER-42", read(e.findViewById(R.id.emerQr_imgQr)));
    }

    CardBalanceActivity card() {
        // The card deep-link page must start CardBalanceActivity and nothing else; the null check
        // on the next intent enforces that.
        HPWebViewActivity main = Robolectric.buildActivity(HPWebViewActivity.class,
                new Intent().putExtra("extra_key_dlink_page", "card")).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CardBalanceActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        CardBalanceActivity c = Robolectric.buildActivity(CardBalanceActivity.class, next).setup().get();
        // Loading ends either with a popup or with a balance ending in the won text. The calling
        // test checks which.
        ServerRule.idleUntil(() -> ((CommonPopup) c.findViewById(R.id.base_popup)).isVisible()
                || ((TextView) c.findViewById(R.id.barcode_balance)).getText().toString().endsWith(c.getString(R.string.won)));
        return c;
    }

    @Test
    public void cardShowsTheBalanceAndTheCardAndKeepsTheTab() throws Exception {
        CardBalanceActivity c = card();
        // The seeded balance 15000 is shown with a thousands separator, as "15,000" plus the won
        // text.
        assertEquals("15,000" + c.getString(R.string.won), ((TextView) c.findViewById(R.id.barcode_balance)).getText().toString());
        assertEquals(tester.card.cardNo, read(c.findViewById(R.id.barcode_imgQr)));
        c.findViewById(R.id.barcode_btnTab).performClick();
        assertEquals(android.view.View.VISIBLE, c.findViewById(R.id.barcode_imgBarcode).getVisibility());
        // The tab shows the barcode and stores type 1 as the last selected barcode type.
        assertEquals(1, FtDtWebViewActivityTest.prefs().getInt("key_last_selected_barcode_type", -1));
        // The server amount is set to 2000, so refresh must show "2,000". The finally restores
        // 15000 for other tests.
        tester.card.rfAmt = "2000";
        ((com.hi.pineapple.ui.layout.HeaderLayout) c.findViewById(R.id.barcode_header)).findViewById(R.id.header_btnRefresh).performClick();
        try {
            ServerRule.idleUntil(() -> ((TextView) c.findViewById(R.id.barcode_balance)).getText().toString().startsWith("2,000"));
        } finally {
            tester.card.rfAmt = "15000";
        }
    }

    /** The card screen by itself (no main screen whose own calls race it) once its popup says msg; then its OK button. */
    CardBalanceActivity cardPopup(int msg) {
        CardBalanceActivity c = Robolectric.buildActivity(CardBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardBalanceActivity.class)).setup().get();
        try {
            // On timeout, popupText's assertions report the popup's actual message, or that no
            // popup is visible.
            ServerRule.idleUntil(() -> c.getString(msg).contentEquals(((TextView) c.findViewById(R.id.popup_msg)).getText()));
        } catch (AssertionError timeout) {
            assertEquals(c.getString(msg), popupText(c));
        }
        assertTrue(((CommonPopup) c.findViewById(R.id.base_popup)).isVisible());
        c.findViewById(R.id.popup_btnPos).performClick();
        return c;
    }

    @Test
    public void cardRefusesWithoutTheRightOrTheCompanyCertification() {
        tester.mainWrkplc.bldgId = "B002"; // offers no card balance ("remaining")
        assertTrue(cardPopup(R.string.err_no_rights).isFinishing());
        tester.mainWrkplc.bldgId = bldgId;
        // With comcertYn "N", OK on the popup opens CertComActivity and finishes the card screen.
        tester.comcertYn = "N";
        CardBalanceActivity c = cardPopup(R.string.err_need_cert_com);
        assertEquals(CertComActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.isFinishing());
    }

    @Test
    public void cardLoginExpiredPopupsOpenLogin() {
        // The member info lacks a company: the card screen's own popup (ReLoginClickListener).
        tester.compId = null;
        CardBalanceActivity c = cardPopup(R.string.warn_login_expired);
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        // The server ended the session and refuses the refresh: the 401 popup.
        tester.compId = compId;
        // With both tokens removed, the server rejects the access token and then the refresh. That
        // leads to the same expired-login popup.
        server.server.tokens.remove("acc-" + ServerRule.TEST_ID);
        server.server.refreshTokens.remove("ref-" + ServerRule.TEST_ID);
        c = cardPopup(R.string.warn_login_expired);
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    static String popupText(Activity a) {
        CommonPopup p = a.findViewById(R.id.base_popup);
        assertTrue(p.isVisible());
        return ((TextView) p.findViewById(R.id.popup_msg)).getText().toString();
    }
}
