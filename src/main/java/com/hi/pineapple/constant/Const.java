package com.hi.pineapple.constant;

import android.content.SharedPreferences;
import android.util.Base64;

import app.crypto.AesDecryptor;
import app.prefs.PreferencesManager;

import com.hi.pineapple.application.HPApplication;

import e0.a.s.a;

import g0.e_2;
import g0.l.c;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.util.Map;

public final class Const {
    static {
        // Loads the native library when the class initialises, before any native getter here can
        // run; if the library is missing, initialisation throws UnsatisfiedLinkError.
        System.loadLibrary("const");
    }

    public static final Const INSTANCE = new Const();
    public static final g0.c lazyKey = a.t(ConstSupplier.INSTANCE);
    /**
     * Maps a short name to an Android package name.
     */
    public static final Map<String, String> appPackageMap = c.e(
            new e_2<String, String>("atxpertbus", "kr.co.serveone.atxpertbus"),
            new e_2<String, String>("baemin", "com.sampleapp"),
            new e_2<String, String>("kakaotalk", "com.kakao.talk")
    );

    public final native String getAES128Key();

    public final String getDecodedAesKey() {
        // Flag 0 is Base64.DEFAULT, and the decoded bytes are read as UTF-8 text.
        byte[] data = Base64.decode(getAES128Key(), 0);
        Charset charset = Charset.forName("UTF-8");
        return new String(data, charset);
    }

    public final native String getRSAModulus();

    public final native String getRSAExponent();

    /**
     * A non-empty "key_custom_host" preference overrides getHostProd, and a missing or empty one
     * falls back to it. The preferences are opened in private mode on first use and kept in
     * PreferencesManager.preferences.
     */
    public final String getHost() {
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", 0);
        }
        SharedPreferences prefs = PreferencesManager.preferences;
        Intrinsics.checkNotNull(prefs);
        String customHost = prefs.getString("key_custom_host", "");
        boolean _boolean;
        if (customHost != null) {
            _boolean = customHost.length() > 0;
        } else {
            _boolean = false;
        }
        String host;
        if (_boolean) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", 0);
            }
            SharedPreferences prefs2 = PreferencesManager.preferences;
            Intrinsics.checkNotNull(prefs2);
            host = prefs2.getString("key_custom_host", "");
            Intrinsics.checkNotNull(host);
        } else {
            host = getHostProd();
        }
        return host;
    }

    /**
     * The same "key_custom_host" value overrides this host too, so one setting changes both hosts.
     */
    public final String getWebHost() {
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", 0);
        }
        SharedPreferences prefs = PreferencesManager.preferences;
        Intrinsics.checkNotNull(prefs);
        String customHost = prefs.getString("key_custom_host", "");
        boolean _boolean;
        if (customHost != null) {
            _boolean = customHost.length() > 0;
        } else {
            _boolean = false;
        }
        String host;
        if (_boolean) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", 0);
            }
            SharedPreferences prefs2 = PreferencesManager.preferences;
            Intrinsics.checkNotNull(prefs2);
            host = prefs2.getString("key_custom_host", "");
            Intrinsics.checkNotNull(host);
        } else {
            host = getWebHostProd();
        }
        return host;
    }

    public final native String getHostProd();
    public final native String getWebHostProd();
    public final native String getLgIdHostProd();
    public final native String getLgIdAffSvcIdProd();
    public final native String getLgIdAffSvcKeyProd();

    public final native String getHomeUrl();
    public final native String getTalkUrl();
    public final native String getMenuUrl();
    public final native String getNoticeUrl();
    public final native String getSpaceUrl();
    public final native String getHistoryUrl();
    public final native String getEventUrl();
    public final native String getLgIdReturnUrl();
    public final native String getPushUrl();

    public final String getHostUrl() {
        return new StringBuilder("https://").append(getHost()).toString();
    }

    public final String getWebHostUrl() {
        return new StringBuilder("https://").append(getWebHost()).toString();
    }

    /**
     * This always uses getLgIdHostProd, and the custom host preference does not apply.
     */
    public final String getLgIdHostUrl() {
        return new StringBuilder("https://").append(getLgIdHostProd()).toString();
    }

    /**
     * The native value is passed through AesDecryptor.decryptAes before use.
     */
    public final String getDecodedRsaExponent() {
        return AesDecryptor.decryptAes(getRSAExponent());
    }

    public final String getDecodedRsaModulus() {
        return AesDecryptor.decryptAes(getRSAModulus());
    }

    public final String getLgIdR7Url() {
        return getLgIdHostUrl() + getLgIdR7();
    }

    public final native String getLgIdR7();

    /**
     * Built on the web host, so a custom host changes it.
     */
    public final String getLgIdReturnFullUrl() {
        return getWebHostUrl() + getLgIdReturnUrl();
    }

    public final native String getLgIdR17();
    public final native String getLgIdR18();
    public final native String getLgIdRA1();

    public final native String getAuthUrl();

    /**
     * Built on getHost, unlike the dummy, default and return URLs, which use the web host.
     */
    public final String getAuthFullUrl() {
        return getHostUrl() + getAuthUrl();
    }

    public final native String getDummyUrl();

    public final String getDummyFullUrl() {
        return getWebHostUrl() + getDummyUrl();
    }

    public final native String getDefaultUrl();

    public final String getDefaultFullUrl() {
        return getWebHostUrl() + getDefaultUrl();
    }

    public final native String getNaverOAuthClientId();
    public final native String getNaverOAuthClientSecret();
}
