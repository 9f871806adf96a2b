/*
 * Prepares the social-account rows of MyInfoRelatedActivity when SnsSetup is invoked. It gives the
 * Naver, Kakao and Google views the types 0, 1 and 2, has the activity refresh their link status,
 * and then attaches a separate click listener to each view. Each listener receives this setup
 * object.
 */
package com.hi.pineapple.ui.activity.screen

import app.ui.listener.GoogleLoginClickListener
import app.ui.listener.NaverSnsClickListener
import app.ui.listener.KakaoSnsClickListener
import com.hi.pineapple.R
import com.hi.pineapple.ui.view.SnsView

class SnsSetup(@JvmField val activity: MyInfoRelatedActivity) : () -> Unit {

    override fun invoke() {
        // The types are set before updateSnsStatus runs, and the button listeners are attached
        // only after it.
        activity.findViewById<SnsView>(R.id.sns_naver).setType(0)
        activity.findViewById<SnsView>(R.id.sns_kakao).setType(1)
        activity.findViewById<SnsView>(R.id.sns_google).setType(2)
        MyInfoRelatedActivity.updateSnsStatus(activity)
        activity.findViewById<SnsView>(R.id.sns_naver).buttonClickListener = NaverSnsClickListener(this)
        activity.findViewById<SnsView>(R.id.sns_kakao).buttonClickListener = KakaoSnsClickListener(this)
        activity.findViewById<SnsView>(R.id.sns_google).buttonClickListener = GoogleLoginClickListener(this)
    }
}
