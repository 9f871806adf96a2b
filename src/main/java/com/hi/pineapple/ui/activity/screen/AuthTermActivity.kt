/*
 * Drives a terms-agreement screen with three term items, an all-agree toggle and a footer submit
 * button. The item and toggle listeners keep each other in step and enable the footer only while
 * items 1 and 3 are both checked, so item 5 never affects it. Pressing the footer sends the three
 * agreement flags through ApiManager and, on a "Y" result, opens PhoneAuthActivity and closes this
 * screen. The header close button and the back key share one confirm popup, whose yes action
 * broadcasts a cancel action locally and finishes.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.account.util.AppBaseActivity
import app.network.ApiCallbackImpl
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqAgree
import com.hi.pineapple.feature.network.model.response.ResAgree
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.ui.activity.web.PhoneAuthActivity
import com.hi.pineapple.ui.activity.web.TermsWebViewActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.view.TermsAllView
import com.hi.pineapple.ui.view.TermsItemView
import retrofit2.Response

/**
 * 클래스명 : 회원 약관 동의화면
 **/
class AuthTermActivity : AppBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_term)

        findViewById<HeaderLayout>(R.id.authTerm_header).setTitle(getString(R.string.auth_term_title))
        findViewById<HeaderLayout>(R.id.authTerm_header).setCloseButton(object : View.OnClickListener {
            override fun onClick(v: View?){
                showCloseConfirmPopup()
            }
        })
        // The handler checks items 1 and 3 again before sending, so a press while either is
        // unchecked does nothing.
        findViewById<FooterButton>(R.id.authTerm_footerBtn).show(getString(R.string.agree_complete), 1, object : View.OnClickListener {
            override fun onClick(v: View?){
                if(areRequiredTermsChecked()) {
                    // Each item becomes an agreement code with "Y" when checked and "N" otherwise;
                    // for example, items 1 and 3 checked and 5 unchecked gives Y, Y, N.
                    val reqAgree = ReqAgree(
                        listOf(
                            ReqAgree.AgreementItem("AGRE1", if (findViewById<TermsItemView>(R.id.authTerm_terms1).checked) "Y" else "N"),
                            ReqAgree.AgreementItem("AGRE3", if (findViewById<TermsItemView>(R.id.authTerm_terms3).checked) "Y" else "N"),
                            ReqAgree.AgreementItem("AGRE5", if (findViewById<TermsItemView>(R.id.authTerm_terms5).checked) "Y" else "N")
                        )
                    )

                    // The request is queued through ApiManager, and the lambda below is the
                    // response handler given to ApiCallbackImpl.
                    ApiManager.enqueue(
                        HPClientManager.instance.getClient(HPApplication.getContext(), true).create(HPApi::class.java).agreeMerge(reqAgree), ApiCallbackImpl(
                            this@AuthTermActivity, { response: Response<JsonObject> ->
                                // 응답 JSON 을 ResAgree 로 변환
                                val body = response.body()
                                // A null body yields null without parsing; otherwise Gson maps the
                                // JSON into ResAgree, so the cast on the next line cannot fail.
                                val base: ResBase? = if (body == null) null else Gson().fromJson(body, ResAgree::class.java)
                                val res = base as ResAgree?
                                if (res?.result?.uppercase() == "Y") {
                                    startActivity(
                                        Intent(this@AuthTermActivity, PhoneAuthActivity::class.java)
                                            .putExtra("extra_type", "auth_type_update"))
                                    // Finishing right after the start keeps this screen out of the
                                    // back stack, so leaving phone auth does not return here.
                                    finish()
                                } else {
                                    findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_global_fail))
                                }
                            },
                            null
                        ), true)
                }
            }
        })

        findViewById<TermsItemView>(R.id.authTerm_terms1).setTitleAndDetail(R.string.subject_terms1, true)
        findViewById<TermsItemView>(R.id.authTerm_terms3).setTitleAndDetail(R.string.subject_terms3, true)
        findViewById<TermsItemView>(R.id.authTerm_terms5).setTitleAndDetail(R.string.subject_terms5, false)

        // All three items share one listener, which receives only the new checked state and not
        // which item changed.
        findViewById<TermsItemView>(R.id.authTerm_terms1).setOnTermsListener(termsListener)
        findViewById<TermsItemView>(R.id.authTerm_terms3).setOnTermsListener(termsListener)
        findViewById<TermsItemView>(R.id.authTerm_terms5).setOnTermsListener(termsListener)

        findViewById<TermsAllView>(R.id.authTerm_termsAll).setCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked) {
                    findViewById<TermsItemView>(R.id.authTerm_terms1).checked = true
                    findViewById<TermsItemView>(R.id.authTerm_terms3).checked = true
                    findViewById<TermsItemView>(R.id.authTerm_terms5).checked = true
                } else {
                    // Turning the toggle off clears the items only when all three are checked; for
                    // example, with 1 and 3 checked and 5 unchecked nothing is cleared and the
                    // footer stays enabled.
                    if(areRequiredTermsChecked() && findViewById<TermsItemView>(R.id.authTerm_terms5).checked) {
                        findViewById<TermsItemView>(R.id.authTerm_terms1).checked = false
                        findViewById<TermsItemView>(R.id.authTerm_terms3).checked = false
                        findViewById<TermsItemView>(R.id.authTerm_terms5).checked = false
                    }
                }
                findViewById<FooterButton>(R.id.authTerm_footerBtn).isEnabled = areRequiredTermsChecked()
            }
        })

        // The screen starts with nothing agreed and the footer disabled, and these values are set
        // after the listeners are attached.
        findViewById<TermsItemView>(R.id.authTerm_terms1).checked = false
        findViewById<TermsItemView>(R.id.authTerm_terms3).checked = false
        findViewById<TermsItemView>(R.id.authTerm_terms5).checked = false
        findViewById<TermsAllView>(R.id.authTerm_termsAll).checked = false
        findViewById<FooterButton>(R.id.authTerm_footerBtn).isEnabled = false
    }

    fun showCloseConfirmPopup() {
        findViewById<CommonPopup>(R.id.base_popup).show(
            getString(R.string.popup_login_close_no_ci), 2,
            getString(R.string.yes), object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // 인증 취소 브로드캐스트 발송
                    val intent = Intent().apply {
                        // The intent goes only through LocalBroadcastManager, so only receivers
                        // registered with it inside this app process get the cancel action.
                        action = "com.hi.pineapple.PHONE_CERT_CANCEL"
                    }
                    LocalBroadcastManager.getInstance(this@AuthTermActivity).sendBroadcast(intent) // 브로드캐스팅
                    this@AuthTermActivity.finish()
                }
            },
            getString(R.string.no), cancelable = true)
    }

    /**
     * Created when the activity is constructed, before the layout exists; its methods look views
     * up only when called, which happens after setContentView.
     */
    val termsListener : TermsItemView.TermsListener = object  : TermsItemView.TermsListener {
        override fun onCheckChanged(isChecked: Boolean) {
            if(isChecked) { // 선택시 - 모두선택 확인
                // The toggle turns on only when items 1, 3 and 5 are all checked; unchecking any
                // item turns it off in the branch below.
                if(areRequiredTermsChecked() && findViewById<TermsItemView>(R.id.authTerm_terms5).checked)
                    findViewById<TermsAllView>(R.id.authTerm_termsAll).checked = true
            } else {
                findViewById<TermsAllView>(R.id.authTerm_termsAll).checked = false
            }
            findViewById<FooterButton>(R.id.authTerm_footerBtn).isEnabled = areRequiredTermsChecked()
        }

        override fun onDetailRequested(id: Int) {
            val intent = Intent(this@AuthTermActivity, TermsWebViewActivity::class.java)
            // Ids other than items 1 and 3 leave url and title null, and those nulls are still put
            // as extras before the web view starts.
            var url: String? = null
            var title: String? = null
            when (id) {
                R.id.authTerm_terms1 -> {
                    url = Const.webHostUrl + resources.getString(R.string.url_terms1)
                    title = resources.getString(R.string.title_terms1)
                }
                R.id.authTerm_terms3 -> {
                    url = Const.webHostUrl + resources.getString(R.string.url_terms3)
                    title = resources.getString(R.string.title_terms3)
                }
            }
            intent.putExtra("extra_url", url)
            intent.putExtra("extra_title", title)
            startActivity(intent)
        }
    }

    /**
     * This check gates both the footer and submission, and it leaves item 5 out, so that item
     * never blocks agreement.
     */
    fun areRequiredTermsChecked() : Boolean {
        return findViewById<TermsItemView>(R.id.authTerm_terms1).checked && findViewById<TermsItemView>(R.id.authTerm_terms3).checked
    }

    /**
     * super is not called, so back never closes the screen directly; it only opens the same
     * confirm popup as the header close button.
     */
    override fun onBackPressed() {
        showCloseConfirmPopup()
    }
}
