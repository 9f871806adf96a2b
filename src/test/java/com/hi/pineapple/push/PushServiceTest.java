/*
 * Runs PushService the way FCM intents would start it, with extras given as key/value pairs. It
 * checks the local PUSH_RECEIVE broadcast count, the posted notification and the PendingIntent
 * that notification carries. signIn is shared with the widget tests: it adds a token to the
 * server's map and writes it under both the app key and the widget key. The last two tests follow
 * a new token to the server through SplashActivity, and follow the tapped intent through
 * OpenIntentActivity to HPWebViewActivity, whose read receipt the server records.
 */
package com.hi.pineapple.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notification.NotificationHolder;
import app.prefs.PreferencesManager;

import com.hi.pineapple.ServerRule;
import com.hi.pineapple.feature.fcm.PushService;
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers;
import com.hi.pineapple.ui.activity.base.OpenIntentActivity;
import com.hi.pineapple.ui.activity.screen.SplashActivity;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.HPServer;

/** PushService as FCM drives it: a delivered message, a new token; then the tap that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Counts PUSH_RECEIVE broadcasts through the receiver registered in setUp; it starts at zero
     * because each test gets a new instance.
     */
    private int pushReceived;

    @Before
    public void setUp() {
        // Drops the static manager an earlier test may have left, so the service obtains one anew.
        NotificationHolder.notificationManager = null;
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushReceived++;
            }
        }, new IntentFilter("com.hi.pineapple.PUSH_RECEIVE"));
    }

    private void deliver(String action, String... extras) {
        Intent intent = new Intent(action);
        // Extras are read in pairs, key then value; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // Creates the service and hands it the intent through startCommand; idling the main looper
        // then runs whatever it posted.
        Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Signs the seed member in: a server token stored as the app's access and widget tokens. */
    static void signIn(HPServer hp, Context app) {
        HPServer.Member m = hp.member(ServerRule.TEST_ID);
        HPServer.Token t = new HPServer.Token();
        // nanoTime keeps each token distinct, so several sign-ins in one test add separate entries
        // rather than overwriting one.
        t.accessToken = "push-test-" + System.nanoTime();
        t.memberNo = m.memberNo;
        // Both expiries are set one hour ahead so that neither expires during a test.
        t.expiresAt = t.refreshExpiresAt = System.currentTimeMillis() + 3600_000L;
        hp.tokens.put(t.accessToken, t);
        app.getSharedPreferences("HP_PREFERENCE", 0).edit().putString("key_access_token", t.accessToken)
                .putString("key_widget_access_token", t.accessToken).commit();
    }

    @Test
    public void dataMessageShowsNotificationWhoseTapCarriesThePushNumber() {
        // custom1 is the link, custom2 the push number and custom3 the push code; each shows up on
        // the tap intent below.
        deliver("com.google.firebase.MESSAGING_EVENT", "AlertTitle", "공지", "AlertText", "새 글이 있습니다",
                "custom1", "hipineapple://screen/pushDetail?url=https://localhost/notice", "custom2", "PS0001", "custom3", "NT");

        assertEquals(1, pushReceived);
        Notification n = notifications().get(0);
        assertEquals("hp_push", n.getChannelId());
        assertEquals("공지", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("새 글이 있습니다", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(n.contentIntent).isActivity());
        assertNotEquals(0, shadowOf(n.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The push number is inserted as the first query parameter, ahead of the link's own url
        // parameter.
        assertEquals("hipineapple://screen/pushDetail?pushSN=PS0001&url=https://localhost/notice", tap.getDataString());
        assertEquals("NT", tap.getStringExtra("extra_push_code"));
        // The title and text are joined with the separator |^| into one extra.
        assertEquals("공지|^|새 글이 있습니다", tap.getStringExtra("extra_push_content"));
    }

    @Test
    public void notificationPartIsUsedAndMessagesWithoutTitleShowNothing() {
        // The legacy c2dm action carries only a notification part; its tap opens the bare app link
        // and has no push code.
        deliver("com.google.android.c2dm.intent.RECEIVE", "gcm.notification.title", "제목", "gcm.notification.body", "내용");
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals("hipineapple://screen", tap.getDataString());
        assertNull(tap.getStringExtra("extra_push_code"));

        deliver("com.google.firebase.MESSAGING_EVENT", "AlertText", "제목 없음");   // broadcast, no notification
        deliver("com.google.firebase.MESSAGING_EVENT");                              // nothing at all
        // One notification (from the first delivery) but two broadcasts: the title-less message
        // still broadcasts, while the empty one triggers neither.
        assertEquals(1, notifications().size());
        assertEquals(2, pushReceived);
    }

    @Test
    public void newTokenIsStoredAndSentToTheServerWhenLoggedIn() {
        server.server.member(ServerRule.TEST_ID).pushToken = null;   // earlier tests' logins sent one
        deliver("com.google.firebase.messaging.NEW_TOKEN", "token", "fcm-new-1");
        assertEquals("fcm-new-1", app.getSharedPreferences("HP_PREFERENCE", 0).getString("key_fcm_token", ""));

        // The activity is only built, not started; it serves as the context for registerFcmToken.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        boolean[] done = {false};
        SplashActivity.Companion.registerFcmToken(splash, () -> { done[0] = true; return Unit.INSTANCE; });
        assertTrue(done[0]);   // signed out: goes on at once, sends nothing
        assertNull(server.server.member(ServerRule.TEST_ID).pushToken);

        signIn(server.server, app);
        ResSimpleMembers me = new ResSimpleMembers();
        me.memberId = ServerRule.TEST_ID;
        // Once the member id is saved along with the token, the second call is expected to send
        // the token and call back only after the request completes.
        PreferencesManager.saveMemberInfo(me);
        done[0] = false;
        SplashActivity.Companion.registerFcmToken(splash, () -> { done[0] = true; return Unit.INSTANCE; });
        // The callback runs asynchronously this time, so the test polls for it before reading the
        // server's copy of the token.
        ServerRule.idleUntil(() -> done[0]);
        assertEquals("fcm-new-1", server.server.member(ServerRule.TEST_ID).pushToken);
    }

    @Test
    public void tappingThePushOpensTheAppAndSendsTheReadReceipt() {
        signIn(server.server, app);
        deliver("com.google.firebase.MESSAGING_EVENT", "AlertTitle", "알림", "custom2", "PS0001");
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();

        // An HPWebViewActivity is already running when the tap is opened, and it is destroyed at
        // the end.
        ActivityController<HPWebViewActivity> running = Robolectric.buildActivity(HPWebViewActivity.class).setup();
        OpenIntentActivity opener = Robolectric.buildActivity(OpenIntentActivity.class, tap).setup().get();
        // The opener forwards the tap to HPWebViewActivity; that forwarded intent is then used to
        // start the screen that sends the receipt.
        Intent next = shadowOf(opener).getNextStartedActivity();
        assertEquals(HPWebViewActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(HPWebViewActivity.class, next).setup();
        // The server marks PS0001 as read in the member's pushes map; the poll waits until that
        // entry is true.
        ServerRule.idleUntil(() -> server.server.member(ServerRule.TEST_ID).pushes.get("PS0001"));
        running.destroy();
    }
}
