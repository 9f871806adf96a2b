/*
 * Zero-argument action that URL-encodes the param field of a ResPririRioSwitchParam and appends
 * it, along with the service id and key, to a Const host and path. It then launches
 * ActivityPririRio with that URL and request code 52.
 */
package app.ui.listener;

import android.content.Intent;

import app.account.util.AppBaseActivity;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.model.response.ResPririRioSwitchParam;
import com.wellevel.priririo.activity.ActivityPririRio;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/** Opens the MyLG iD page with the returned switch parameter. */
public final class PririRioParamAction extends Lambda<Unit> implements Function0<Unit> {
    public final AppBaseActivity activity;
    public final ResPririRioSwitchParam switchParam;

    public PririRioParamAction(AppBaseActivity activity, ResPririRioSwitchParam param) {
        super(0);
        this.activity = activity;
        this.switchParam = param;
    }

    @Override public final Unit invoke() {
        String param = switchParam.param;
        String url;

        try {
            // Example: a param of "a b&c" is encoded as "a+b%26c", so spaces and ampersands cannot
            // break the query string.
            url = new StringBuilder(
                Const.INSTANCE.getLgIdHostUrl() + Const.INSTANCE.getLgIdRA1()
            ).append("?affSvcId=")
                .append(Const.INSTANCE.getLgIdAffSvcIdProd())
                .append("&affSvcKey=")
                .append(Const.INSTANCE.getLgIdAffSvcKeyProd())
                .append("&param=")
                .append(URLEncoder.encode(param, Charset.forName("UTF-8").toString()))
                .toString();
        } catch (UnsupportedEncodingException e) { throw sneakyThrow(e); }

        Intent intent = new Intent(activity, ActivityPririRio.class);
        intent.putExtra("PRIRIRIO_URL", url);
        // The string extra PRIRIRIO_URL carries the URL, and request code 52 identifies the result
        // in onActivityResult.
        activity.startActivityForResult(intent, 52);
        return Unit.INSTANCE;
    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the UnsupportedEncodingException is thrown as is.
        throw (T) thrown;
    }
}
