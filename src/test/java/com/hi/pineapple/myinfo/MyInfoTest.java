/*
 * Drives the member info screen under Robolectric against a stub server whose member record the
 * tests both seed and read back. setUp signs in the test member, and open() builds the activity
 * and waits until it has loaded memberInfo. Each test then clicks views and checks the started
 * intents, the shown text or the member record. The profile image test needs a PNG in the public
 * pictures directory before the pick button runs. The last test signs in a second account and
 * opens a second screen.
 */
package com.hi.pineapple.myinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import android.content.Intent;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HPServer;

/** My info: member data, profile image, the rows that open sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    /**
     * The rule supplies the stub server; signIn returns the member record the assertions compare
     * with what the screen shows and what the screen's requests changed.
     */
    @Rule public ServerRule rule = new ServerRule();
    HPServer.Member me;

    @Before
    public void setUp() {
        me = rule.signIn(ServerRule.TEST_ID);
    }

    MyInfoActivity open() {
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
        // The views are filled only after memberInfo arrives, so returning earlier would make the
        // text assertions race the load.
        ServerRule.idleUntil(() -> a.memberInfo != null);
        return a;
    }

    @Test
    public void showsMemberData() {
        MyInfoActivity a = open();
        assertEquals(me.memberNcNm, ((TextView) a.findViewById(R.id.myinfo_nickname)).getText().toString());
        assertEquals(me.memberId, ((TextView) a.findViewById(R.id.myinfo_email)).getText().toString());
    }

    @Test
    public void lgIdButtonTappedBeforeTheMemberLoadsOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // Built without open(), so the click lands while memberInfo is still null; the phone
        // permissions are granted first, so only the unloaded member can explain why nothing
        // starts.
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.myinfo_btnPririRio).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void profileImagePickedUploadedShownAndReset() throws Exception {
        // Writes an 8 by 8 PNG into the public pictures directory before the screen opens, so an
        // image exists there when the pick button runs.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyInfoActivity a = open();
        a.findViewById(R.id.myinfo_btnPickImage).performClick();
        // The upload counts as done once memberInfo holds a non-empty profilePicPath; the image
        // view is then polled on its own until it holds a BitmapDrawable.
        ServerRule.idleUntil(() -> !a.memberInfo.profilePicPath.isEmpty());
        ImageView img = a.findViewById(R.id.myinfo_profileImg);
        ServerRule.idleUntil(() -> img.getDrawable() instanceof BitmapDrawable);
        a.findViewById(R.id.myinfo_btnDeleteImage).performClick();
        // The delete is checked on both sides, the server record's fileGroupNo back to null and
        // the screen's path empty, before the view must have lost its bitmap.
        ServerRule.idleUntil(() -> me.fileGroupNo == null && a.memberInfo.profilePicPath.isEmpty());
        assertFalse(img.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void rowsOpenSubScreens() {
        MyInfoActivity a = open();
        int[] ids = {R.id.myinfo_btnSns, R.id.myinfo_btnNick, R.id.myinfo_btnLocation, R.id.myinfo_btnCompany, R.id.myinfo_btnPassword};
        // Paired by index with ids: the first four rows carry extra_type 1 to 4 and the password
        // row carries 0; a missing extra reads as -1 and fails.
        int[] types = {1, 2, 3, 4, 0};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the activity its
            // own click started.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MyInfoRelatedActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("extra_type", -1));
            assertNotNull(next.getSerializableExtra("extra_my_info"));
        }
    }

    @Test
    public void lgIdButtonsOpenTheirPagesAndTheirResultReloadsTheMember() throws Exception {
        // Not an LG ID member: the identity button goes to phone verification.
        // Its result is saved for the member, and my info reloads the member.
        me.pricertYn = "N";
        MyInfoActivity a = open();
        a.findViewById(R.id.myinfo_btnAuth).performClick();
        Intent auth = shadowOf(a).getNextStartedActivity();
        assertEquals(com.hi.pineapple.ui.activity.web.PhoneAuthActivity.class.getName(), auth.getComponent().getClassName());
        // The phone auth page is built from the started intent and given a successful result,
        // error code 0000, directly through its JavaScript bridge, as the page itself would report
        // it.
        new app.web.bridge.PhoneAuthJsBridge(Robolectric.buildActivity(com.hi.pineapple.ui.activity.web.PhoneAuthActivity.class, auth).setup().get())
                .HP_Certify("{\"ERR_CODE\":\"0000\",\"NAME\":\"김테스트\",\"CI\":\"CI-TESTER\",\"MOBILE_NO\":\"01012345678\",\"GENDER\":\"1\",\"BIRTHDATE\":\"19900101\"}");
        ServerRule.idleUntil(() -> "Y".equals(a.memberInfo.pricertYn));
        assertEquals("Y", me.pricertYn);
        // An LG ID member: both buttons open the LG ID page for the account; its result reloads the member.
        HPServer.Member lg = rule.signIn("lg.tester@pine.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        MyInfoActivity b = open();
        // Request codes expected for the identity button and the other button, in the same order
        // as buttons.
        int[] codes = {54, 53};
        int[] buttons = {R.id.myinfo_btnAuth, R.id.myinfo_btnPririRio};
        for (int i = 0; i < 2; i++) {
            b.findViewById(buttons[i]).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult page = shadowOf(b).getNextStartedActivityForResult();
            assertEquals(codes[i], page.requestCode);
            assertTrue(page.intent.getStringExtra("PRIRIRIO_URL").contains("memAccIfId=" + lg.memaccifid));
            // The nickname is changed on the server before the result arrives, to a different
            // value on each pass, so seeing it on screen proves the result caused a reload.
            lg.memberNcNm = "엘지" + i;
            shadowOf(b).receiveResult(page.intent, android.app.Activity.RESULT_OK, null);
            // Copied into an effectively final local so the lambda can read it.
            String nick = lg.memberNcNm;
            ServerRule.idleUntil(() -> nick.equals(((TextView) b.findViewById(R.id.myinfo_nickname)).getText().toString()));
        }
    }
}
