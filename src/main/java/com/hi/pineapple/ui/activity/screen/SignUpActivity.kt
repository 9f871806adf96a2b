/*
 * Runs a three-step registration flow in one activity. Step 1 takes an email, a nickname and a
 * terms choice on top of the identity values passed in the launching intent. Step 2 can link a
 * Google, Kakao or Naver account across two sub-screens, and step 3 picks a building, company,
 * floor and seat before the register call is sent. The step and subStep counters hold the current
 * position: every move changes them and then calls updateStepView, which picks the visible view,
 * title, header buttons and footer action. All steps write into one shared ReqRegister, and a
 * successful response stores the tokens and shows the finish popup.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import app.config.AppConfig
import app.analytics.AnalyticsLogger
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqCompanies
import com.hi.pineapple.feature.network.model.request.ReqRegister
import com.hi.pineapple.feature.network.model.response.ResRegister
import app.googlelogin.GoogleLoginManager
import app.kakao.login.KakaoLogin
import app.kakao.callback.NaverLoginManager
import app.model.LocationModel
import app.prefs.PreferencesManager
import app.account.util.CoverScrollBinder
import app.ui.listener.EmailInputListener
import app.ui.listener.FloorSpinnerListener
import app.ui.listener.KakaoTalkClickListener
import app.ui.listener.PositionSpinnerListener
import app.ui.listener.SignUpClickListener
import app.ui.listener.SignUpCompaniesHandler
import app.ui.listener.SignUpEmailDupListener
import app.ui.listener.SignUpKakaoLoginClickListener
import app.ui.listener.SignUpNicknameDupListener
import app.ui.listener.SignUpNicknameWatcher
import app.ui.listener.SignUpSocialLoginClickListener
import app.ui.listener.SignUpSpinnerListener
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.layout.InputEmail
import com.hi.pineapple.ui.layout.MotionCoverLayout
import com.hi.pineapple.ui.layout.SignupHeader
import com.hi.pineapple.ui.view.HPEditText
import com.hi.pineapple.ui.view.HPSpinner
import com.hi.pineapple.ui.view.TermsItemView
import app.network.ApiCallbackImpl as ActivityApiCallback
import app.network.ApiResponseHandler
import app.network.escapeHtml
import app.network.formatPhoneNumber
import app.network.getGenderLabel
import retrofit2.Call
import retrofit2.Response
import unnamed.SignUpBuildingClickListener
import unnamed.SignUpClickListener as SignUpPopupAction

/**
 * onCreate passes the cover layout, header and scroll view to bind before anything else.
 * updateStepView calls reattachScrollListener only after the first layout is done.
 */
class SignUpActivity : CoverScrollBinder() {

    /**
     * Current step, 1 to 3. Going back from step 1 sets it to 0, and updateStepView treats 0 as a
     * request to close the activity.
     */
    var step = 1
    /**
     * Position inside a step: 0 for the single-screen steps, and 1 or 2 inside step 2, as given by
     * stepCounts.
     */
    var subStep = 0
    /**
     * Set true at the end of onCreate. Until then, updateStepView skips the step-1 field reset and
     * the scroll-listener reattach.
     */
    var initialized = false
    /**
     * Enables the footer button only when both the email and the nickname have content. Email
     * counts as present when the id part is non-empty and a domain spinner item other than
     * position 0 is chosen.
     */
    fun updateNextButtonState() {
        val nextBtn = findViewById<FooterButton>(R.id.signup_footerBtn)

        val emailLayout = findViewById<InputEmail>(R.id.step1_email)
        val idInput = emailLayout.findViewById<HPEditText>(R.id.email_id)
        var isEmailOk = idInput.text.isNotEmpty()

        if (isEmailOk) {
            val spinner = emailLayout.findViewById<Spinner>(R.id.email_spinner)
            // Position 0 counts as no domain chosen, so the email fails even when the id part is
            // typed.
            if(spinner.selectedItemPosition > 0) {
                val spinnerCount = emailLayout.findViewById<Spinner>(R.id.email_spinner).selectedItemPosition
                val customSelectionCount = emailLayout.findViewById<Spinner>(R.id.email_spinner).adapter.count - 1;

                // The last adapter item means the domain is typed by hand, so the domain field
                // must be filled too. For example, with 5 items, selecting position 4 requires
                // email_domain to be filled, while position 2 does not.
                if(spinnerCount == customSelectionCount) {
                    val domainInput = emailLayout.findViewById<HPEditText>(R.id.email_domain)
                    isEmailOk = domainInput.isFilled()
                }
            } else {
                isEmailOk = false
            }
        }

        val nickInput = findViewById<HPEditText>(R.id.step1_nickname)
        val isNickOk = nickInput.isFilled()

        nextBtn.isEnabled = isEmailOk && isNickOk
    }

    /**
     * Sub-screen count per step, indexed by step - 1. Step 2 has two screens (the link choice and
     * the linked result), so the flow has four views in total.
     */
    val stepCounts = intArrayOf(
        1,
        2,
        1
    )    // step별 subStep 개수

    /**
     * Lazy so that the views are looked up on first use, after setContentView in onCreate has
     * inflated them. The order must follow the flattened step/subStep index that updateStepView
     * computes.
     */
    val stepViews: Array<View> by lazy {
        arrayOf(
            findViewById<View>(R.id.signup_step1),
            findViewById<View>(R.id.signup_step2_1),
            findViewById<View>(R.id.signup_step2_2),
            findViewById<View>(R.id.signup_step3)
        )
    }

    /**
     * Indexed by step - 1 in updateStepView.
     */
    val titleIds = arrayOf(
        R.string.title_step1,
        R.string.title_step2,
        R.string.title_step3
    )

    /**
     * Built up across all three steps and sent as-is by completeListener. Going back to step 1 or
     * entering step 3 clears the parts that those steps own.
     */
    val request = ReqRegister()
    var userName: String = ""
    var userGender: String = ""
    var userPhone: String = ""
    var userEmail: String = ""
    var accountId: String = ""
    val resultIntent = Intent()

    /**
     * Moves one screen back. Inside step 2 it goes from sub-screen 2 to 1. Otherwise it drops a
     * step and lands on that step's first sub-screen. For example, from step 3 it goes to step 2,
     * subStep 1, the link choice, not the linked result. From step 2, subStep 1 it goes to step 1,
     * subStep 0. From step 1 it sets step to 0, which updateStepView turns into finishSignUp.
     */
    fun goToPreviousStep() {
        if (subStep > 1) {
            subStep--
        } else {
            val goTo = step - 1
            step = goTo
            if (goTo < 0) {
                finishSignUp()
                return
            }
            subStep = if (goTo > 0) {
                val space = stepCounts[goTo - 1]
                if (space > 1) 1 else 0
            } else {
                0
            }
        }
        updateStepView()
    }

    /**
     * Turns step and subStep into one index into stepViews. The index starts at -1, adds the
     * screen counts of all earlier steps, then adds subStep, treating 0 as 1. Worked through with
     * stepCounts 1, 2, 1: step 1 gives 0; step 2, subStep 1 gives 1; step 2, subStep 2 gives 2;
     * step 3 gives -1 + 1 + 2 + 1 = 3. It then sets up the header and footer for that step.
     */
    fun updateStepView() {
        if (step == 0) {
            finishSignUp()
            return
        }

        // title 변경
        val titleId = titleIds[step - 1]
        findViewById<HeaderLayout>(R.id.signup_header)
            .setTitle(this.resources.getString(titleId))

        // step에 따른 목표 view idx 계산
        var totalOffset = -1
        for (i in 0 until (step - 1)) {
            totalOffset += stepCounts[i]
        }
        val adjustedSubStep = if (subStep > 0) subStep else 1
        val currentViewIndex = totalOffset + adjustedSubStep
        val stepView = stepViews

        // view 변경
        for (i: Int in stepView.indices) {
            if (currentViewIndex == i) {
                stepView[i].visibility = View.VISIBLE
            } else {
                stepView[i].visibility = View.GONE
            }
        }

        //  header 처리
        findViewById<SignupHeader>(R.id.signup_top).setHeader(step)

        when (step) {
            1 -> {
                // footer 처리
                findViewById<FooterButton>(R.id.signup_footerBtn).show(
                    this.resources.getString(R.string.next),
                    1,
                    nextListener
                )

                // initialize
                if (initialized) {
                    // Coming back to step 1 clears every input, the request fields step 1 owns,
                    // and the duplicate-check results. The user must check the email and nickname
                    // again before moving on.
                    val emailLayout = findViewById<InputEmail>(R.id.step1_email)
                    // 이메일 입력창
                    emailLayout.findViewById<HPEditText>(R.id.email_id).setText("")

                    // 선택된 이메일 도메인 스피너
                    emailLayout.findViewById<Spinner>(R.id.email_spinner).setSelection(0)

                    // 사용자 직접 입력한 이메일 도메인
                    emailLayout.findViewById<HPEditText>(R.id.email_domain).setText("")
                    emailLayout.findViewById<HPEditText>(R.id.email_domain)
                        .visibility = View.GONE

                    // nickname
                    findViewById<HPEditText>(R.id.step1_nickname).setText("")

                    // terms
                    findViewById<TermsItemView>(R.id.step1_terms).checked = false

                    request.memberId = ""
                    request.snsLoginInfo.memberId = ""
                    request.memberNickname = ""
                    request.memberAgreements = null

                    emailChecked = false
                    nicknameChecked = false
                    checkedEmail = ""
                    checkedNickname = ""

                    // Refills the read-only identity rows and the email from the intent values
                    // kept in onCreate, so the reset only drops what the user typed.
                    findViewById<TextView>(R.id.step1_name).text = userName
                    findViewById<TextView>(R.id.step1_gender).text = getGenderLabel(userGender)
                    findViewById<TextView>(R.id.step1_mobileNo).text =
                        formatPhoneNumber(userPhone)
                    findViewById<InputEmail>(R.id.step1_email).splitEmailAddr(userEmail)
                }

                // Re-derives the footer state from the cleared fields. Without this, the button
                // could stay enabled from an earlier visit.
                updateNextButtonState()
                findViewById<HeaderLayout>(R.id.signup_header).setCloseButton(
                    BackButtonListener(
                        0,
                        this
                    )
                )
                findViewById<HeaderLayout>(R.id.signup_header).hideBackButton()
            }

            2 -> {
                when(subStep) {
                    1 -> {
                        // Runs on every entry to the link choice screen, including coming back
                        // from step 3. Any earlier link is dropped, and snsLoginInfo goes back to
                        // the unlinked state.
                        initSnsInfo()
                        findViewById<FooterButton>(R.id.signup_footerBtn).show(
                            this.resources.getString(R.string.do_on_next),
                                1,
                                doOnNextListener)

                        findViewById<FooterButton>(R.id.signup_footerBtn).isEnabled = true
                    }
                    2 -> {
                        findViewById<FooterButton>(R.id.signup_footerBtn).show(
                            this.resources.getString(R.string.next),
                                1,
                                doOnNextListener)

                        findViewById<FooterButton>(R.id.signup_footerBtn).isEnabled = true
                    }
                }

                // Step 2 and step 3 show a back arrow instead of the close button, and both arrows
                // call goToPreviousStep.
                findViewById<HeaderLayout>(R.id.signup_header).setBackButton(
                    BackButtonListener(1, this)
                )
                findViewById<HeaderLayout>(R.id.signup_header).hideCloseButton()
            }

            3 -> {
                findViewById<FooterButton>(R.id.signup_footerBtn).show(
                    getString(R.string.complete),
                    1,
                    completeListener
                )

                // initialize
                // 건물 검색 결과
                findViewById<TextView>(R.id.step3_txtBuilding).text = ""

                // 회사, 층, 좌석 spinner
                findViewById<HPSpinner>(R.id.step3_spCompany).setDefaultText((R.string.choose_company))
                findViewById<HPSpinner>(R.id.step3_spFloor).setDefaultText((R.string.choose_floor))
                findViewById<HPSpinner>(R.id.step3_spPosition).setDefaultText((R.string.choose_position))

                // data bind
                request.companyId = ""
                // Entering step 3 always starts the workplace choice over: the building, company,
                // floor and seat codes are blanked along with the request fields built from them.
                request.mainWorkplace = null

                bindCode = ""
                locationCode = ""
                floorCode = ""
                positionCode = ""

                // Stays disabled until the step-3 choices re-enable it elsewhere; the building
                // search result handler in onActivityResult only disables it.
                findViewById<FooterButton>(R.id.signup_footerBtn).isEnabled = false    // disabled

                findViewById<HeaderLayout>(R.id.signup_header).setBackButton(
                    BackButtonListener(2, this)
                )
                findViewById<HeaderLayout>(R.id.signup_header).hideCloseButton()
            }
        }
        // Skipped during onCreate, before the cover binding has a first layout.
        if (initialized) {
            reattachScrollListener()
        }
    }

    /**
     * Closes with RESULT_CANCELED. The only success path shown ends in the finish popup, not here.
     */
    fun finishSignUp() {
        setResult(RESULT_CANCELED)
        finish()
    }

    // step1, step2 listener
    val nextListener = StepButtonListener(0, this)
    val doOnNextListener = StepButtonListener(1,this)

    // step3 listener
    @JvmField var bindCode = ""
    @JvmField var locationCode = ""
    @JvmField var floorCode = ""
    @JvmField var positionCode = ""

    /**
     * Backing lists for the step-3 spinners. companyList is cleared whenever a different building
     * is chosen.
     */
    @JvmField val companyList = ArrayList<LocationModel>()
    @JvmField val floorList = ArrayList<LocationModel>()
    @JvmField val positionList = ArrayList<LocationModel>()

    /**
     * Handles the register call that completeListener enqueues. Error responses go to
     * ApiResponseHandler, and transport failures go to showNetworkError.
     */
    private val receiver = object : ApiCallback {
        override fun onError(call: Call<JsonObject?>, response: Response<JsonObject?>, data: JsonObject?) {
            ApiResponseHandler.handleError(this@SignUpActivity, response, data, null)
        }

        override fun onSuccess(call: Call<JsonObject?>, response: Response<JsonObject?>, status: Int) {
            // Parses the JSON body with Gson. Success requires status 0 and a parsed body,
            // otherwise the generic failure popup is shown.
            val resRegister: ResRegister? = response.body()?.let { Gson().fromJson(it, ResRegister::class.java) as ResRegister }
            if (status == 0 && resRegister != null) {
                val currentTime = System.currentTimeMillis()
                // expiresIn is taken as seconds and turned into an absolute epoch-millisecond
                // time. For example, expiresIn 3600 at time T gives T + 3,600,000.
                val expireTime = resRegister.tokenInfo!!.expiresIn.toLong() * 1000 + currentTime
                PreferencesManager.getEditor().putLong("key_access_token_expire_at", expireTime).commit()
                PreferencesManager.getEditor().putString("key_access_token", resRegister.tokenInfo!!.accessToken).commit()
                PreferencesManager.getEditor().putString("key_refresh_token", resRegister.tokenInfo!!.refreshToken).commit()

                // 등록 완료 후 초기화
                findViewById<SignupHeader>(R.id.signup_top).resetHeader()
                val signUpPopup = findViewById<View>(R.id.signup_finish_popup)
                signUpPopup.visibility = View.VISIBLE

                val canRoy = findViewById<TextView>(R.id.signup_finish_popup_name)
                canRoy.text = userName + " " + this@SignUpActivity.getString(R.string.fin_reg_user_complete)

                val animBubble = findViewById<ImageView>(R.id.finReg_bubble)
                // The bubble's background must be an AnimationDrawable, or this cast throws.
                val bubbleAnim = animBubble.background as AnimationDrawable
                bubbleAnim.start()

                // Company and workplace names are passed through escapeHtml before they go into
                // the analytics event, and a null value is logged as an empty string.
                resRegister.companyName = escapeHtml(resRegister.companyName)
                resRegister.workplace = escapeHtml(resRegister.workplace)

                AnalyticsLogger.logEventWithParams(
                    "pine_sign_up",
                    mapOf(
                        "pine_user_id" to resRegister.memberNo,
                        "gender" to resRegister.gender,
                        "year" to resRegister.birthYear,
                        "c_office" to (resRegister.workplace ?: ""),
                        "corp" to (resRegister.companyName ?: "")
                    )
                )

            } else {
                findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_global_fail))
            }
        }

        override fun onFailure(call: Call<JsonObject?>) {
            showNetworkError(null)
        }
    }

    /**
     * Builds the workplace from the building, floor and seat codes, and takes companyId from
     * locationCode. It then enqueues the register call, with receiver handling the result.
     */
    val completeListener = View.OnClickListener {
        request.mainWorkplace = ReqRegister.LocationItem(bindCode, floorCode, positionCode)
        request.companyId = locationCode

        ApiManager.enqueue(
            HPClientManager.getApiClientInstance(HPApplication.getAppContext())
                .create(HPApi::class.java).register(request),
                receiver, true
        )
    }

    // step2 - social login
    fun initSnsInfo() {
        // Calls each of the three social login managers, then sets snsLoginInfo to an unlinked
        // SnsInfo with the "N" flag. memberId is copied from the request because the new SnsInfo
        // does not carry the one step 1 set.
        NaverLoginManager.fetchProfile()
        KakaoLogin.unlinkIfLoggedIn()
        GoogleLoginManager.signOut(this)
        request.snsLoginInfo = ReqRegister.SnsInfo("N", null, null, null, null)
        request.snsLoginInfo.memberId = request.memberId
    }

    /**
     * Duplicate-check results for step 1. The listeners set the flags and remember the exact
     * values that were checked. StepButtonListener compares those values with the current input,
     * so any edit after a check forces the check again.
     */
    var emailChecked = false
    var nicknameChecked = false
    var checkedEmail = ""
    var checkedNickname = ""

    /**
     * Binds the cover layout, reads the identity extras, wires the listeners for all three steps,
     * then shows step 1. The initialized flag is set last so that this first updateStepView skips
     * the step-1 reset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        // init views

        // base cover layout
        val bindFrame = findViewById<MotionCoverLayout>(R.id.signup_cover)
        val signupHeader = findViewById<HeaderLayout>(R.id.signup_header)
        val signupScroll = findViewById<android.widget.ScrollView>(R.id.signup_scroll)
        bind(bindFrame, signupHeader, signupScroll)


        checkNetwork()

        MotionCoverLayout.resetLayout(findViewById(R.id.signup_cover), 0.0f, 1)

        // Missing extras become empty strings. An empty name, gender, phone or account id opens an
        // error popup, but setup still goes on underneath it. The email extra is not part of that
        // check.
        userName = intent.getStringExtra("extra_name") ?: ""
        userGender = intent.getStringExtra("extra_gender") ?: ""
        userPhone = intent.getStringExtra("extra_phone") ?: ""
        userEmail = intent.getStringExtra("extra_email") ?: ""
        accountId = intent.getStringExtra("extra_acc_if_id") ?: ""

        if (userName.isEmpty()
            || userGender.isEmpty()
            || userPhone.isEmpty()
            || accountId.isEmpty()
        ) {
            // 유효하지 않은 회원정보
            val signUpError = findViewById<CommonPopup>(R.id.base_popup)
            signUpError.show(
                getString(R.string.popup_err_no_info), 1, null,
                SignUpPopupAction(0, this), null, SignUpPopupAction(1, this),
                true,
                true
            )
        }

        request.memAccountId = accountId
        findViewById<TextView>(R.id.step1_name).text = userName
        findViewById<TextView>(R.id.step1_gender).text = getGenderLabel(userGender)
        findViewById<TextView>(R.id.step1_mobileNo).text = formatPhoneNumber(userPhone)
        findViewById<InputEmail>(R.id.step1_email).splitEmailAddr(userEmail)

        // Disabled at first; the nickname watcher is attached to the nickname field just below.
        findViewById<TextView>(R.id.step1_btnChkDupl).isEnabled = false
        findViewById<InputEmail>(R.id.step1_email).setBtnClickListener(SignUpEmailDupListener(this))
        findViewById<InputEmail>(R.id.step1_email).setValidListener(EmailInputListener(this))

        findViewById<TextView>(R.id.step1_btnChkDupl).setOnClickListener(
            SignUpNicknameDupListener(this)
        )
        findViewById<HPEditText>(R.id.step1_nickname).setOnTextListener(
            SignUpNicknameWatcher(this)
        )

        findViewById<TermsItemView>(R.id.step1_terms).setTitleAndDetail(
            R.string.subject_terms,
            false
        )

        //step2
        findViewById<LinearLayout>(R.id.step2_1_btnGoogle).setOnClickListener(
            SignUpSocialLoginClickListener(this)
        )
        findViewById<LinearLayout>(R.id.step2_1_btnKakao).setOnClickListener(
            SignUpKakaoLoginClickListener(this)
        )
        findViewById<LinearLayout>(R.id.step2_1_btnNaver).setOnClickListener(SignUpClickListener(this))


        //step3
        findViewById<TextView>(R.id.step3_txtBuilding).text = ""

        findViewById<HPSpinner>(R.id.step3_spCompany).setDefaultText((R.string.choose_company))
        findViewById<HPSpinner>(R.id.step3_spFloor).setDefaultText((R.string.choose_floor))
        findViewById<HPSpinner>(R.id.step3_spPosition).setDefaultText((R.string.choose_position))

        findViewById<FooterButton>(R.id.signup_footerBtn).isEnabled = false    // disabled

        findViewById<TextView>(R.id.step3_btnSearch).setOnClickListener(
            SignUpBuildingClickListener(0,this)
        )
        findViewById<HPSpinner>(R.id.step3_spCompany).onItemSelectedListener =
            FloorSpinnerListener(this)
        findViewById<HPSpinner>(R.id.step3_spFloor).onItemSelectedListener =
            PositionSpinnerListener(this)
        findViewById<HPSpinner>(R.id.step3_spPosition).onItemSelectedListener =
            SignUpSpinnerListener(this)
        findViewById<ImageView>(R.id.step3_btnKakaoChnl).setOnClickListener(KakaoTalkClickListener(this))

        //complete -> do on next button
        findViewById<TextView>(R.id.finReg_btnDoOnNext).setOnClickListener(SignUpBuildingClickListener(1, this))
        findViewById<TextView>(R.id.finReg_btnGoCertiCompany).setOnClickListener(SignUpBuildingClickListener(2, this))
        // step is 1 and subStep is 0 here, so this shows the first screen, with its header, footer
        // and next-button state.
        updateStepView()
        initialized = true
    }

    /**
     * Back first closes an open base popup. With the finish popup showing, it acts like that
     * popup's do-on-next button. Otherwise it steps back through the flow, and leaving step 1
     * finishes the activity.
     */
    override fun onBackPressed() {
        if (findViewById<CommonPopup>(R.id.base_popup).isVisible()) {
            findViewById<CommonPopup>(R.id.base_popup).hide()
        } else {
            val signUpPopup = findViewById<View>(R.id.signup_finish_popup)

            if (signUpPopup.visibility != View.VISIBLE) {
                goToPreviousStep()
            } else {
                if (signUpPopup.visibility == View.VISIBLE) {
                    findViewById<TextView>(R.id.finReg_btnDoOnNext).callOnClick()
                    return
                }

                super.onBackPressed()
            }
        }
    }

    /**
     * Request code 10001 hands the result to GoogleLoginManager. Request code 10002 takes the
     * building search result. Every result is still passed to super afterwards.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 구글 로그인 처리
            10001 -> GoogleLoginManager.handleSignInResult(data, object : GoogleLoginManager.GoogleLoginCallback {
                override fun onResult(account: GoogleSignInAccount?, error: ApiException?) {
                    // Only an account with a non-empty id and email counts as linked, and it is
                    // reported with kind "SN003". Any other outcome is logged in debug builds and
                    // shows the SNS error popup.
                    if (account != null && !account.id.isNullOrEmpty() && !account.email.isNullOrEmpty()) {
                        if (AppConfig.isDebug) Log.e(tag, "GOOGLE Connected : ${account.id} / ${account.email}")
                        onSnsConnected(this@SignUpActivity, "SN003", account.id!!, account.email!!)
                    } else {
                        if (error != null) {
                            if (AppConfig.isDebug) Log.e(
                                tag,
                                "GOOGLE failed : ${error.statusCode} / ${error.message}"
                            )
                        } else {
                            if (AppConfig.isDebug) Log.e(
                                tag,
                                "GOOGLE failed : id?=${account?.id != null} / email?=${account?.email != null}"
                            )
                        }
                        showSnsErrorPopup(this@SignUpActivity)
                    }
                }
            })

            // 건물 검색 결과 처리
            10002 -> {
                // Building results count only while step 3 is showing and the search returned
                // RESULT_OK. A null intent gives an empty id, which changes nothing while no
                // building has been chosen.
                if (step == 3 && resultCode == RESULT_OK) {
                    val buildingId = data?.getStringExtra("extra_bldg_id") ?: ""
                    val buildingName = data?.getStringExtra("extra_bldg_nm") ?: ""
                    // 건물 검색 후 처리

                    if (bindCode != buildingId) {
                        // A different building clears the company, floor and seat codes and resets
                        // and disables the floor and seat spinners. The footer is disabled because
                        // the earlier choice is no longer valid. Choosing the same building again
                        // keeps everything.
                        locationCode = ""
                        floorCode = ""
                        positionCode = ""

                        findViewById<HPSpinner>(R.id.step3_spFloor).resetToDefault()
                        findViewById<HPSpinner>(R.id.step3_spFloor).isEnabled = false

                        findViewById<HPSpinner>(R.id.step3_spPosition).resetToDefault()
                        findViewById<HPSpinner>(R.id.step3_spPosition).isEnabled = false

                        findViewById<FooterButton>(R.id.signup_footerBtn).isEnabled = false    // disabled
                        findViewById<HPSpinner>(R.id.step3_spCompany).isEnabled = true

                        bindCode = buildingId
                        findViewById<TextView>(R.id.step3_txtBuilding).text = buildingName

                        // building 바뀌었으니 해당 층 company list 업데이트 해야됨
                        companyList.clear()
                        findViewById<HPSpinner>(R.id.step3_spCompany).resetToDefault()
                        // Reloads the company list for the new building. SignUpCompaniesHandler
                        // gets the response through the activity callback wrapper.
                        ApiManager.getCompanies(
                            ReqCompanies(bindCode),
                            true,
                            ActivityApiCallback(this, SignUpCompaniesHandler(this), null)
                        )
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Actions 0, 1 and 2 all step back the same way. Any other action value throws
     * NullPointerException.
     */
    class BackButtonListener(private val action: Int, private val activity: SignUpActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0, 1, 2 -> activity.goToPreviousStep()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Footer action for steps 1 and 2, chosen by the action number given when the listener is
     * built.
     */
    class StepButtonListener(private val action: Int, private val activity: SignUpActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    // The email must have passed the duplicate check, and the checked value must
                    // still match the current address. Otherwise a popup asks for the check and
                    // nothing advances.
                    if (!activity.emailChecked
                        || activity.checkedEmail != activity.findViewById<InputEmail>(R.id.step1_email).getEmailAddr()
                    ) {
                        val signUpPopup = activity.findViewById<CommonPopup>(R.id.base_popup)
                        signUpPopup.show(
                            activity.getString(R.string.m_popup_login_no_dupl_email),
                            1,
                            activity.getString(R.string.confirm),
                            null, null, null,
                            false,
                            true
                        )
                        return  // 중복 확인이 필요함
                    }

                    // The same rule applies to the nickname: the last checked text must equal what
                    // is in the field now.
                    if (!activity.nicknameChecked
                        || activity.checkedNickname != activity.findViewById<HPEditText>(R.id.step1_nickname).text
                    ) {
                        val signUpPopup = activity.findViewById<CommonPopup>(R.id.base_popup)
                        signUpPopup.show(
                            activity.getString(R.string.m_popup_login_no_dupl_nick),
                            1,
                            activity.getString(R.string.confirm),
                            null, null, null,
                            false,
                            true
                        )
                        return  // 중복 확인이 필요함
                    }

                    // 회원정보 setting
                    val emId = activity.findViewById<InputEmail>(R.id.step1_email).getEmailAddr()
                    // The email goes into both memberId and snsLoginInfo.memberId, and later
                    // SnsInfo replacements copy memberId from here.
                    activity.request.apply {
                        memberId = emId
                        snsLoginInfo.memberId = emId
                        memberNickname = activity.findViewById<HPEditText>(R.id.step1_nickname).text
                    }
                    // Builds a single "AGRE5" agreement, "Y" when the terms item is checked and
                    // "N" otherwise. This replaces any earlier list.
                    val terms = ArrayList<ReqRegister.AgreementItem>()
                    terms.add(
                        ReqRegister.AgreementItem(
                            "AGRE5",
                            if (activity.findViewById<TermsItemView>(R.id.step1_terms).checked
                            ) {
                                "Y"
                            } else {
                                "N"
                            })
                    )
                    activity.request.memberAgreements = terms

                    // The request is already filled in at this point, but the screen only moves on
                    // when checkNetwork returns true.
                    if(activity.checkNetwork()) {
                        // Moves within a multi-screen step when it can, otherwise moves to the
                        // next step's first screen. From step 1, subStep 0: the first branch
                        // fails, step becomes 2, and stepCounts[1] = 2 gives subStep 1. The step
                        // is capped at 3.
                        if (activity.subStep > 0 && activity.stepCounts[activity.step - 1] > activity.subStep) {
                            activity.subStep++
                        } else {
                            activity.step++
                            if (activity.step > 3) {
                                activity.step = 3
                            }
                            activity.subStep = if (activity.stepCounts[activity.step - 1] > 1) 1 else 0
                        }
                        activity.updateStepView()
                    }
                }

                1 -> {
                    // From the link choice screen (subStep 1) this is the skip action, so any link
                    // is cleared. From the linked result screen (subStep 2) the link is kept.
                    if (activity.subStep == 1) {
                        //건너뛰기 클릭한 경우임.
                        activity.initSnsInfo()
                    }

                    activity.step = 3
                    activity.subStep = 0

                    activity.updateStepView()
                }

                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        const val INIT_FLAG = 0

        @JvmStatic
        fun onSnsConnected(activity: SignUpActivity, snsKind: String, userId: String, userEmail: String) {
            // Marks the request as linked with the "Y" flag, the service kind, and the account id
            // and email. It copies memberId the same way initSnsInfo does.
            activity.request.snsLoginInfo = ReqRegister.SnsInfo("Y", null, snsKind, userId, userEmail)
            activity.request.snsLoginInfo.memberId = activity.request.memberId

            // The message starts with the service name for "SN001", "SN002" or "SN003". Any other
            // kind gets only the "account is connected" text.
            val msgSb = StringBuilder()
            when (snsKind) {
                "SN001" -> msgSb.append(activity.resources.getString(R.string.naver))
                "SN002" -> msgSb.append(activity.resources.getString(R.string.kakao))
                "SN003" -> msgSb.append(activity.resources.getString(R.string.google))
            }
            msgSb.append(activity.resources.getString(R.string.account_is_connected))
            activity.findViewById<TextView>(R.id.step2_2_msgFinish).text = msgSb.toString()
            // Moves from the link choice screen (subStep 1) to the linked result screen (subStep
            // 2) in step 2.
            activity.subStep++
            activity.updateStepView()
        }

        @JvmStatic
        fun showConfirmPopup(activity: SignUpActivity) {
            val signUpPopup = activity.findViewById<CommonPopup>(R.id.base_popup)
            signUpPopup.show(
                activity.getString(R.string.m_popup_11_c),
                1,
                activity.getString(R.string.confirm)
            )
        }

        @JvmStatic
        fun showSnsErrorPopup(activity: SignUpActivity) {
            // Shows the SNS connection warning in the base popup, then also calls
            // ApiResponseHandler.showConnectionError.
            val signUpPopup = activity.findViewById<CommonPopup>(R.id.base_popup)
            signUpPopup.show(activity.getString(R.string.warn_err_conn_sns))
            ApiResponseHandler.showConnectionError(activity)
        }
    }
}
