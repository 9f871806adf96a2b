/*
 * Click handler on the profile screen that branches on the member's priririoJoinYn flag. When the
 * flag is "Y", it runs MyInfoAuthLaunchAction through
 * PermissionActivity.runWithPermission$default; that action builds an account URL from Const
 * values and the encoded memaccifId, then opens ActivityPririRio with request code 54. Otherwise
 * it calls listenForPhoneCert and then pushes PhoneAuthActivity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.account.util.PermissionActivity;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.model.response.ResMembers;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;
import com.hi.pineapple.ui.activity.web.PhoneAuthActivity;
import com.wellevel.priririo.activity.ActivityPririRio;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Opens MyLG iD when the member's join flag is "Y"; else, lands on the phone authentication screen.
 */
public final class MyInfoAuthClickListener implements View.OnClickListener {
    public final MyInfoActivity activity;

    public MyInfoAuthClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        ResMembers members = activity.memberInfo;
        ResMembers.AddInfo info;
        // A missing member, a missing addInfo or a null flag all count as not joined.
        String joinYn = members != null && (info = members.addInfo) != null ? info.priririoJoinYn : null;
        // Upper-casing with Locale.ROOT is independent of the device language, so "y" also
        // matches.
        boolean lgIdExists = joinYn != null && Intrinsics.areEqual(joinYn.toUpperCase(Locale.ROOT), "Y");

        // listenForPhoneCert runs before the PhoneAuthActivity launch below, and only in the
        // not-joined case.
        if (!lgIdExists) activity.listenForPhoneCert();
        // The mask selects which arguments take their default values
        if (lgIdExists) PermissionActivity.runWithPermission$default(
            activity,
            false, false,
            new MyInfoAuthLaunchAction(),
            3, null
        ); else activity.startActivityWithPush(
            new Intent(activity, PhoneAuthActivity.class)
        );
    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /** Opens the MyLG iD page for the member's account. */
    private final class MyInfoAuthLaunchAction extends Lambda<Unit> implements Function0<Unit> {
        MyInfoAuthLaunchAction() {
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
            try {
                // Query order is affSvcId, affSvcKey, memAccIfId, rtnUrl. Only memAccIfId is
                // percent-encoded; the other Const values are appended verbatim.
                url = new StringBuilder(
                    Const.INSTANCE.getLgIdHostUrl() + Const.INSTANCE.getLgIdR17()
                ).append("?affSvcId=")
                    .append(Const.INSTANCE.getLgIdAffSvcIdProd())
                    .append("&affSvcKey=")
                    .append(Const.INSTANCE.getLgIdAffSvcKeyProd())
                    .append("&memAccIfId=")
                    .append(URLEncoder.encode(memAccIfId, Charset.forName("UTF-8").toString()))
                    .append("&rtnUrl=")
                    .append(Const.INSTANCE.getLgIdReturnFullUrl())
                    .toString();
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so encode does not take this path in
                // practice.
                throw sneakyThrow(e);
            }

            Intent intent = new Intent(activity, ActivityPririRio.class);
            intent.putExtra("PRIRIRIO_URL", url);
            // Request code 54 is what the activity's onActivityResult receives for this launch.
            activity.startActivityForResult(intent, 54);
            return Unit.INSTANCE;
        }
    }
}
