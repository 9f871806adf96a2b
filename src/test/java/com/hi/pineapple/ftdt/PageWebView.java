package com.hi.pineapple.ftdt;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** A loaded page that defines every function the app asks about, and keeps each script the app runs. */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
    public static final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
        if (callback != null) callback.onReceiveValue(script.contains("typeof") ? "true" : "null");
    }

    /** The last script that called function fn, or null. */
    public static String call(String fn) {
        for (int i = scripts.size() - 1; i >= 0; i--) if (scripts.get(i).startsWith(fn + "(")) return scripts.get(i);
        return null;
    }
}
