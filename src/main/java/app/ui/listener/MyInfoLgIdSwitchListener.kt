/*
 * Each click requests registration info through ApiManager. Depending on the parsed reply, it
 * either starts a switch request through PermissionActivity or shows that class's error popup.
 * Only a reply whose resultAt is Y and whose param is non-empty reaches the switch request.
 */
package app.ui.listener

import android.view.View
import app.account.util.PermissionActivity
import app.network.ApiCallbackImpl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqPririRioSwitchParam
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResPririRioSwitchParam
import com.hi.pineapple.ui.activity.screen.MyInfoActivity
import retrofit2.Response

/**
 * 마이페이지 계정 전환 버튼 클릭 리스너
 */
class MyInfoLgIdSwitchListener(
    private val activity: MyInfoActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val data = ReqPririRioSwitchParam()

        // ApiCallbackImpl receives only the success lambda, and its other handler slot is null.
        // The trailing true is passed to ApiManager.enqueue unchanged.
        ApiManager.enqueue(
            HPClientManager.getInstance(HPApplication.getInstance())
                .create(HPApi::class.java)
                .getPririRioRegistInfo(),
            ApiCallbackImpl(activity, { response: Response<JsonObject> ->
                val result = response.body()?.let {
                    // The cast through ResBase and back to ResPririRioSwitchParam is null only when
                    // the body is null.
                    Gson().fromJson(it, ResPririRioSwitchParam::class.java) as ResBase
                } as ResPririRioSwitchParam?
                if (result != null && result.resultAt?.uppercase() == "Y") {
                    // The outer check upper-cases resultAt, so "y" also passes it. Example:
                    // resultAt "y" with param "" passes the outer check but fails this one, and
                    // gets the error popup.
                    if (!result.param.isNullOrEmpty()) {
                        // The whole parsed result goes to PririRioParamAction, so the switch flow
                        // gets param together with the rest of the reply.
                        PermissionActivity.requestSwitch(activity, false, false,
                            PririRioParamAction(activity, result))
                    } else {
                        PermissionActivity.showErrorPopup(activity)
                    }
                } else {
                    // This runs for a null body and for a resultAt that is null or not Y.
                    PermissionActivity.showErrorPopup(activity)
                }
            }, null),
            true
        )
    }
}
