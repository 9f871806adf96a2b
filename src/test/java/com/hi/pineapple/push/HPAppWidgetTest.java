/*
 * Drives the home-screen widget provider under Robolectric. Each test signs in against the rule's
 * server and places a widget through the shadow AppWidgetManager, which waits until the loading
 * view is gone. It then reads the texts, visibilities and drawables of the inflated view. Refresh
 * clicks, the update alarm and the network callback each lead to a fresh fetch, which is observed
 * by polling with ServerRule.idleUntil. Readings are changed by editing the first seeded
 * building's env map, and the indoor value is put back after each test.
 */
package com.hi.pineapple.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.NetworkHolder;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.feature.widget.HPAppWidget;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget as the system drives it: placed, updated, clicked, removed. */
@RunWith(RobolectricTestRunner.class)
public class HPAppWidgetTest {
    /**
     * A new rule per test; its server's seed, member and token maps are what the tests edit and
     * read back.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * The same map the server answers from, so a put here changes what the widget's next fetch
     * returns.
     */
    private Map<String, String> env;
    private String indoorTemp;

    @Before
    public void setUp() {
        // Clears the static callback an earlier test may have left behind, so the registration
        // counted later comes from this test's provider.
        NetworkHolder.networkCallback = null;
        env = server.server.seed.buildings.get(0).env;
        indoorTemp = env.get("indoorTp");
    }

    private void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // the click's broadcast reaches the provider
    }

    @After
    public void restoreServer() {
        env.put("indoorTp", indoorTemp);
    }

    private View place() {
        // createWidget runs the provider's update for the new id, and getViewFor returns the view
        // its remote views were applied to.
        int id = widgets.createWidget(HPAppWidget.class, R.layout.layout_widget);
        View view = widgets.getViewFor(id);
        // Waits for the loading view to hide rather than for particular content, so place() serves
        // both the signed-in and the signed-out cases.
        ServerRule.idleUntil(() -> view.findViewById(R.id.widget_loading).getVisibility() == View.GONE);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void updateDrawsTheWorkplaceReadingsFromTheServer() {
        PushServiceTest.signIn(server.server, app);
        View view = place();

        assertEquals("파인타워", text(view, R.id.widget_txtBuilding));
        assertEquals("10층", text(view, R.id.widget_txtFloor));
        assertEquals("23℃", text(view, R.id.widget_tempIn));
        assertEquals("4℃", text(view, R.id.widget_tempOut));
        assertEquals("좋음", text(view, R.id.widget_dustIn));     // 12
        assertEquals("나쁨", text(view, R.id.widget_dustOut));    // 38
        assertEquals(R.drawable.widget_air_blue,
                shadowOf(((ImageView) view.findViewById(R.id.widget_imgDustIn)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.widget_air_orange,
                shadowOf(((ImageView) view.findViewById(R.id.widget_imgDustOut)).getDrawable()).getCreatedFromResId());
        // Only the format is checked because the stamp comes from the clock: two digits each for
        // month, day, hour and minute.
        assertTrue(text(view, R.id.widget_txtLastUpdate).matches("업데이트 \\d\\d\\.\\d\\d \\d\\d:\\d\\d"));
        assertTrue(shown(view, R.id.widget_content) && !shown(view, R.id.widget_noLogin));
    }

    @Test
    public void signedOutOrWithoutTheWidgetTokenShowsTheSignedOutView() {
        // Nothing is signed in yet, so the preference file holds no widget token.
        View view = place();
        assertTrue(shown(view, R.id.widget_noLogin) && !shown(view, R.id.widget_content));

        // The widget asks with its own token, not the app's.
        PushServiceTest.signIn(server.server, app);
        // The app token from signIn stays, but the widget token is blanked, and that alone is
        // enough to draw the signed-out view.
        app.getSharedPreferences("HP_PREFERENCE", 0).edit().putString("key_widget_access_token", "").commit();
        view = place();
        assertTrue(shown(view, R.id.widget_noLogin));
    }

    @Test
    public void clicksOpenTheirDeepLinksAndRefreshFetchesAgain() {
        PushServiceTest.signIn(server.server, app);
        View view = place();

        click(view, R.id.widget_outerWrp);   // indoor data: the space page
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("hipineapple://screen/pushDetail?url="));
        click(view, R.id.widget_btnSetting);
        assertEquals("hipineapple://screen/pushDetail?page=my_info_extends&id=9",
                shadowOf(app).getNextStartedActivity().getDataString());

        // The new reading only shows up if refresh really fetches again; the poll below waits
        // until 26℃ is drawn.
        env.put("indoorTp", "26");
        click(view, R.id.widget_btnRefresh);
        ServerRule.idleUntil(() -> text(view, R.id.widget_tempIn).equals("26℃"));

        // Signs in afresh but blanks the widget token, so this refresh must turn the already drawn
        // content into the signed-out view.
        PushServiceTest.signIn(server.server, app);
        app.getSharedPreferences("HP_PREFERENCE", 0).edit().putString("key_widget_access_token", "").commit();
        click(view, R.id.widget_btnRefresh);
        ServerRule.idleUntil(() -> shown(view, R.id.widget_noLogin));
        click(view, R.id.widget_outerWrp);   // signed out: the app itself
        assertEquals("hipineapple://screen", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void alarmAndNetworkReturnUpdateOnTheSetPeriodAndRemovalStopsBoth() throws Exception {
        PushServiceTest.signIn(server.server, app);
        // The period is stored in milliseconds: 3600000 is one hour, and placing the widget should
        // schedule the next update that far ahead.
        app.getSharedPreferences("HP_PREFERENCE", 0).edit().putLong("key_widget_update_period", 3600000L).commit();
        View view = place();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Expects an alarm on the elapsed-realtime clock at one period from now.
        assertEquals(SystemClock.elapsedRealtime() + 3600000L, alarm.triggerAtTime);

        env.put("indoorTp", "27");
        // Fires the alarm's PendingIntent as the system would when it goes off.
        alarm.operation.send();
        ServerRule.idleUntil(() -> text(view, R.id.widget_tempIn).equals("27℃"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Placing a widget registers exactly one network callback.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        env.put("indoorTp", "28");
        // Simulates the network coming back; the provider should fetch again and draw 28℃.
        shadowOf(cm).getNetworkCallbacks().iterator().next().onAvailable(cm.getActiveNetwork());
        ServerRule.idleUntil(() -> text(view, R.id.widget_tempIn).equals("28℃"));

        // The system sends ACTION_APPWIDGET_DISABLED when the last widget is removed; the provider
        // must then cancel its alarm and unregister its callback.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, HPAppWidget.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, shadowOf(cm).getNetworkCallbacks().size());

        app.getSharedPreferences("HP_PREFERENCE", 0).edit().putLong("key_widget_update_period", 0L).commit();
        place();
        assertEquals(0, alarms.getScheduledAlarms().size());   // period 0: no auto refresh
    }

    @Test
    public void withoutNetworkAnUpdateFetchesNothingAndBindsTheSavedClickTarget() {
        PushServiceTest.signIn(server.server, app);
        View view = place();
        // With the network marked inactive and the flag set to false, the refresh fetches nothing,
        // but the click target is still rebound from that flag.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        app.getSharedPreferences("HP_PREFERENCE", 0).edit().putBoolean("key_widget_has_indoor_data", false).commit();
        click(view, R.id.widget_btnRefresh);
        click(view, R.id.widget_outerWrp);   // the saved flag's target, not the drawn space page
        assertEquals("hipineapple://screen", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void dustLevelsFollowTheThresholds() {
        HPAppWidget widget = new HPAppWidget();
        // The values sit on either side of each threshold (15.9/16, 35.9/36, 75.9/76), so each
        // boundary value belongs to the higher level.
        String[] values = {"15.9", "16", "35.9", "36", "75.9", "76"};
        String[] words = {"좋음", "보통", "보통", "나쁨", "나쁨", "매우나쁨"};
        int[] icons = {R.drawable.widget_air_blue, R.drawable.widget_air_green, R.drawable.widget_air_green,
                R.drawable.widget_air_orange, R.drawable.widget_air_orange, R.drawable.widget_air_red};
        for (int i = 0; i < values.length; i++) {
            // The input value is used as the failure message, so a failing case names itself.
            assertEquals(values[i], words[i], widget.getDustLabel(app, values[i]));
            assertEquals(values[i], icons[i], widget.getDustIconRes(values[i]));
        }
    }
}
