/*
 * Turns an incoming deep-link URI into a screen change and then closes itself. onCreate reads the
 * URI host and path, pulls the page, id, URL and push serial values from the query, and hands them
 * to routeIntent. routeIntent chooses login, splash or the target depending on whether the
 * application is alive and logged in. openTargetDirectly maps the page value to one of three
 * account screens or falls back to the web view, finishing the current top activity first. Push
 * code and content extras from the launching intent are copied onto every forwarded intent.
 */
package com.hi.pineapple.ui.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.ui.activity.screen.FindIdActivity;
import com.hi.pineapple.ui.activity.screen.FindPasswordActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.activity.screen.SplashActivity;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import app.main.core.debug.LogTrace;

import java.util.Locale;
import java.util.Objects;

public final class OpenIntentActivity extends AppCompatActivity {

    public final String tag = "OpenIntentActivity";

    @Override
    public void startActivity(Intent intent) {
        // Only intents carrying no flags at all get CLEAR_TOP and REORDER_TO_FRONT added; an
        // intent that already has any flag set is passed through unchanged.
        if (intent != null && intent.getFlags() == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        super.startActivity(intent);
        // Runs after every start made from this activity, so each forwarded screen opens with the
        // same start/hold animation pair.
        overridePendingTransition(R.anim.anim_activity_start, R.anim.anim_activity_hold);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reopening from the recent-apps list redelivers the original intent with its old URI;
        // restarting at the splash screen keeps that stale link from being routed a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            if (LogTrace.enabled) {
                Log.d(tag, "Activity launched from history. Start SplashActivity.");
            }
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            // The return is needed because finish() does not end onCreate; without it the old URI
            // would still be routed below.
            return;
        }

        Uri intentData = getIntent() != null ? getIntent().getData() : null;
        if (intentData != null) {
            if (LogTrace.enabled) {
                Log.d(tag, "==========================  URI   : " + intentData);
            }
            if (LogTrace.enabled) {
                Log.d(tag, "========= INTENT =========  HOST  : " + intentData.getHost());
            }
            if (LogTrace.enabled) {
                Log.d(tag, "========= CALLED =========  PATH  : " + intentData.getPath());
            }
            if (LogTrace.enabled) {
                Log.d(tag, "==========================  QUERY : " + intentData.getQuery());
            }

            // A URI without a host, an unrecognized host, or no URI at all ends here with nothing
            // started.
            if (intentData.getHost() != null) {

                switch (intentData.getHost()) {
                    case "screen":
                        // A null path is treated as empty, so it falls to the default branch,
                        // which keeps only the push serial and routes with no page.
                        switch (intentData.getPath() != null ? intentData.getPath() : "") {
                            case "/pushDetail":
                                String param_screen_page = intentData.getQueryParameter("page");
                                String param_screen_idx = intentData.getQueryParameter("id");
                                String param_id = intentData.getQueryParameter("pushSN");
                                // Everything after "url=" is taken as the URL, so it may carry its own query.
                                String param_url = intentData.getQuery() != null && intentData.getQuery().toLowerCase(Locale.ROOT).contains("url=") ? intentData.getQuery().substring(intentData.getQuery().toLowerCase(Locale.ROOT).indexOf("url=") + "url=".length()) : null;
                                // Example: the query "page=web&id=7&url=/a?b=1" gives page "web",
                                // id "7" and URL "/a?b=1". The key is found case-insensitively,
                                // and this URL is taken raw, without the decoding
                                // getQueryParameter applies to the other values.
                                routeIntent(param_screen_page, param_screen_idx, param_url, param_id);
                                break;

                            default:
                                routeIntent(null, null, null, intentData.getQueryParameter("pushSN"));
                                break;
                        }
                        break;

                    case "kakaolink":
                        // Here the URL comes from getQueryParameter, so it is decoded and stops at
                        // the next '&', unlike the raw substring used for push details.
                        String param_link_url = intentData.getQueryParameter("url");
                        routeIntent(null, null, param_link_url, null);
                        break;

                    default:
                        finish();
                        break;
                }

            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * There are three outcomes. If the app is alive and logged in, the target opens directly. If
     * it is alive but logged out, the target opens only for the login and find-account pages, and
     * any other page goes to LoginActivity. If it is not alive, SplashActivity starts. The last
     * two paths carry the full URI string as extra_open_intent_uri.
     */
    public final void routeIntent(String paramPage, String paramId, String paramUrl, String paramPushSn) {
        Intent intent;
        if (HPApplication.isAlive()) {
            if (HPApplication.isLoggedIn()) {
                openTargetDirectly(paramPage, paramId, paramUrl, paramPushSn);
                return;
            } else {
                switch (paramPage != null ? paramPage : "") {
                    case "login":
                    case "find_id":
                    case "find_pwd":
                        openTargetDirectly(paramPage, paramId, paramUrl, paramPushSn);
                        return;

                    default:
                        if (LogTrace.enabled) {
                            Log.e(tag, "Application is alive but not Logged in. Starting Login activity.");
                        }
                        // Throws NullPointerException when no top activity is available; otherwise
                        // the screen beneath is closed before LoginActivity opens.
                        Objects.requireNonNull(HPApplication.getTopActivity()).finish();
                        intent = new Intent(this, LoginActivity.class);
                        break;
                }
            }

        } else {
            if (LogTrace.enabled) {
                Log.e(tag, "Application is not alive. Starting App first.");
            }
            intent = new Intent(this, SplashActivity.class);
        }

        // String.valueOf turns a missing URI into the text "null" rather than a null extra.
        startActivity(intent
                .putExtra("extra_open_intent_uri", String.valueOf(getIntent().getData()))
                .putExtra("extra_push_code", getIntent().getStringExtra("extra_push_code"))
                .putExtra("extra_push_content", getIntent().getStringExtra("extra_push_content"))
        );
        finish();
    }

    /**
     * The fourth argument is the push serial. It is sent as extra_clicked_push_sn to the account
     * screens and as extra_key_push_sn to the web view. A null or unrecognized page always ends in
     * the web view.
     */
    public final void openTargetDirectly(String page, String id, String url, String id1) {
        Intent intent;
        switch (page != null ? page : "") {
            case "login":
                // The intent's context is the application's current top activity, but
                // startActivity below still launches it from this activity, so the flag and
                // animation override applies.
                intent = new Intent(HPApplication.getTopActivity(), LoginActivity.class);
                break;

            case "find_id":
                intent = new Intent(HPApplication.getTopActivity(), FindIdActivity.class);
                break;

            case "find_pwd":
                intent = new Intent(HPApplication.getTopActivity(), FindPasswordActivity.class);
                break;

            default:
                intent = null;
                break;
        }

        if (intent != null) {
            if (LogTrace.enabled) {
                Log.e(tag, "Application is alive. Starting " + page + " activity directly.");
            }
            Objects.requireNonNull(HPApplication.getTopActivity()).finish();

            intent.putExtra("extra_clicked_push_sn", id1)
                    .putExtra("extra_push_code", getIntent().getStringExtra("extra_push_code"))
                    .putExtra("extra_push_content", getIntent().getStringExtra("extra_push_content"));
            startActivity(intent);
            finish();

        } else {
            if (LogTrace.enabled) {
                Log.e(tag, "Application is alive. Starting WebView directly. | "
                        + "page = " + page + " | " + "detail = " + id + " | " + "url = " + url
                );
            }
            Objects.requireNonNull(HPApplication.getTopActivity()).finish();

            intent = new Intent(HPApplication.getTopActivity(), HPWebViewActivity.class);
            intent.putExtra("extra_key_dlink_page", page);
            intent.putExtra("extra_key_dlink_id", id);
            intent.putExtra("extra_key_dlink_url", url);
            intent.putExtra("extra_key_push_sn", id1);
            intent.putExtra("extra_push_code", getIntent().getStringExtra("extra_push_code"));
            intent.putExtra("extra_push_content", getIntent().getStringExtra("extra_push_content"));
            startActivity(intent);
            finish();
        }
    }

}
