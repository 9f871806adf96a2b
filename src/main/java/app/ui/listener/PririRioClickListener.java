/*
 * Click handler on the profile screen whose onClick always goes through
 * PermissionActivity.runWithPermission$default with a PririRioCheckAction. That action reads
 * memaccifId from the member info and returns early when it is absent. Otherwise it builds the
 * account page URL from Const values and starts ActivityPririRio with request code 53.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.account.util.PermissionActivity;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.model.response.ResMembers;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;
import com.wellevel.priririo.activity.ActivityPririRio;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/** Opens the MyLG iD page from the profile screen. */
public final class PririRioClickListener implements View.OnClickListener {
    public final MyInfoActivity activity;

    public PririRioClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    /** Opens the MyLG iD page for the member's account. */
    private final class PririRioCheckAction extends Lambda<Unit> implements Function0<Unit> {
        PririRioCheckAction() {
            super(0);
        }

        @Override public final Unit invoke() {
            ResMembers members = activity.memberInfo;
            ResMembers.AddInfo info;
            // Without memAccIfId nothing opens, because URLEncoder.encode throws
            // NullPointerException on null.
            String memAccIfId = members != null && (info = members.addInfo) != null ? info.memaccifId : null;
            if (memAccIfId == null) {
                return Unit.INSTANCE;
            }

            String url;
            // Query order is affSvcId, affSvcKey, memAccIfId, rtnUrl. Only memAccIfId passes
            // through URLEncoder; the other Const values are appended verbatim.
            try { url = new StringBuilder(
                Const.INSTANCE.getLgIdHostUrl() + Const.INSTANCE.getLgIdR18()
            ).append("?affSvcId=")
                .append(Const.INSTANCE.getLgIdAffSvcIdProd())
                .append("&affSvcKey=")
                .append(Const.INSTANCE.getLgIdAffSvcKeyProd())
                .append("&memAccIfId=")
                .append(URLEncoder.encode(memAccIfId, Charset.forName("UTF-8").toString()))
                .append("&rtnUrl=")
                .append(Const.INSTANCE.getLgIdReturnFullUrl())
                .toString();
            } catch (UnsupportedEncodingException e) { throw sneakyThrow(e); }

            // The built URL travels to ActivityPririRio as the PRIRIRIO_URL string extra.
            Intent intent = new Intent(activity, ActivityPririRio.class);
            intent.putExtra("PRIRIRIO_URL", url);
            // Request code 53 sets this result apart in onActivityResult from the 54 used by
            // MyInfoAuthClickListener and the 52 used by PririRioParamAction.
            activity.startActivityForResult(intent, 53);
            return Unit.INSTANCE;
        }
    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the exception escapes unwrapped. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    @Override public final void onClick(View v) {
        // The mask selects which arguments take their default values
        PermissionActivity.runWithPermission$default(activity, false, false, new PririRioCheckAction(), 3, null);
    }
}
