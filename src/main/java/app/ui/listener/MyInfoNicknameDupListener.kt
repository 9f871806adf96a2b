/*
 * Checks the nickname typed on the NicknameSetup tab for duplicates and records the outcome on the
 * tab's activity. The click reads nick_nickname, sends it through ApiManager.checkDupNickname, and
 * the success lambda sets nicknameChecked and pendingNickname. It then shows a popup on base_popup
 * and either refreshes the nickname button or disables the footer button. A null parsed body
 * leaves all state and views as they were.
 */
package app.ui.listener

import android.view.View
import app.network.ApiCallbackImpl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqDupNickname
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResDupNickname
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.view.HPEditText
import com.hi.pineapple.ui.view.getText
import retrofit2.Response

/**
 * 마이페이지 닉네임 중복확인 클릭 리스너
 */
class MyInfoNicknameDupListener(
    private val tab: com.hi.pineapple.ui.activity.screen.NicknameSetup
) : View.OnClickListener {

    override fun onClick(v: View) {
        val data = ReqDupNickname(tab.activity.findViewById<HPEditText>(R.id.nick_nickname).getText())

        ApiManager.checkDupNickname(data, true,
            ApiCallbackImpl(tab.activity, { response: Response<JsonObject> ->
                val result = response.body()?.let {
                    Gson().fromJson(it, ResDupNickname::class.java) as ResBase
                } as ResDupNickname?
                if (result != null) {
                    // Upper-casing lets "y" count as available. A null resultAt takes the else
                    // branch.
                    if (result.resultAt?.uppercase() == "Y") {
                        tab.activity.nicknameChecked = true
                        // The field is read again when the response arrives, so this stores
                        // whatever the field holds then, which can differ from the text sent in
                        // the request.
                        tab.activity.pendingNickname = tab.activity.findViewById<HPEditText>(R.id.nick_nickname).getText()
                        val popup = tab.activity.findViewById<CommonPopup>(R.id.base_popup)
                        CommonPopup.show(popup,
                            tab.activity.getString(R.string.m_popup_11_c),
                            1,
                            tab.activity.getString(R.string.confirm))
                        // This runs after nicknameChecked and pendingNickname are set, so the
                        // button update sees the new values.
                        MyInfoRelatedActivity.updateNickButton(tab.activity)
                    } else {
                        tab.activity.nicknameChecked = true
                        // pendingNickname is cleared here, so a taken nickname is never kept as
                        // pending.
                        tab.activity.pendingNickname = ""
                        val popup = tab.activity.findViewById<CommonPopup>(R.id.base_popup)
                        CommonPopup.show(popup,
                            tab.activity.getString(R.string.m_popup_login_dupl_nick_c_i),
                            0,
                            null,
                            null,
                            null,
                            null,
                            false,
                            true)
                        val btn = tab.activity.findViewById<FooterButton>(R.id.infoRel_footerBtn)
                        // The footer button is disabled directly here, not through
                        // updateNickButton.
                        btn.isEnabled = false
                    }
                }
            }, null)
        )
    }
}
