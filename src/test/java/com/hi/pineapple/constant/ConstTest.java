package com.hi.pineapple.constant;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.prefs.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstTest {
    @Before
    public void forgetCachedPreferences() {
        // PreferencesManager keeps its SharedPreferences across tests. Clearing it here makes
        // Const read this test's application preferences.
        PreferencesManager.preferences = null;
    }

    @Test
    public void customHostSettingOverridesTheNativeHosts() {
        Const constants = Const.INSTANCE;
        // Without the setting both hosts come from the native library (its stand-in answers "").
        assertEquals(constants.getHostProd(), constants.getHost());
        assertEquals(constants.getWebHostProd(), constants.getWebHost());

        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("HP_PREFERENCE", 0).edit().putString("key_custom_host", "localhost").commit();

        assertEquals("localhost", constants.getHost());
        assertEquals("https://localhost", constants.getHostUrl());
        assertEquals("https://localhost", constants.getWebHostUrl());
    }
}
