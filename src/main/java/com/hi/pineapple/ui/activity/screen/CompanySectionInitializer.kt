/*
 * Fills the company section of MyInfoRelatedActivity when invoked. It shows a building name,
 * resets the company spinner and requests the company list for the member's building, then sets
 * spinner and channel-button listeners that receive this initializer. The activity's members must
 * be non-null, since several steps read it with !!. When isInsertCompany is set, the header,
 * description and footer are switched to the register-company texts.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.Context
import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.TextView
import app.network.ApiCallbackImpl
import app.prefs.PreferencesManager
import app.ui.listener.CompaniesCallback
import app.ui.listener.MyInfoKakaoTalkClickListener
import app.ui.listener.MyInfoSpinnerListener
import app.ui.listener.MyInfoTabClickListener
import com.google.gson.Gson
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqCompanies
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.view.HPSpinner

internal class CompanySectionInitializer(@JvmField val activity: MyInfoRelatedActivity) : () -> Unit {
    override fun invoke() {
        // Fall back to the stored main member info when the building name is missing
        activity.findViewById<TextView>(R.id.com_building).text = activity.members!!.buildingInfo?.buildingName ?: run {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            val pref: SharedPreferences = PreferencesManager.preferences!!
            val memberInfo = pref.getString("key_main_member_info", "")
            val simpleMembers = if (!memberInfo.isNullOrEmpty()) {
                Gson().fromJson(
                    memberInfo,
                    ResSimpleMembers::class.java
                ) as ResSimpleMembers
            } else {
                null
            }
            simpleMembers?.buildingGroupName
        }
        activity.findViewById<HPSpinner>(R.id.com_spCompany).setDefaultText(R.string.choose_company)
        activity.companyId = activity.members!!.companyId
        // buildingId may be null, in which case ReqCompanies is built with null.
        val buildingId = activity.members?.buildingInfo?.buildingId
        // Old items are cleared and the spinner reset before the request is sent, so companyItems
        // is empty when getCompanies is called.
        activity.companyItems.clear()
        activity.findViewById<HPSpinner>(R.id.com_spCompany).resetToDefault()
        ApiManager.instance.getCompanies(ReqCompanies(buildingId), true, ApiCallbackImpl(activity, CompaniesCallback(activity), null))

        activity.findViewById<HPSpinner>(R.id.com_spCompany).setOnItemSelectedListener(MyInfoSpinnerListener(this))
        activity.findViewById<ImageView>(R.id.com_btnKakaoChnl).setOnClickListener(MyInfoKakaoTalkClickListener(this))

        if (activity.isInsertCompany) {
            activity.findViewById<HeaderLayout>(R.id.infoRel_header).hideBackButton()
            activity.findViewById<HeaderLayout>(R.id.infoRel_header).setCloseButton(MyInfoTabClickListener(this))
            activity.findViewById<HeaderLayout>(R.id.infoRel_header).setTitle(activity.getString(R.string.info_rel_reg_com_title))
            activity.findViewById<TextView>(R.id.com_desc).text = activity.getString(R.string.info_rel_reg_com_desc)
            activity.findViewById<FooterButton>(R.id.infoRel_footerBtn).setTitle(activity.getString(R.string.finish_register))
        }
    }
}
