/*
 * Handles the members response for the card balance screen and decides whether the balance may
 * load. The body is parsed into ResSimpleMembers and saved, login is checked, and the main member
 * is read back from shared preferences. With building, company and member type all present, a
 * page-right request is enqueued through checkPageAuth, and its reply is handled by the nested
 * object. That reply either loads the balance or shows a popup whose button listeners receive this
 * lambda. Each failed step ends in the activity's login-expired or server-invalid popup.
 */
package app.ui.listener

import com.google.gson.Gson
import android.content.Context
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqCheckRight
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResCheckRight
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.screen.CardBalanceActivity
import com.hi.pineapple.ui.layout.CommonPopup
import app.network.ApiCallbackImpl
import app.prefs.PreferencesManager
import unnamed.CertComClickListener
import retrofit2.Response

/**
 * 회원 정보 응답을 저장한 뒤 카드 잔액 화면("remaining") 접근 권한을 확인하는 람다.
 */
internal class CardBalanceMembersLambda(@JvmField val activity: CardBalanceActivity) :
    (Response<JsonObject>) -> Unit {

    /**
     * Stores the members response, then asks the server whether the "remaining" page is allowed
     * before loading the balance. A null body goes to the server popup.
     */
    override fun invoke(response: Response<JsonObject>) {
        // Retrofit's body() is null when no body was parsed; that case skips everything and
        // reaches the server-invalid popup at the end.
        val jsonObj = response.body()
        // Gson maps the JSON into ResSimpleMembers; the casts through ResBase and back leave the
        // same object.
        val resMembers = if (jsonObj != null) {
            (Gson().fromJson(jsonObj, ResSimpleMembers::class.java) as ResBase) as ResSimpleMembers
        } else {
            null
        }
        if (resMembers != null) {
            // The response is saved before the login check, so it is stored even when the
            // login-expired popup follows.
            PreferencesManager.saveMemberInfo(resMembers)
            if (!HPApplication.isLoggedIn()) {
                activity.showLoginExpiredPopup()
                return
            }
            // Opens the private HP_PREFERENCE preferences when PreferencesManager has none yet, so
            // the !! read on the next line has a value.
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences =
                    HPApplication.getAppContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            // The main member comes from stored JSON, not from resMembers; a missing or empty
            // string gives null and leads to the login-expired popup.
            val memberInfo = PreferencesManager.preferences!!.getString("key_main_member_info", "")
            val mainMember = if (!memberInfo.isNullOrEmpty()) {
                Gson().fromJson(memberInfo, ResSimpleMembers::class.java) as ResSimpleMembers
            } else {
                null
            }
            // All three fields must be non-empty; for example, a blank companyId skips the request
            // and shows the login-expired popup.
            if (mainMember != null && !mainMember.buildingId.isNullOrEmpty() && !mainMember.companyId.isNullOrEmpty() && !mainMember.memberTypeCode.isNullOrEmpty()) {
                // The request object only gathers the values; its fields are passed one by one to
                // checkPageAuth below.
                val reqCheckRight = ReqCheckRight(
                    mainMember.buildingId,
                    mainMember.companyId,
                    mainMember.memberTypeCode,
                    "remaining"
                )

                // 권한 확인 응답 처리 (팝업 버튼 리스너에 자신을 넘기므로 object로 둔다)
                val checkRightLambda = object : (Response<JsonObject>) -> Unit {
                    // The popup button listeners get the enclosing CardBalanceMembersLambda, whose
                    // activity they start from or finish.
                    override fun invoke(rightResponse: Response<JsonObject>) {
                        val resObj = rightResponse.body()
                        val res = if (resObj != null) {
                            (Gson().fromJson(resObj, ResCheckRight::class.java) as ResBase) as ResCheckRight
                        } else {
                            null
                        }
                        if (res != null) {
                            // Any value other than "Y" in any case, such as "N", shows the
                            // no-rights popup with listener codes 2 and 3 and stops.
                            if (!res.isServiceAuth.equals("Y", ignoreCase = true)) {
                                activity.findViewById<CommonPopup>(R.id.base_popup).show(
                                    activity.getString(R.string.err_no_rights),
                                    0, null,
                                    CertComClickListener(2, this@CardBalanceMembersLambda),
                                    null,
                                    CertComClickListener(3, this@CardBalanceMembersLambda),
                                    true, true, null
                                )
                                return
                            }

                            // When company approval is required, the balance loads only if the
                            // stored member has comcertYn "Y". Otherwise the cert popup uses
                            // listener codes 0 and 1.
                            if (res.compApprovReqYn.equals(
                                    "Y",
                                    ignoreCase = true
                                )
                            ) {
                                // mainMember is the same stored member checked above, captured by
                                // this object.
                                if (mainMember.comcertYn.equals("Y", ignoreCase = true)) {
                                    CardBalanceActivity.loadBalance(activity)
                                } else {
                                    activity.findViewById<CommonPopup>(R.id.base_popup)
                                        .show(
                                            activity.getString(R.string.err_need_cert_com),
                                            0, null,
                                            CertComClickListener(0, this@CardBalanceMembersLambda),
                                            null,
                                            CertComClickListener(1, this@CardBalanceMembersLambda),
                                            true, true, null
                                        )
                                }
                                return
                            }

                            // This is reached only when service is authorized and company approval
                            // is not required.
                            CardBalanceActivity.loadBalance(activity)
                        } else {
                            // A reply with no body ends here rather than loading the balance.
                            activity.showServerInvalidPopup()
                        }
                    }
                }

                // ApiCallbackImpl wraps checkRightLambda together with the activity; the trailing
                // true is passed through to ApiManager unchanged.
                ApiManager.instance.enqueue(
                    HPClientManager.instance.getClient(HPApplication.getAppContext()).create(HPApi::class.java)
                        .checkPageAuth(
                            reqCheckRight.buildingId,
                            reqCheckRight.companyId,
                            reqCheckRight.memberType,
                            reqCheckRight.servicePath
                        ),
                    ApiCallbackImpl(activity, checkRightLambda, null), true
                )
            } else {
                // This is reached when no main member is stored or one of its three ids is empty.
                activity.showLoginExpiredPopup()
            }
        } else {
            // The members response had no body, so nothing was saved.
            activity.showServerInvalidPopup()
        }
    }
}
