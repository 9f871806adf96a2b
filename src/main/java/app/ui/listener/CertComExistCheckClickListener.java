/*
 * Handles a tap by sending the activity's member id to the server as an existence check. It wraps
 * the id in a ReqCompExist and builds an HPApi client from the application context. Only the
 * memberId field of the request reaches the HPApi.checkCompExist call, which the shared ApiManager
 * enqueues. The reply goes to a CertComExistCallback bound to the same activity.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.feature.network.api.HPApi;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.manager.HPClientManager;
import com.hi.pineapple.feature.network.model.request.ReqCompExist;
import com.hi.pineapple.ui.activity.screen.CertComActivity;

import java.util.Objects;

public final class CertComExistCheckClickListener implements View.OnClickListener {
    public final CertComActivity activity;

    public CertComExistCheckClickListener(CertComActivity certComActivity) {
        this.activity = certComActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = this.activity.getMemberId();
        // A missing member id throws NullPointerException here, so nothing is enqueued without
        // one.
        Objects.requireNonNull(str);
        ReqCompExist req = new ReqCompExist(str);
        ApiManager apiManager = ApiManager.instance;
        CertComExistCallback callback = new CertComExistCallback(this.activity);
        Objects.requireNonNull(apiManager);
        // A Retrofit client and HPApi proxy are built on every tap, not cached.
        apiManager.enqueue(HPClientManager.getRetrofit$default(HPClientManager.instance, HPApplication.getAppContext(), false, 2).create(HPApi.class).checkCompExist(req.memberId), callback, true);
    }
}
