package com.hi.pineapple;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubserver.HPServer;

/**
 * JUnit rule for Robolectric tests that talk to the stand-in server (stubserver.HPServer): starts it
 * once per JVM, sets the app's own "key_custom_host" setting to "localhost" in HP_PREFERENCE, and
 * drops the SharedPreferences that app.prefs.PreferencesManager cached from an earlier test's
 * application, so the app reads this test's.
 */
public final class ServerRule extends ExternalResource {
    /** Accounts in stubs/server/resources/stubserver/seed.json. */
    public static final String TEST_ID = "tester@pine.example";
    public static final String TEST_PASSWORD = "Test1234!";
    public static final String DORMANT_ID = "sleeper@pine.example";
    public static final String DORMANT_PASSWORD = "Sleep1234!";
    /** The SNS member: signed in by Kakao (SN002), Naver (SN001) or Google (SN003) with these numbers. */
    public static final String SNS_ID = "sns.tester@pine.example";
    public static final String KAKAO_SNS_NO = "1001";
    public static final String NAVER_SNS_NO = "naver-test-1";
    public static final String GOOGLE_SNS_NO = "google-test-1";
    public static final String SNS_EMAIL = "sns-test@example.com";

    public HPServer server;

    @Override
    protected void before() {
        server = HPServer.start();
        // Retrofit hands replies to the main looper only on Android, which it tells by java.vm.name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new retrofit2.Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                .edit().putString("key_custom_host", "localhost").commit();
        resetPreferencesCache();
    }

    /** Signs in as LoginReplyCallback leaves it: tokens stored, the server knows the access token. */
    public HPServer.Member signIn(String id) {
        HPServer.Member m = server.member(id);
        HPServer.Token t = new HPServer.Token();
        t.accessToken = "acc-" + id;
        t.refreshToken = "ref-" + id;
        t.memberNo = m.memberNo;
        t.expiresAt = t.refreshExpiresAt = System.currentTimeMillis() + 3600_000L;
        synchronized (server) {
            server.tokens.put(t.accessToken, t);
            server.refreshTokens.put(t.refreshToken, t);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("key_access_token", t.accessToken).putString("key_refresh_token", t.refreshToken)
                .putLong("key_access_token_expire_at", t.expiresAt).putBoolean("key_is_auto_login", true).commit();
        return m;
    }

    /** Nulls PreferencesManager's cached SharedPreferences and editor, whatever their visibility. */
    public static void resetPreferencesCache() {
        try {
            for (Field f : Class.forName("app.prefs.PreferencesManager").getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())
                        && (f.getType() == SharedPreferences.class || f.getType() == SharedPreferences.Editor.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the paused main looper (where Retrofit delivers replies) until done holds, for at most 20 s. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) throw new AssertionError("no reply from the stand-in server within 20 s");
    }
}
