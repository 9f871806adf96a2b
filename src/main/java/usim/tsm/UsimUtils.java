/*
 * Checks the installed agent package against the version reported by a server, and supplies the
 * level-filtered logging used across this package. VersionCheckTask is started with a Context and
 * a ResultCallback and fetches JSON over HTTP off the main thread. In onPostExecute it compares
 * the server's agent_version with the installed versionName and hands the callback one JSON result
 * with a resultCode: 1001 when the agent is current, 1002 or 1003 when the server's version is
 * newer, 1004 when the package is missing, and 1000 on any error. Log calls print only when their
 * level clears logLevel.
 */
package usim.tsm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UsimUtils {
    /**
     * Threshold for both log methods. At 7, logMessage needs level 7 or more, and logError, which
     * tests a fixed 6 against it, prints nothing.
     */
    public static int logLevel = 7;

    public interface ResultCallback {
        void onResult(JSONObject json);
    }

    public static class VersionCheckTask extends AsyncTask<Object, Void, String> {
        public Context context;
        public ResultCallback listener;

        @Override
        public String doInBackground(Object... objects) {
            InputStream is = null;
            BufferedReader br = null;
            HttpURLConnection conn = null;
            try {
                // The arguments are positional: objects[0] must be the Context and objects[1] the
                // ResultCallback, and both are kept for onPostExecute. Arguments of the wrong type
                // fail into the catch, and the method returns null.
                context = (Context)objects[0];
                listener = (ResultCallback)objects[1];
                String urlStr = getVersionUrl(context);
                logMessage(3, "UsimLib", "model: " + Build.MODEL);
                logMessage(3, "UsimLib", "version: " + Build.VERSION.RELEASE);
                logMessage(3, "UsimLib", "url: " + urlStr);
                // The connection is wrapped by Firebase Performance instrumentation before it is
                // used.
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(urlStr)).openConnection());
                conn.setRequestMethod("GET");
                StringBuilder sb = new StringBuilder();
                String line;
                // Any status other than 200 skips reading, so the method returns an empty string
                // rather than null. Only an exception yields null.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    while ((line = br.readLine()) != null) {
                        // readLine drops line breaks, so a multi-line body is joined into one
                        // string; JSON parsing is unaffected by this.
                        sb.append(line);
                    }
                }

                String response = sb.toString();
                return response;
            } catch (Exception e) {
                logError("UsimLib", "error: " + e.getMessage(), e);
                return null;
            } finally {
                // All three resources are released whether or not the request succeeded. Each
                // close failure is ignored so that the remaining closes still run.
                if (conn != null) conn.disconnect();
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        @Override
        public void onPostExecute(String res) {
            super.onPostExecute(res);
            logMessage(3, "UsimLib", "res: " + res);
            // Every path below reports to listener: the early returns call it themselves, and all
            // other paths reach the final call.
            JSONObject result = new JSONObject();

            try {
                // Parsing happens before the installed version is checked. A failed or non-200
                // fetch leaves nothing parsable, so it ends in 1000 even when the agent is
                // missing.
                JSONObject jsonObject = new JSONObject(res);
                String installedVersion = getPackageVersion(context, "com.priralio.tsmproxy");
                // getPackageVersion gives an empty version for an absent package, which becomes
                // 1004 with no resultMsg.
                if (installedVersion.isEmpty()) {
                    result.put("resultCode", 1004);
                } else {
                    if (!jsonObject.has("header") || !jsonObject.has("body")) {
                        result.put("resultCode", 1000);
                        result.put("resultMsg", "require value empty");
                        listener.onResult(result);
                        return;
                    }

                    // The casts assume header and body are JSON objects. Anything else throws and
                    // becomes 1000.
                    JSONObject header = (JSONObject)jsonObject.get("header");
                    JSONObject body = (JSONObject)jsonObject.get("body");
                    if (!header.has("result_code") || !body.has("agent_version")) {
                        result.put("resultCode", 1000);
                        result.put("resultMsg", "require value empty");
                        listener.onResult(result);
                        return;
                    }

                    // Only the string "0000" counts as server success. Any other code is sent back
                    // inside resultMsg.
                    String resultCode = header.getString("result_code");
                    if (!resultCode.equals("0000")) {
                        result.put("resultCode", 1000);
                        result.put("resultMsg", "server result code: " + resultCode);
                    } else {
                        String serverAgentVersion = body.getString("agent_version");
                        // Versions are compared part by part as integers: major first, then minor,
                        // then patch. For example, server 2.1.0 against installed 2.0.5 gives
                        // 1003, server 3.0.0 against 2.9.9 gives 1002, and an equal or older
                        // server version gives 1001. A version with fewer parts than the
                        // comparison reaches, or with a non-numeric part, throws and ends as 1000.
                        if (Integer.parseInt(serverAgentVersion.split("\\.")[0]) > Integer.parseInt(installedVersion.split("\\.")[0])) {
                            result.put("resultCode", 1002);
                        } else if (Integer.parseInt(serverAgentVersion.split("\\.")[0]) == Integer.parseInt(installedVersion.split("\\.")[0]) &&
                                (Integer.parseInt(serverAgentVersion.split("\\.")[1]) > Integer.parseInt(installedVersion.split("\\.")[1]) ||
                                (Integer.parseInt(serverAgentVersion.split("\\.")[1]) == Integer.parseInt(installedVersion.split("\\.")[1]) &&
                                Integer.parseInt(serverAgentVersion.split("\\.")[2]) > Integer.parseInt(installedVersion.split("\\.")[2])))) {
                            result.put("resultCode", 1003);
                        } else result.put("resultCode", 1001);
                    }
                }
            } catch (Exception e) {
                logError("UsimLib", "version check failed: " + e.getMessage(), e);

                try {
                    // The exception message is sent back as resultMsg. If even that put fails, the
                    // result may lack the message but is still delivered.
                    result.put("resultCode", 1000);
                    result.put("resultMsg", e.getMessage());
                } catch (JSONException err) {
                    logError("UsimLib", "version check failed: " + err.getMessage(), e);
                }
            }
            listener.onResult(result);
        }
    }

    public static String getVersionUrl(Context context) {
        // The installed agent version is appended with its dots removed, so 2.0.5 becomes 205.
        // With no package installed, the parameter is left without a value.
        return "https://tsm.carrier.example:13443/tsm/common/version?tsm_agent=PHONE;9999;com.priralio.tsmlibtest;TSM_AGENT_ID_PLACEHOLDER&agent_version=" +
                getPackageVersion(context, "com.priralio.tsmproxy").replace(".", "");
    }

    public static String getPackageVersion(Context context, String packageName) {
        PackageInfo pkgInfo = null;
        try {
            // Flags 0 asks only for basic package info, which includes versionName. A missing
            // package is logged and reported as an empty version.
            pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            logError("UsimLib", "NameNotFoundException", e);
        }
        return pkgInfo != null ? pkgInfo.versionName : "";
    }

    public static void logError(String msg, String cause, Throwable throwable) {
        // Unlike logMessage, errors are gated by the fixed level 6, so they print only when
        // logLevel is 6 or less. Message and cause are joined with ", " under the tag UsimLib.
        if (6 >= logLevel)
            Log.v("UsimLib", msg + ", " + cause, throwable);
    }

    /** logMessage under the name the listener binder calls. */
    public static void log(int level, String msg1, String msg2) {
        logMessage(level, msg1, msg2);
    }

    /** logError under the name the listener binder calls. */
    public static void logException(String msg, String cause, Throwable throwable) {
        logError(msg, cause, throwable);
    }

    public static void logMessage(int level, String msg1, String msg2) {
        // Prints at verbose priority under the tag UsimLib when level is at least logLevel. For
        // example, a level 3 message is dropped while logLevel is 7.
        if (level >= logLevel)
            Log.v("UsimLib", msg1 + ", " + msg2);
    }
}
