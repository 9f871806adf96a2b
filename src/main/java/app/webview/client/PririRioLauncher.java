/*
 * Builds the launch URL from the host, path, service id and service key that Const supplies, adds
 * the caller's parameter, and starts the PririRio activity with that URL. Any exception, including
 * the checked one that URLEncoder.encode declares, escapes through rethrow.
 */
package app.webview.client;

import android.content.Intent;

import com.hi.pineapple.constant.Const;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;
import com.wellevel.priririo.activity.ActivityPririRio;

import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

/**
 * Opens ActivityPririRio with a URL built from Const values. The result comes back to the activity
 * under request code 52.
 */
public final class PririRioLauncher extends Lambda<Unit> implements Function0<Unit> {
    public final HPWebViewActivity activity;
    public final String param;

    public PririRioLauncher(HPWebViewActivity hPWebViewActivity, String str) {
        super(0);
        this.activity = hPWebViewActivity;
        this.param = str;
    }

    @Override
    public Unit invoke() {
        try {
            Const constants = Const.INSTANCE;
            // The query holds affSvcId, then affSvcKey, then param, and only param is URL-encoded
            // as UTF-8, so a param of "a b&c" is sent as "a+b%26c" and cannot split the query.
            String url = new StringBuilder(constants.getLgIdHostUrl() + constants.getLgIdRA1()).append("?affSvcId=")
                    .append(constants.getLgIdAffSvcIdProd()).append("&affSvcKey=").append(constants.getLgIdAffSvcKeyProd())
                    .append("&param=").append(URLEncoder.encode(this.param, Charsets.UTF_8.toString())).toString();
            Intent intent = new Intent(this.activity, ActivityPririRio.class);
            intent.putExtra("PRIRIRIO_URL", url);
            this.activity.startActivityForResult(intent, 52);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
