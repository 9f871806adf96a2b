/*
 * Checks end to end that ApiManager.checkPackageVersion, sent to HPServer through ServerRule,
 * delivers a 2xx reply to onSuccess with return code 0. It then checks that the JSON body parses
 * into ResPackageVersion as version 1.0.0 with no forced update. The callback only records the
 * reply, and the test thread idles the main looper until it arrives.
 */
package com.hi.pineapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.api.ApiCallback;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.model.request.ReqPackageVersion;
import com.hi.pineapple.feature.network.model.response.ResPackageVersion;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;

/** The app's own client asks the stand-in server for the latest app version (key_custom_host = localhost). */
@RunWith(RobolectricTestRunner.class)
public class PackageVersionTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void checkPackageVersionGetsTheServersAnswer() {
        // One-element arrays let the anonymous callback store results that the test reads after
        // idling. returnCode starts at -1, so a missing code can't pass as 0.
        final Response<?>[] reply = new Response<?>[1];
        final int[] returnCode = {-1};
        ApiManager.INSTANCE.checkPackageVersion(new ReqPackageVersion(), false, new ApiCallback() {
            @Override
            public void onSuccess(Call<JsonObject> call, Response<JsonObject> response, int code) {
                // ApiManager hands a 2xx answer to onSuccess, with the returnCode header.
                reply[0] = response;
                returnCode[0] = code;
            }

            @Override
            public void onError(Call<JsonObject> call, Response<JsonObject> response, JsonObject body) {
                // An error reply or a failed call fails the test directly, rather than leaving
                // reply[0] null until idleUntil gives up.
                fail("HTTP " + response.code() + ": " + body);
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                fail("no answer from the server");
            }
        });
        ServerRule.idleUntil(() -> reply[0] != null);

        assertEquals(0, returnCode[0]);
        ResPackageVersion version = new Gson().fromJson((JsonObject) reply[0].body(), ResPackageVersion.class);
        assertEquals("1.0.0", version.packageVersion);
        assertEquals("N", version.forceUpdateYn);
    }
}
