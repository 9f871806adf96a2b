/*
 * Hosts one account-management screen per launch, chosen by the integer extra_type (0 to 9), which
 * indexes three parallel arrays: the section layouts, their titles and their setup steps. onCreate
 * gets the member record either from the extra_my_info extra or from a members API call. setupView
 * then shows the chosen section, runs its setup steps and wires a shared footer button whose
 * handler again dispatches on menuType. Submits go through ApiManager, and success routes to
 * showCompletePopup, whose buttons call onPopupConfirmed to pick the next screen. The member
 * record, the location selection and the nickname check flags are shared with the listener and
 * setup classes through public fields and the companion's static wrappers.
 */
package com.hi.pineapple.ui.activity.screen

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.children
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import app.config.AppConfig
import app.config.CodeLists
import com.hi.pineapple.constant.Const
import app.crypto.RsaEncryptor
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqFloors
import com.hi.pineapple.feature.network.model.request.ReqMembers
import com.hi.pineapple.feature.network.model.request.ReqPackageVersion
import com.hi.pineapple.feature.network.model.request.ReqPostWorkspaces
import com.hi.pineapple.feature.network.model.request.ReqSnsConnect
import com.hi.pineapple.feature.network.model.request.ReqSpaces
import com.hi.pineapple.feature.network.model.request.ReqUpdateMembers
import com.hi.pineapple.feature.network.model.request.ReqUpdatePassword
import com.hi.pineapple.feature.network.model.response.ResFloors
import com.hi.pineapple.feature.network.model.response.ResMembers
import com.hi.pineapple.feature.network.model.response.ResPostWorkspaces
import com.hi.pineapple.feature.network.model.response.ResSpaces
import com.hi.pineapple.feature.network.model.response.ResUpdateMembers
import com.hi.pineapple.feature.widget.HPAppWidget
import app.model.LocationModel
import app.model.RecentItem
import app.prefs.PreferencesManager
import app.googlelogin.GoogleLoginManager
import app.account.util.CoverScrollBinder
import com.hi.pineapple.ui.activity.web.HPWebViewActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.layout.MotionCoverLayout
import com.hi.pineapple.ui.view.HPEditText
import com.hi.pineapple.ui.view.HPSpinner
import com.hi.pineapple.ui.view.HPSwitch
import com.hi.pineapple.ui.view.SnsView
import com.hi.pineapple.ui.view.RecentView
import app.network.ApiResponseHandler
import app.network.ApiCallbackImpl as ApiResultCallback
import app.network.NewBadgeCallback as NewFtNoCallback
import kotlin.jvm.internal.Ref
import org.apache.commons.text.StringEscapeUtils
import com.hi.pineapple.util.StringUtils
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.io.StringWriter
import java.util.Locale
import java.util.regex.Pattern

/**
 * 내 계정 관리와 관련된 동작에 대한 상세 처리 Activity
 * 구분은 Extra(extra_type)로 전달되도록 되어있음
 * 주요하게 처리되는 작업은 아래와 같음
 * - 비밀번호 변경 처리
 * - 계정(SNS) 연결 처리
 * - 닉네임 변경 처리
 * - 근무지 정보 변경 처리
 * - 소속 정보 변경 처리
 * - 알림 설정 등과 관련된 안드로이드 OS 연계 대응
 * - 앱 버전 정보
 * - 위젯 자동 갱신 주기 설정
 */
class MyInfoRelatedActivity : CoverScrollBinder() {

    // [VIEW ELEMENTS]
    private val base_popup: CommonPopup by lazy { findViewById(R.id.base_popup) }
    private val infoRel_header: HeaderLayout by lazy { findViewById(R.id.infoRel_header) }
    private val infoRel_cover: MotionCoverLayout by lazy { findViewById(R.id.infoRel_cover) }
    private val infoRel_content: ViewGroup by lazy { findViewById(R.id.infoRel_content) }
    private val infoRel_footerBtn: FooterButton by lazy { findViewById(R.id.infoRel_footerBtn) }
    private val chpw_wrpOrgPwd: View by lazy { findViewById(R.id.chpw_wrpOrgPwd) }
    private val chpw_orgPwd: HPEditText by lazy { findViewById(R.id.chpw_orgPwd) }
    private val chpw_newPwd: HPEditText by lazy { findViewById(R.id.chpw_newPwd) }
    private val chpw_repeatPwd: HPEditText by lazy { findViewById(R.id.chpw_repeatPwd) }
    private val nick_nickname: HPEditText by lazy { findViewById(R.id.nick_nickname) }
    private val nick_addNickname: HPEditText by lazy { findViewById(R.id.nick_addNickname) }
    private val loc_txtBuilding: TextView by lazy { findViewById(R.id.loc_txtBuilding) }
    private val loc_spFloor: HPSpinner by lazy { findViewById(R.id.loc_spFloor) }
    private val loc_spPosition: HPSpinner by lazy { findViewById(R.id.loc_spPosition) }
    private val loc_btnSearch: View by lazy { findViewById(R.id.loc_btnSearch) }
    private val sns_naver: SnsView by lazy { findViewById(R.id.sns_naver) }
    private val sns_kakao: SnsView by lazy { findViewById(R.id.sns_kakao) }
    private val sns_google: SnsView by lazy { findViewById(R.id.sns_google) }
    private val sett_wrpNotiOff: View by lazy { findViewById(R.id.sett_wrpNotiOff) }
    private val sett_btnNoti: View by lazy { findViewById(R.id.sett_btnNoti) }
    private val sett_btnNotiMgr: View by lazy { findViewById(R.id.sett_btnNotiMgr) }
    private val sett_btnNotiAd: View by lazy { findViewById(R.id.sett_btnNotiAd) }
    private val appInfo_verNow: TextView by lazy { findViewById(R.id.appInfo_verNow) }
    private val appInfo_verNew: TextView by lazy { findViewById(R.id.appInfo_verNew) }
    private val appInfo_btnDownload: View by lazy { findViewById(R.id.appInfo_btnDownload) }
    private val appInfo_btnLicense: View by lazy { findViewById(R.id.appInfo_btnLicense) }
    private val widget_rdgUpdate: RadioGroup by lazy { findViewById(R.id.widget_rdgUpdate) }
    /**
     * The member record every section reads. It is set from the extra or from the API reply before
     * setupView runs, and it is passed on as extra_my_info when this screen restarts itself, so
     * the next instance skips the fetch.
     */
    @JvmField var members: ResMembers? = null
    fun getMembers(): ResMembers? = members
    /**
     * Read from extra_is_insert_company. When true, the company section's back press and
     * completion end with an activity result for the caller instead of going back to
     * MyInfoActivity.
     */
    var isInsertCompany: Boolean = false
    /**
     * Cache from option code to on/off, built once by loadOptionMap. It stays null until something
     * calls that method, so readers such as switchStates may see null.
     */
    var optionMap: HashMap<String, Boolean>? = null
    /**
     * True when memberTypeCode is one of the codes listed in setupView. It makes the second
     * nickname field mandatory in updateNickFooter and requestNickChange.
     */
    var hasNickname: Boolean = false
    // Set by the setup steps of the sections (NicknameSetup, CompanySectionInitializer).
    var currentNickname: String = ""
    var currentAddNickname: String = ""
    var companyId: String? = null
    // The manager notification row is offered when the member has any manager option.
    val isNotiMgrVisible: Boolean get() = CodeLists.secondCodes.any { loadOptionMap().containsKey(it) }
    private var hasCompany: Boolean = false
    /**
     * Set by passwordSetup. When true, the original-password field is hidden and skipped in
     * validation, and the request sends a null old password with flag Y.
     */
    private var isEditingPassword: Boolean = false
    /**
     * Exposed to the listener classes as nicknameChecked. Together with nicknameInitial it lets a
     * nickname that differs from the stored one pass requestNickChange.
     */
    var recentViewInit: Boolean = false
    /**
     * The recent-place view clicked last. clearRecentSelection resets it to null before a new view
     * is marked activated.
     */
    @JvmField var selectedRecentView: RecentView? = null
    /**
     * Section index from extra_type, or -1 when the extra is missing. It must stay within 0..9,
     * because setupView uses it directly as an index into titleList, layoutList and viewSetups.
     */
    var menuType: Int = -1

    /**
     * Position i must hold the layout for menuType i. titleList and viewSetups follow the same
     * order, so a new section needs an entry at the same index in all three arrays.
     */
    private val layoutList by lazy {
        arrayOf(
            findViewById<View>(R.id.infoRel_changePwd),
            findViewById<View>(R.id.infoRel_sns),
            findViewById<View>(R.id.infoRel_changeNick),
            findViewById<View>(R.id.infoRel_changeLocation),
            findViewById<View>(R.id.infoRel_changeCompany),
            findViewById<View>(R.id.infoRel_settings),
            findViewById<View>(R.id.infoRel_notiService),
            findViewById<View>(R.id.infoRel_notiManager),
            findViewById<View>(R.id.infoRel_appInfo),
            findViewById<View>(R.id.infoRel_widgetUpdate)
        )
    }

    /**
     * Titles in the same index order as layoutList; setupView puts titleList[menuType] in the
     * header.
     */
    private val titleList by lazy {
        arrayOf(
            getString(R.string.chng_pwd),
            getString(R.string.info_rel_sns_title),
            getString(R.string.info_rel_chng_nick_title),
            getString(R.string.info_rel_chng_loc_title),
            getString(R.string.info_rel_chng_com_title),
            getString(R.string.info_rel_settings_title),
            getString(R.string.info_rel_noti_service_title),
            getString(R.string.info_rel_noti_mngr_title),
            getString(R.string.info_rel_app_info_title),
            getString(R.string.info_rel_set_widget_title)
        )
    }

    /**
     * Keys passed to showCompletePopup and onPopupConfirmed; they choose the popup text and the
     * follow-up navigation. locationKey and secessionKey are public so other classes can pass
     * them.
     */
    private val passwordKey = "update_password"
    private val nickKey = "update_nick"
    private val companyKey = "update_company"
    val locationKey = "update_location"
    val secessionKey = "update_secession"

    /**
     * setupView runs each row in order for its menuType, so the section lambda runs before the
     * helper object in the same row (for example, companySetup clears the selection first). The
     * first access builds every row, so all helper objects are constructed, not only the one for
     * the active section.
     */
    private val viewSetups by lazy {
        arrayOf(
            arrayOf(passwordSetup),
            arrayOf(snsSetup, SnsSetup(this)),
            arrayOf(nicknameSetup, NicknameSetup(this)),
            arrayOf(locationSetup),
            arrayOf(companySetup, CompanySectionInitializer(this)),
            arrayOf(settingsSetup, SettingsSetup(this)),
            arrayOf(notiServiceSetup, NotificationSettingsBinder(1, this)),
            arrayOf(notiManagerSetup, NotificationSettingsBinder(0, this)),
            arrayOf(appInfoSetup),
            arrayOf(widgetSetup, NotificationSettingsBinder(2, this))
        )
    }

    /**
     * One listener serves the footer of sections 0, 2, 3, 4 and 9, the only sections setupView
     * shows it for. Any other menuType does nothing here.
     */
    private val footerClickListener = View.OnClickListener {
        when (menuType) {
            0 -> requestPasswordChange()
            9 -> {
                // 갱신주기 설정
                var updatePeriod = 1800000L
                // The default of 1800000 ms is 30 minutes and stays when none of the listed radio
                // buttons is checked. The three buttons give 1, 3 and 6 hours; for example,
                // widget_rdUpdate3h gives 10800000 ms.
                when (widget_rdgUpdate.checkedRadioButtonId) {
                    R.id.widget_rdUpdate1h -> updatePeriod = 3600000L
                    R.id.widget_rdUpdate3h -> updatePeriod = 10800000L
                    R.id.widget_rdUpdate6h -> updatePeriod = 21600000L
                }
                // Recreates the shared preferences and editor if
                // PreferencesManager has not set them up yet, so the write below always has an
                // editor.
                if (PreferencesManager.editor == null) {
                    if (PreferencesManager.preferences == null) {
                        PreferencesManager.preferences = HPApplication.getAppContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                    }
                    PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                }
                val editor = PreferencesManager.editor!!
                editor.putLong("key_widget_update_period", updatePeriod)
                // commit() writes synchronously, so the new period is stored before the widget
                // update broadcast below is sent.
                editor.commit()

                // 위젯 갱신 요청
                val title = "위젯 갱신 주기 설정 : $updatePeriod ms"
                val message = "updateWidget called. - $title"
                if (AppConfig.isDebug) {
                    Log.d("WidgetUtils", message)
                }
                // Sends an explicit broadcast to HPAppWidget with the widget update action and a
                // fixed id array, then restarts this screen on the settings section (type 5).
                val intent = Intent(this, HPAppWidget::class.java)
                intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
                intent.putExtra("appWidgetIds", intArrayOf(1))
                sendBroadcast(intent)
                restartWithType()
            }
            2 -> requestNickChange()
            3 -> requestUpdate(workspaces = ReqPostWorkspaces(currentFloorId, currentFloorText, currentSpaceId))
            4 -> {
                // members is non-null here, because the footer is only wired in setupView, which
                // runs after members is set. When existCompYn is Y (in any case), the user must
                // confirm in a popup before updateCompany runs; otherwise it runs at once.
                val companyYn = members!!.existCompYn
                if (companyYn?.uppercase(Locale.ROOT) == "Y") {
                    base_popup.show(
                        getString(R.string.i_popup_d_02_yn_i), 2, getString(R.string.yes),
                        View.OnClickListener { updateCompany() }, getString(R.string.no),
                        cancelable = true
                    )
                } else {
                    updateCompany()
                }
            }
        }
    }

    /**
     * Example: addInfo present, isPwd N and snsTypeCode SN002 give isEditingPassword true. isPwd
     * Y, or no SNS type code, gives false, and the original password field stays visible.
     */
    private val passwordSetup: () -> Unit = {
        val info = members
        isEditingPassword = info?.addInfo != null
                && !"Y".equals(info.addInfo?.isPwd, ignoreCase = true)
                && !StringUtils.isEmpty(info.snsLoginInfo?.snsTypeCode)

        // 기존 비밀번호 입력 노출 여부
        if (isEditingPassword) {
            chpw_wrpOrgPwd.visibility = View.GONE
            chpw_orgPwd.setText("")
        } else {
            chpw_wrpOrgPwd.visibility = View.VISIBLE
        }
        chpw_orgPwd.setOnTextListener(textListener { validateOriginalPassword() })
        chpw_newPwd.setOnTextListener(textListener { validateNewPassword() })
        chpw_repeatPwd.setOnTextListener(textListener { validateRepeatPassword() })
        chpw_repeatPwd.setOnKeyEventListener { _, _, _ -> requestPasswordChange(); false }
        infoRel_footerBtn.isEnabled = false
    }

    private val snsSetup: () -> Unit = {
        updateSnsStatus()
    }

    /**
     * Holds the selected floor id, not a display name. It is sent as the second value of
     * ReqPostWorkspaces.
     */
    var currentFloorText: String? = ""
    /**
     * Holds the building id, whether chosen through the search or prefilled. It is sent as the
     * first value of ReqPostWorkspaces.
     */
    private var currentFloorId: String? = ""
    var currentSpaceId: String? = ""
    var nicknameInitial: String = ""
    var addNicknameInitial: String = ""
    private var nickValue: String = ""

    /**
     * addNicknameInitial takes memberNickName and nickValue takes addMemberNickName.
     * updateNickFooter and requestNickChange compare the two fields against these starting values
     * to tell whether anything changed.
     */
    private val nicknameSetup: () -> Unit = {
        addNicknameInitial = members?.memberNickName ?: ""
        nickValue = members?.addMemberNickName ?: ""
        nick_nickname.setText(addNicknameInitial)
        nick_addNickname.setText(nickValue)
        nick_nickname.setOnTextListener(textListener { updateNickFooter() })
        nick_addNickname.setOnTextListener(textListener { updateNickFooter() })
    }

    /**
     * These lists match the spinners minus their default entry: spinner position p maps to
     * floorItems[p - 1]. spaceItems does the same for the position spinner.
     */
    val floorItems = arrayListOf<LocationModel>()
    val spaceItems = arrayListOf<LocationModel>()

    /**
     * There are exactly five views, and clearRecentSelection loops over indices 0 until 5, so the
     * two must change together.
     */
    val recentViewList by lazy {
        arrayOf(
            findViewById<RecentView>(R.id.recent_1),
            findViewById<RecentView>(R.id.recent_2),
            findViewById<RecentView>(R.id.recent_3),
            findViewById<RecentView>(R.id.recent_4),
            findViewById<RecentView>(R.id.recent_5)
        )
    }

    /**
     * fillLocation is called with isInsert true, so a record that cannot be prefilled leaves the
     * form empty without a warning popup. The building search result comes back through
     * onActivityResult with request code 10002.
     */
    private val locationSetup: () -> Unit = {
        loc_txtBuilding.text = ""
        loc_spFloor.setDefaultText(R.string.choose_floor)
        loc_spPosition.setDefaultText(R.string.choose_position)
        loc_spFloor.isEnabled = true
        loc_spPosition.isEnabled = true

        // 등록된 근무지 정보로 채우기
        val info = members
        val bldgName = info?.buildingInfo?.buildingName
        val bldgId = info?.buildingInfo?.buildingId
        val allowedCompany = info?.existCompYn?.uppercase(Locale.ROOT) == "Y"
        val floorName = members?.buildingInfo?.floorId
        val posName = members?.buildingInfo?.spaceId
        fillLocation(true, bldgName, bldgId, allowedCompany, floorName, posName)

        ApiManager.enqueue(
            HPClientManager.getRetrofit(HPApplication.getAppContext()).create(HPApi::class.java).getWorkspaces(),
            app.ui.listener.WorkspaceCallback(this),
            true
        )
        loc_btnSearch.setOnClickListener {
            startActivityForResult(Intent(this, SearchBldgActivity::class.java), 10002)
        }
        loc_spFloor.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            // Position 0 is the spinner's default text, so only p > 0 picks an item. For example,
            // position 2 puts floorItems[1].id into currentFloorText and reloads the position list
            // for that floor, which also clears currentSpaceId.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (position > 0) {
                currentFloorText = floorItems[position - 1].id
                loadPositions(currentFloorText)
            }
            updateFooterButton()
        }})
        loc_spPosition.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            // Uses the same offset as the floor spinner. Choosing the default entry leaves
            // currentSpaceId as it was, and the footer is re-evaluated either way.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (position > 0) {
                currentSpaceId = spaceItems[position - 1].id
            }
            updateFooterButton()
        }})
    }

    /**
     * Only one recent place is marked at a time. fillLocation is called with isInsert false, so a
     * place that cannot be prefilled shows the info_rel_warn_cannot_prefill popup.
     */
    val recentClickListener = object : RecentView.ButtonClickListener {
        override fun onButtonClick(view: RecentView, clickedItem: RecentItem) {
            clearRecentSelection()
            selectedRecentView = view
            view.isActivated = true
            fillLocation(false, clickedItem.bldgName, clickedItem.bldgId, clickedItem.companyAllowed, clickedItem.floorId, clickedItem.spaceId)
        }
    }

    /**
     * Reset by companySetup; updateCompany sends it as the company id.
     */
    var selectedCompanyId: String = ""
    val companyItems = arrayListOf<LocationModel>()

    private val companySetup: () -> Unit = {
        selectedCompanyId = ""
        companyItems.clear()
    }

    private val settingsSetup: () -> Unit = {
        showNotificationPermission()
    }

    private val notiServiceSetup: () -> Unit = {
        loadOptionMap()
    }

    private val notiManagerSetup: () -> Unit = {
        loadOptionMap()
    }

    /**
     * Both version labels start at the installed versionName, and the download button starts
     * dimmed to 0.4 alpha and disabled. PackageVersionHandler receives the installed versionName
     * along with the package version reply.
     */
    @SuppressLint("SetTextI18n")
    private val appInfoSetup: () -> Unit = {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        appInfo_verNow.text = getString(R.string.info_rel_app_ver_prefix) + versionName
        appInfo_verNew.text = getString(R.string.info_rel_app_ver_prefix) + versionName
        appInfo_btnDownload.alpha = 0.4f
        appInfo_btnDownload.isEnabled = false
        ApiManager.getPackageVersion(ReqPackageVersion(), true, ApiResultCallback(this, app.ui.listener.PackageVersionHandler(this, versionName), null))
        appInfo_btnLicense.setOnClickListener(app.ui.listener.LicenseClickListener(app.ui.listener.LicenseMenuBinder(this)))
    }

    /**
     * The footer starts disabled in setupView, and any change in the radio group enables it.
     * footerClickListener reads the checked button only when the footer is tapped.
     */
    private val widgetSetup: () -> Unit = {
        widget_rdgUpdate.setOnCheckedChangeListener { _, _ ->
            infoRel_footerBtn.isEnabled = true
        }
    }

    // [ACTIVITY CALLBACK 대응]
    private val loginReceiver = object : BroadcastReceiver() {
        // Registered in onCreate for the local RE_LOGIN action; receiving it closes this screen.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.hi.pineapple.RE_LOGIN" -> {
                    finish()
                }
            }
        }
    }

    /**
     * The layout must be set before any lazy view property is first read, because each one calls
     * findViewById on this content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_info_related_motion)

        // Layout Callback
        val infoRelCover = findViewById<MotionCoverLayout>(R.id.infoRel_cover)
        val infoRelHeader = findViewById<HeaderLayout>(R.id.infoRel_header)
        val infoRelScroll = findViewById<ScrollView>(R.id.infoRel_scroll)
        bind(infoRelCover, infoRelHeader, infoRelScroll)

        // INITIALIZE EXTRA DATA
        menuType = intent.getIntExtra("extra_type", -1)
        // Without extra_type nothing is set up. A toast appears only in debug builds and replaces
        // any toast still held by ApiResponseHandler. The method then returns before the receiver
        // is registered.
        if (menuType == -1) {
            val context = HPApplication.getAppContext()
            val text = getString(R.string.err_wrong_access)
            if (AppConfig.isDebug) {
                ApiResponseHandler.toast?.cancel()
                val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
                ApiResponseHandler.toast = toast
                toast.show()
            }
            goBackToMyInfo()
            return
        } else {
            // With extra_my_info, the member record is used as given and setupView runs
            // synchronously. Otherwise the record is fetched, setupView runs from the success
            // callback, and both failure paths go back to MyInfoActivity.
            val myInfo = intent.getSerializableExtra("extra_my_info")
            if (myInfo != null) {
                members = myInfo as ResMembers
                setupView()
            } else {
                // Do API Callback
                ApiManager.getMembers(ReqMembers(), true, object : ApiCallback {
                    override fun onFailure(call: Call<JsonObject>) {
                        showNetworkError(View.OnClickListener { goBackToMyInfo() })
                    }

                    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, result: JsonObject?) {
                        ApiResponseHandler.handleError(this@MyInfoRelatedActivity, response, result, View.OnClickListener { goBackToMyInfo() })
                    }

                    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
                        ApiResponseHandler.handleSuccess(this@MyInfoRelatedActivity, response, { _: Response<JsonObject> ->
                            val body = response.body()
                            // A null body yields null and skips setupView. The listed string
                            // fields are unescaped with StringUtils before members is replaced, so
                            // the sections see the unescaped text.
                            val membersResponse = if (body != null) Gson().fromJson(body, ResMembers::class.java) as ResMembers else null
                            membersResponse?.apply {
                                memberId = StringUtils.unescape(memberId)
                                memberName = StringUtils.unescape(memberName)
                                memberNickName = StringUtils.unescape(memberNickName)
                                addMemberNickName = StringUtils.unescape(addMemberNickName)
                                workplace = StringUtils.unescape(workplace)
                                mainWorkplace = StringUtils.unescape(mainWorkplace)
                                companyName = StringUtils.unescape(companyName)

                                // 정보 객체 세팅
                                members = this

                                // 뷰 세팅
                                setupView()
                            }
                        }, null)
                    }
                })
            }
        }
        // This is read after the extra_my_info branch has already run setupView. Only code that
        // runs later, such as the footer, back press and popups, sees this value.
        isInsertCompany = intent.getBooleanExtra("extra_is_insert_company", false)

        // Registers this screen with the current HPWebViewActivity, if one exists and is not
        // destroyed.
        if (HPApplication.getWebViewActivity() != null && !HPApplication.getWebViewActivity()!!.isDestroyed) (HPApplication.getWebViewActivity() as HPWebViewActivity).addRelatedActivity(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, IntentFilter("com.hi.pineapple.RE_LOGIN"))
    }

    /**
     * Any exception from unregistering is swallowed, so super.onDestroy still runs. That includes
     * the early return in onCreate, where the receiver was never registered.
     */
    override fun onDestroy() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver)
        } catch (e: Exception) {}
        super.onDestroy()
    }

    /**
     * Order matters here. An open popup is closed first, and nothing else happens. Section 4 with
     * isInsertCompany goes through finishWithResult(RESULT_CANCELED), which asks for confirmation.
     * Sections 6 to 9 restart on the settings section, and the rest go back to MyInfoActivity.
     */
    override fun onBackPressed() {
        if (base_popup.isVisible()) {
            base_popup.hide()
            return
        } else {
            when (menuType) {
                4 -> {
                    if (isInsertCompany) {
                        finishWithResult(RESULT_CANCELED)
                        return
                    }
                }
                6, 7, 8, 9 -> {
                    restartWithType()
                    return
                }
            }
        }
        goBackToMyInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Re-reads the notification state when this request returns, so the settings section
            // shows the current setting.
            102 -> {
                showNotificationPermission()
            }
            10001 -> {
                // The account connects only when both its id and email are non-empty. Otherwise
                // snsError shows the popup and clears the SNS session.
                GoogleLoginManager.handleSignInResult(data, object : GoogleLoginManager.GoogleLoginCallback {
                    override fun onResult(account: GoogleSignInAccount?, error: ApiException?) {
                        if (account != null
                            && !account.id.isNullOrEmpty()
                            && !account.email.isNullOrEmpty()) {
                            // SNS 본인확인 인증 완료
                            connectSns("SN003", account.id!!, account.email!!)
                        } else {
                            // SNS 본인확인 인증 실패
                            snsError()
                        }
                    }
                })
            }
            10002 -> {
                // Ignored unless the location section is open and the search returned RESULT_OK.
                // Missing extras become empty strings.
                if (menuType == 3 && resultCode == RESULT_OK) {
                    // 새로 선택한 건물 ID/이름
                    val buildingId = data?.getStringExtra("extra_bldg_id") ?: ""
                    val buildingName = data?.getStringExtra("extra_bldg_nm") ?: ""
                    // currentFloorId holds the building id here, so picking the same building
                    // again keeps the current floor and position. A new building clears the
                    // position selection and stores the id and name. loadFloors then resets the
                    // floor spinner before refilling it.
                    if (currentFloorId != buildingId) {
                        // 층/위치 초기화
                        currentFloorText = ""
                        currentSpaceId = ""
                        loc_spPosition.resetToDefault()
                        loc_spPosition.isEnabled = false

                        currentFloorId = buildingId
                        loc_txtBuilding.text = buildingName

                        loadFloors(buildingId)
                    }

                    // 버튼
                    updateFooterButton()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    // =============================================
    // DATA/MEMBER METHODS
    // =============================================
    fun setupView() {
        // 보유 상태 저장
        hasNickname = members?.memberTypeCode in setOf(
            "00000",
            "10000",
            "11000",
            "20000",
            "32000",
            "34000"
        )
        hasCompany = members?.memberTypeCode in setOf(
            "00000",
            "10000",
            "11000",
            "20000"
        )

        // 제목 세팅
        infoRel_header.setTitle(titleList[menuType])
        // Mirrors onBackPressed for sections 6 to 9, but it does not check the popup or the
        // company result path. Every other section returns to MyInfoActivity.
        infoRel_header.setBackButton(View.OnClickListener {
            when (menuType) {
                6, 7, 8, 9 -> {
                    restartWithType()
                    return@OnClickListener
                }
            }
            goBackToMyInfo()
        })

        // 메뉴 변경 모션 콜
        MotionCoverLayout.resetLayout(infoRel_cover, 0.0f, 1)

        // 버튼 처리 변경
        when (menuType) {
            // The footer starts disabled, and each section's listeners enable it once its input is
            // complete.
            0, 2, 3, 4, 9 -> {
                infoRel_footerBtn.show(getString(R.string.finish_change), 1, footerClickListener)
                infoRel_footerBtn.isEnabled = false
                infoRel_footerBtn.visibility = View.VISIBLE
            }
            else -> {
                infoRel_footerBtn.visibility = View.GONE
            }
        }

        // 모든 레이아웃 닫기 - 자기 자신만 열기
        for (i: Int in layoutList.indices) {
            // Only the section at menuType is made visible and has its setup steps run; all others
            // are hidden. setChildrenEnabled runs after this loop, over the whole content.
            if (i == menuType) {
                layoutList[i].visibility = View.VISIBLE
                viewSetups[i].forEach {
                    it.invoke()
                }
            } else {
                layoutList[i].visibility = View.GONE
            }
        }

        // 스위치 등 뷰 클릭 이벤트 구현
        setChildrenEnabled(infoRel_content)
    }

    // HPEditText.TextListener for an action on each text change.
    private fun textListener(action: () -> Unit) = object : HPEditText.TextListener {
        // Only text changes run the action; focus changes are ignored.
        override fun onTextChanged(str: String) { action() }
        override fun onFocusChanged(flag: Boolean) {}
    }

    /**
     * Works depth first: child groups are handled before this group. A group whose direct children
     * include an HPSwitch gets one row click listener for the last such switch. For example, a row
     * [TextView, HPSwitch] gets the listener, while its parent, which holds only the row, does
     * not.
     */
    private fun setChildrenEnabled(layout: ViewGroup) {
        var switchFound = false
        var targetSwitch: HPSwitch? = null
        for (view in layout.children) {
            if (view is ViewGroup) setChildrenEnabled(view)
            if (view is HPSwitch) {
                switchFound = true
                targetSwitch = view
            }
        }

        // 스위치를 가진 줄을 누르면 스위치를 전환
        if (switchFound) {
            // The switch is wrapped in a Ref.ObjectRef because that is what
            // SwitchRowClickListener's constructor takes.
            val switchRef = Ref.ObjectRef<HPSwitch>()
            switchRef.element = targetSwitch
            layout.setOnClickListener(SwitchRowClickListener(switchRef))
        }
    }

    /**
     * 알림 옵션 항목(Y/N)을 키별 선택 상태로 만들어 보관한다
     */
    private fun loadOptionMap(): HashMap<String, Boolean> {
        // The map is built only on the first call and cached afterwards, so later changes to
        // members are not reflected, and if members is still null then, the map stays empty. An
        // optionAt of y or Y gives true; anything else, or null, gives false. A repeated
        // optionCode keeps the last item's value.
        if (optionMap == null) {
            optionMap = HashMap()
            val info = members
            if (info?.memberOptionList != null) {
                for (item: ResMembers.OptionItem in info.memberOptionList!!) {
                    optionMap!![item.optionCode] = item.optionAt?.uppercase(Locale.ROOT) == "Y"
                }
            }
        }
        return optionMap!!
    }

    /**
     * An option code missing from the member's list hides its whole row. A present code gets the
     * stored state and a SwitchCheckedListener for that key.
     */
    private fun bindOptionSwitch(key: String, group: ViewGroup, optionSwitch: HPSwitch) {
        if (loadOptionMap().containsKey(key)) {
            group.visibility = View.VISIBLE
            optionSwitch.setChecked(loadOptionMap()[key] ?: false)
            optionSwitch.setOnCheckedChangeListener(app.ui.listener.SwitchCheckedListener(this, key, optionSwitch))
        } else {
            group.visibility = View.GONE
        }
    }

    /**
     * Each view gets status 0 only when snsType matches its code, and 1 otherwise. For example,
     * SN002 gives sns_kakao 0 and the other two 1, and null gives 1 to all three.
     */
    fun updateSnsStatus() {
        val snsType = members?.snsLoginInfo?.snsTypeCode
        if (snsType == "SN001") {
            sns_naver.status = 0
        } else {
            sns_naver.status = 1
        }
        if (snsType == "SN002") {
            sns_kakao.status = 0
        } else {
            sns_kakao.status = 1
        }
        if (snsType == "SN003") {
            sns_google.status = 0
        } else {
            sns_google.status = 1
        }
    }

    /**
     * Views that have no item are left untouched.
     */
    fun clearRecentSelection() {
        selectedRecentView = null
        for (i in 0 until 5) {
            if (recentViewList[i].item != null) {
                recentViewList[i].isActivated = false
            }
        }
    }


    // =============================================
    // ACTIVITY CONTAINER METHODS
    // =============================================
    /**
     * "내 계정관리" 페이지로 돌아가기 [동작]
     */
    fun goBackToMyInfo() {
        // Starts a new MyInfoActivity and finishes this one, so this screen leaves the back stack.
        startActivity(Intent(this, MyInfoActivity::class.java))
        finish()
    }

    /**
     * 설정 화면(extra_type 5)으로 이 Activity 를 다시 시작하기 [동작]
     */
    private fun restartWithType() {
        // Passing members lets the new instance take the extra_my_info path in onCreate and skip
        // the members request.
        val intent = Intent(this, MyInfoRelatedActivity::class.java)
            .apply {
                putExtra("extra_type", 5)
                putExtra("extra_my_info", members)
            }
        startActivity(intent)
        finish()
    }

    /**
     * 결과값이 RESULT_OK 이면 결과를 설정하고 바로 종료한다
     * 그 외에는 소속 미등록 경고 창을 보이고 '예'를 누르면 결과를 설정하고 종료한다
     */
    fun finishWithResult(result: Int) {
        if (result == RESULT_OK) {
            setResult(result)
            finish()
        } else {
            // 경고!
            base_popup.show(
                getString(R.string.popup_login_close_no_company), 2, getString(R.string.yes),
                View.OnClickListener {
                    setResult(result)
                    finish()
                }, getString(R.string.no),
                cancelable = true
            )
        }
    }


    /**
     * Public form for callers outside this class. The same check also runs in settingsSetup and
     * after request 102.
     */
    fun checkNotificationPermission() = showNotificationPermission()

    /**
     * Reads the app-level notification setting through the app context. When notifications are
     * off, the sett_wrpNotiOff notice is shown and the three notification buttons are disabled;
     * when on, the reverse.
     */
    private fun showNotificationPermission() {
        val context = HPApplication.getAppContext()
        val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (isEnabled) {
            sett_wrpNotiOff.visibility = View.GONE
            sett_btnNoti.isEnabled = true
            sett_btnNotiMgr.isEnabled = true
            sett_btnNotiAd.isEnabled = true
        } else {
            sett_wrpNotiOff.visibility = View.VISIBLE
            sett_btnNoti.isEnabled = false
            sett_btnNotiMgr.isEnabled = false
            sett_btnNotiAd.isEnabled = false
        }
    }


    // =============================================
    // POPUP METHODS
    // =============================================
    fun showCompletePopup(key: String?, workspaces: ResPostWorkspaces? = null, updated: ResUpdateMembers? = null) {
        // Only the company key depends on state: isInsertCompany selects
        // popup_login_finish_no_company instead of the common completion text. Unknown or null
        // keys get the common text.
        val message = when (key) {
            passwordKey, nickKey -> getString(R.string.i_popup_02_c)
            companyKey -> if (!isInsertCompany) getString(R.string.i_popup_02_c) else getString(R.string.popup_login_finish_no_company)
            locationKey -> getString(R.string.i_popup_02_c)
            secessionKey -> getString(R.string.popup_fin_secession)
            else -> getString(R.string.i_popup_02_c)
        }
        // Both buttons lead to onPopupConfirmed, so closing the popup either way continues the
        // same flow.
        base_popup.show(
            message,
            posListener = View.OnClickListener { onPopupConfirmed(key, workspaces, updated) },
            negListener = View.OnClickListener { onPopupConfirmed(key, workspaces, updated) },
            cancelable = true
        )

        // For the location key, a widget update broadcast is also sent. Both the location and
        // company keys then request getNewFtNo through NewFtNoCallback, and every other key
        // returns here. For example, passwordKey shows only the popup.
        if (key == locationKey) {
            // 위젯 갱신 요청
            if (AppConfig.isDebug) {
                Log.d("WidgetUtils", "updateWidget called. - 근무위치 변경")
            }
            val intent = Intent(this, HPAppWidget::class.java)
            intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
            intent.putExtra("appWidgetIds", intArrayOf(1))
            sendBroadcast(intent)
        } else if (key != companyKey) {
            return
        }
        ApiManager.enqueue(
            HPClientManager.getRetrofit(HPApplication.getAppContext()).create(HPApi::class.java).getNewFtNo(),
            NewFtNoCallback(this),
            false
        )
    }

    private fun onPopupConfirmed(key: String?, workspaces: ResPostWorkspaces?, updated: ResUpdateMembers?) {
        // companyKey with isInsertCompany returns RESULT_OK to the caller, and secessionKey opens
        // LoginActivity. locationKey with a reply whose existCompany is not Y asks whether to open
        // the company section (type 4) with the current members. Every other case, including a
        // null workspaces reply, goes back to MyInfoActivity.
        if (key == companyKey) {
            if (isInsertCompany) {
                finishWithResult(RESULT_OK)
                return
            }
        } else if (key == secessionKey) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        } else if (key == locationKey && workspaces != null) {
            // 근무지에 소속이 포함되지 않으면 소속 변경 여부 확인
            if (workspaces.existCompany?.uppercase(Locale.ROOT) != "Y") {
                base_popup.show(
                    getString(R.string.info_rel_warn_not_contain_company), 2, getString(R.string.yes),
                    View.OnClickListener {
                        val intent = Intent(this, MyInfoRelatedActivity::class.java)
                        intent.putExtra("extra_type", 4)
                        intent.putExtra("extra_my_info", members)
                        startActivity(intent)
                        finish()
                    },
                    getString(R.string.no),
                    View.OnClickListener { goBackToMyInfo() },
                    true, true
                )
                return
            }
        }
        goBackToMyInfo()
    }

    fun showSnsNoticePopup() {
        base_popup.show(getString(R.string.i_popup_04_c_i), 1, getString(R.string.confirm), cancelable = true)
    }

    fun snsError() {
        // ApiResponseHandler.clearSnsSession runs after the popup is shown, on every SNS failure
        // path that calls this method.
        base_popup.show(getString(R.string.warn_err_conn_sns), 1, getString(R.string.confirm), cancelable = true)
        ApiResponseHandler.clearSnsSession(this)
    }


    // =============================================
    // LOCATION METHODS
    // =============================================
    private fun loadFloors(buildingId: String?, onComplete: ((Boolean) -> Unit)? = null) {
        // The floor state and spinner are reset before the null check, so a null id still leaves
        // an empty, reset floor list.
        currentFloorText = ""
        floorItems.clear()
        loc_spFloor.resetToDefault()

        // 건물 ID 없을 때 처리 - 처리하지 않음
        if (buildingId == null) return

        val buildingData = ReqFloors(buildingId)
        ApiManager.getFloors(buildingData, true, ApiResultCallback(
            this, { response: Response<JsonObject> ->
            val body = response.body()
            val result = if (body != null) Gson().fromJson(body, ResFloors::class.java) as ResFloors else null
            val floors = result?.floorList
            // A missing floorList does nothing, and an empty one shows warn_no_floors. onComplete
            // runs only when at least one floor was added.
            if (floors != null) {
                if (floors.isNotEmpty()) {
                    for (floor: ResFloors.FloorItem in floors) {
                        var name = floor.floorName
                        if (!name.isNullOrEmpty()) {
                            // HTML 엔티티 복원
                            try {
                                // HTML4 entities are decoded before display; for example, the name
                                // 3&amp;4F becomes 3&4F. The StringWriter is sized at twice the
                                // input length, and an IOException is rethrown as an unchecked
                                // exception.
                                val writer = StringWriter(name.length * 2)
                                StringEscapeUtils.UNESCAPE_HTML4.translate(name, writer)
                                name = writer.toString()
                            } catch (e: IOException) {
                                throw RuntimeException(e)
                            }
                        }
                        floor.floorName = name
                        // Each floor is added to floorItems and to the spinner together, so item i
                        // sits at spinner position i + 1, after the default entry.
                        floorItems.add(LocationModel(name ?: "", floor.floorId))
                        loc_spFloor.addItem(floor.floorName ?: "")// 층 스피너에 기본 데이터 등록
                    }
                    loc_spFloor.isEnabled = true
                    onComplete?.invoke(true)
                } else {
                    base_popup.show(getString(R.string.warn_no_floors), cancelable = true)
                }
            }
        }, null)
        )
    }

    /**
     * Called with a floor id: currentFloorText or fillLocation's floorName. It mirrors loadFloors:
     * it resets currentSpaceId and the spinner first, decodes HTML4 entities in each name, shows
     * warn_no_position on an empty list and calls onComplete only after filling.
     */
    fun loadPositions(spaceBuildingId: String?, onComplete: ((Boolean) -> Unit)? = null) {
        currentSpaceId = ""
        spaceItems.clear()
        loc_spPosition.resetToDefault()

        // 층 ID 없을 때 처리 - 처리하지 않음
        if (spaceBuildingId == null) return

        val spaceData = ReqSpaces(spaceBuildingId)
        ApiManager.getSpaces(spaceData, true, ApiResultCallback(
            this, { response: Response<JsonObject> ->
            val body = response.body()
            val result = if (body != null) Gson().fromJson(body, ResSpaces::class.java) as ResSpaces else null
            val spaces = result?.spaceList
            if (spaces != null) {
                if (spaces.isNotEmpty()) {
                    for (spaceItem: ResSpaces.SpaceItem in spaces) {
                        var name = spaceItem.spaceName
                        if (!name.isNullOrEmpty()) {
                            // HTML 엔티티 복원
                            try {
                                val writer = StringWriter(name.length * 2)
                                StringEscapeUtils.UNESCAPE_HTML4.translate(name, writer)
                                name = writer.toString()
                            } catch (e: IOException) {
                                throw RuntimeException(e)
                            }
                        }
                        spaceItem.spaceName = name
                        spaceItems.add(LocationModel(name ?: "", spaceItem.spaceId))
                        loc_spPosition.addItem(spaceItem.spaceName ?: "")// 위치 스피너에 기본 데이터 등록
                    }
                    loc_spPosition.isEnabled = true
                    onComplete?.invoke(true)
                } else {
                    base_popup.show(getString(R.string.warn_no_position), cancelable = true)
                }
            }
        }, null)
        )
    }

    /**
     * Resets the whole selection and disables the footer before any prefill. A null or empty
     * building id, or a building whose company is not allowed, stops here, and the failure popup
     * appears only when isInsert is false. Otherwise each step runs in the previous request's
     * callback: loadFloors, the floor match, loadPositions, then the space match.
     */
    private fun fillLocation(isInsert: Boolean, bldgName: String?, bldgId: String?, allowedCompany: Boolean, floorName: String?, posName: String?) {
        currentFloorId = ""
        currentFloorText = ""
        currentSpaceId = ""
        loc_spFloor.isEnabled = false
        loc_spPosition.isEnabled = false
        updateFooterButton()

        // 등록되지 않은 회사면 자동 채움 없음
        if (bldgId.isNullOrEmpty() || !allowedCompany) {
            if (!isInsert) showPrefillFailure()
            return
        }

        // 지원하는 회사이면 기본값을 채운다
        currentFloorId = bldgId
        loc_txtBuilding.text = bldgName ?: ""
        loc_spFloor.isEnabled = true
        loadFloors(bldgId) {
            // [층] 정보에 대한 처리
            var foundMatchingFloor = false
            // floorName holds a floor id and is compared to the floorItems ids; for example, ids
            // [F1, F2, F3] and floorName F2 select spinner item 2. If loadFloors gets an empty
            // list, this callback never runs and only warn_no_floors appears.
            for (i: Int in floorItems.indices) {
                if (floorItems[i].id == floorName) {
                    loc_spFloor.selectItem(i + 1, false)
                    currentFloorText = floorName
                    updateFooterButton()
                    foundMatchingFloor = true
                }
            }
            // [위치] 정보에 대한 처리
            if (foundMatchingFloor) {
                loc_spPosition.isEnabled = true
                // posName holds a space id and is matched the same way. No match shows the failure
                // popup, unless isInsert is true.
                loadPositions(floorName) {
                    var foundMatchingSpace = false
                    for (j: Int in spaceItems.indices) {
                        if (spaceItems[j].id == posName) {
                            loc_spPosition.selectItem(j + 1, false)
                            currentSpaceId = posName
                            updateFooterButton()
                            foundMatchingSpace = true
                        }
                    }
                    if (!foundMatchingSpace && !isInsert) showPrefillFailure()
                }
            } else {
                if (!isInsert) showPrefillFailure()
            }
        }
    }

    /**
     * Shows the warning and re-evaluates the footer, which stays disabled while any of the three
     * ids is empty.
     */
    fun showPrefillFailure() {
        base_popup.show(getString(R.string.info_rel_warn_cannot_prefill), cancelable = true)
        updateFooterButton()
    }

    fun updateFooterButton() {
        // 데이터가 모두 입력 되었는지 확인 후에만 변경 가능
        infoRel_footerBtn.isEnabled = !currentFloorText.isNullOrEmpty() && !currentFloorId.isNullOrEmpty() && !currentSpaceId.isNullOrEmpty()
    }


    // =============================================
    // INPUT VALIDATION METHODS
    // =============================================
    fun validateNewPassword(): Boolean {
        // Runs the repeat check as well, so editing the new password updates the repeat field's
        // error. The repeat error is only set when that field is non-empty.
        if (chpw_newPwd.text == chpw_repeatPwd.text) {
            chpw_repeatPwd.clearError()
        } else if (chpw_repeatPwd.text.isNotEmpty()) {
            chpw_repeatPwd.setError(resources.getString(R.string.chng_pwd_repeat_password_err))
        }
        if (chpw_newPwd.text.isNotEmpty()) {
            val pw = chpw_newPwd.text
            // Requires 8 to 13 characters with at least one letter, one digit and one listed
            // symbol; spaces are rejected separately. For example, abc12345! passes, abcdefgh1
            // fails for lacking a symbol, and abc 1234! fails for the space.
            val pattern = Pattern.compile("^(?=.*?[a-zA-Z])(?=.*?[0-9])(?=.*?[!%^@$&*()+~`\\-=\\[\\]{}|:;,<.>/\\\\#'\"?_]).{8,13}$")
            val matcher = pattern.matcher(pw)

            if (pw.contains(" ") || !matcher.matches()) {
                chpw_newPwd.setError(resources.getString(R.string.chng_pwd_new_password_err))
                updateSubmitButton()
                return false
            }
        }
        chpw_newPwd.clearError()
        updateSubmitButton()
        // Empty input clears the error but returns false, so callers treat it as not yet valid.
        return chpw_newPwd.text.isNotEmpty()
    }

    fun validateOriginalPassword(): Boolean {
        // The current password is checked only for a length of at least 8. Empty input is handled
        // as in validateNewPassword: the error is cleared and the result is false.
        if (chpw_orgPwd.text.isNotEmpty()
            && chpw_orgPwd.text.length < 8) {
            chpw_orgPwd.setError(resources.getString(R.string.chng_pwd_org_password_err))
            updateSubmitButton()
            return false
        } else {
            chpw_orgPwd.clearError()
            updateSubmitButton()
            return chpw_orgPwd.text.isNotEmpty()
        }
    }

    fun validateRepeatPassword(): Boolean {
        // A mismatch is reported only once the repeat field has text. Empty input returns false
        // without an error.
        if (chpw_repeatPwd.text.isNotEmpty() &&
            chpw_newPwd.text != chpw_repeatPwd.text) {
            chpw_repeatPwd.setError(resources.getString(R.string.chng_pwd_repeat_password_err))
            updateSubmitButton()
            return false
        } else {
            chpw_repeatPwd.clearError()
            updateSubmitButton()
            return chpw_repeatPwd.text.isNotEmpty()
        }
    }

    /**
     * When isEditingPassword is true, the hidden original field is left out, so two valid fields
     * are enough.
     */
    private fun updateSubmitButton() {
        if (isEditingPassword) {
            infoRel_footerBtn.isEnabled = chpw_newPwd.isValid() &&
                    chpw_repeatPwd.isValid()
        } else {
            infoRel_footerBtn.isEnabled = chpw_orgPwd.isValid() &&
                    chpw_newPwd.isValid() &&
                    chpw_repeatPwd.isValid()
        }
    }

    fun updateNickFooter() {
        // && binds tighter than ||. The last clause passes in three cases: the checked nickname
        // (recentViewInit, with nicknameInitial equal to the field) differs from the stored
        // nickname; hasNickname is false; or the second nickname changed from nickValue. For
        // example, with hasNickname true, the nickname untouched and a new second nickname, the
        // footer is enabled.
        infoRel_footerBtn.isEnabled = nick_nickname.isValid()
                && (!hasNickname || nick_addNickname.isValid())
                && (recentViewInit && nicknameInitial == nick_nickname.text && nick_nickname.text != addNicknameInitial
                || !hasNickname
                || nick_addNickname.text != nickValue)
    }


    // =============================================
    // API METHODS
    // =============================================
    fun requestPasswordChange() {
        // The validators are called even after isValid has passed, so their error text is
        // refreshed. Short-circuiting skips validateOriginalPassword when isEditingPassword is
        // true.
        if ((isEditingPassword || chpw_orgPwd.isValid())
            && chpw_newPwd.isValid()
            && chpw_repeatPwd.isValid()
            && (isEditingPassword || validateOriginalPassword()) && validateNewPassword() && validateRepeatPassword()) {
            // If the old and new passwords are the same, i_popup_01_c_i is shown and nothing is
            // sent.
            if (!isEditingPassword && chpw_orgPwd.text == chpw_newPwd.text) {
                base_popup.show(getString(R.string.i_popup_01_c_i), 1, getString(R.string.confirm), cancelable = true)
            } else {
                var password: String? = null
                if (!isEditingPassword) {
                    // Both passwords are RSA-encrypted with the key parts from Const before
                    // sending. The old one stays null when isEditingPassword is true.
                    password = RsaEncryptor.encrypt(Const.getDecodedRsaModulus(), Const.getDecodedRsaExponent(), chpw_orgPwd.text)
                }
                val newPassword = RsaEncryptor.encrypt(Const.getDecodedRsaModulus(), Const.getDecodedRsaExponent(), chpw_newPwd.text)
                // Flag Y marks the case with no original password. On success, the completion
                // popup for passwordKey appears and then leads back to MyInfoActivity.
                val putObject = ReqUpdatePassword(if (isEditingPassword) "Y" else "N", password, newPassword)
                ApiManager.enqueue(
                    HPClientManager.getRetrofit(HPApplication.getAppContext()).create(HPApi::class.java).updatePassword(putObject),
                    ApiResultCallback(this, { _: Response<JsonObject> ->
                        showCompletePopup(passwordKey)
                    }, null),
                    true
                )
            }
        }
    }

    fun requestNickChange() {
        if (nick_nickname.isValid() && (!hasNickname || nick_addNickname.isValid())) {
            // Precedence applies again. The check passes when the checked value equals the field,
            // or when the field still equals the stored nickname; otherwise
            // m_popup_login_no_dupl_nick is shown and nothing is sent.
            if (recentViewInit && nicknameInitial == nick_nickname.text || nick_nickname.text == addNicknameInitial) {
                requestUpdate(nickKey, nick_nickname.text, nick_addNickname.text)
            } else {
                base_popup.show(getString(R.string.m_popup_login_no_dupl_nick), 1, getString(R.string.confirm), cancelable = true)
            }
        }
    }

    fun connectSns(snsType: String, snsId: String, snsMail: String) {
        // Flag Y connects the account. On success, only the local record and the three SNS views
        // change; members is not fetched again.
        val snsData = ReqSnsConnect("Y", snsType, snsId, snsMail)
        ApiManager.snsConnect(snsData, true, ApiResultCallback(this, { _: Response<JsonObject> ->
            members?.snsLoginInfo?.snsTypeCode = snsType
            updateSnsStatus()
        }, null))
    }

    fun disconnectSns(snsType: String) {
        // Flag N, with no id or email, disconnects. On success the local type code is cleared, so
        // all three views show status 1.
        val snsData = ReqSnsConnect("N", snsType)
        ApiManager.snsConnect(snsData, true, ApiResultCallback(this, { _: Response<JsonObject> ->
            members?.snsLoginInfo?.snsTypeCode = null
            updateSnsStatus()
        }, null))
    }

    fun updateCompany() {
        // A non-null companyId, even an empty one, makes requestUpdate take the member-update
        // branch.
        requestUpdate(companyKey, companyId = selectedCompanyId)
    }

    // 근무지 등록 또는 회원 정보 변경 요청
    fun requestUpdate(
        key: String? = null,
        nickname: String? = null,
        addNickname: String? = null,
        companyId: String? = null,
        additionalInfo: String? = null,
        workspaces: ReqPostWorkspaces? = null,
        done: (() -> Unit)? = null
    ) {
        // workspaces takes priority over every other argument and posts the location with
        // locationKey. Otherwise a member update is sent when at least one of the four fields is
        // non-null. With all of them null, nothing is sent and done never runs.
        if (workspaces != null) {
            ApiManager.enqueue(
                HPClientManager.getRetrofit(HPApplication.getAppContext()).create(HPApi::class.java).postWorkspaces(workspaces),
                ApiResultCallback(this, { response: Response<JsonObject> ->
                    val body = response.body()
                    val result = if (body != null) Gson().fromJson(body, ResPostWorkspaces::class.java) as ResPostWorkspaces else null
                    showCompletePopup(locationKey, workspaces = result)
                    done?.invoke()
                }, null),
                true
            )
        } else if (nickname != null || companyId != null || additionalInfo != null || addNickname != null) {
            // The arguments are positional: six leading nulls, then companyId, nickname,
            // addNickname and additionalInfo.
            val putObject = ReqUpdateMembers(null, null, null, null, null, null, companyId, nickname, addNickname, additionalInfo)
            ApiManager.updateMembers(putObject, true, ApiResultCallback(this, { response: Response<JsonObject> ->
                val body = response.body()
                val result = if (body != null) Gson().fromJson(body, ResUpdateMembers::class.java) as ResUpdateMembers else null
                showCompletePopup(key, updated = result)
                done?.invoke()
            }, null))
        }
    }

    /**
     * A reply the screen cannot use: the wrong-access popup.
     */
    fun accessRestricted() {
        // Shows the wrong-access popup with showIcon set. It looks the popup up by the same id
        // that base_popup uses.
        findViewById<com.hi.pineapple.ui.layout.CommonPopup>(R.id.base_popup).show(getString(R.string.err_wrong_access), cancelable = true, showIcon = true)
    }

    /**
     * Static entry points for the listener classes. They forward to this instance, including
     * private members such as onPopupConfirmed and bindOptionSwitch.
     */
    companion object {
        @JvmStatic
        fun updateNickButton(activity: MyInfoRelatedActivity) = activity.updateNickFooter()

        @JvmStatic
        fun updateSnsStatus(activity: MyInfoRelatedActivity) = activity.updateSnsStatus()

        /**
         * Runs the popup-confirm navigation directly, without showing a popup.
         */
        @JvmStatic
        fun handleUpdateResult(activity: MyInfoRelatedActivity, key: String?, workspaces: ResPostWorkspaces?, updated: ResUpdateMembers?) =
            activity.onPopupConfirmed(key, workspaces, updated)

        @JvmStatic
        fun bindOptionSwitch(activity: MyInfoRelatedActivity, key: String, group: ViewGroup, optionSwitch: HPSwitch) =
            activity.bindOptionSwitch(key, group, optionSwitch)

        // The forms the listener classes call (app.ui.listener).
        const val INIT_FLAG = 0
        const val COMPANION = 0

        @JvmStatic
        fun clearRecentSelection(activity: MyInfoRelatedActivity) = activity.clearRecentSelection()

        @JvmStatic
        fun submitNicknameChange(activity: MyInfoRelatedActivity) = activity.requestNickChange()

        @JvmStatic
        fun submitPasswordChange(activity: MyInfoRelatedActivity) = activity.requestPasswordChange()

        @JvmStatic
        fun requestSnsDisconnect(activity: MyInfoRelatedActivity, snsType: String) = activity.disconnectSns(snsType)

        @JvmStatic
        fun requestSnsConnect(activity: MyInfoRelatedActivity, snsType: String, snsId: String, snsMail: String) =
            activity.connectSns(snsType, snsId, snsMail)

        @JvmStatic
        fun showSnsLoginFailure(activity: MyInfoRelatedActivity) = activity.snsError()

        @JvmStatic
        fun showSnsConnectError(activity: MyInfoRelatedActivity) = activity.snsError()

        @JvmStatic
        fun showNoDuplicateNickPopup(activity: MyInfoRelatedActivity) = activity.showSnsNoticePopup()

        @JvmStatic
        fun showUpdateResultPopup(activity: MyInfoRelatedActivity, key: String?, workspaces: ResPostWorkspaces?, updated: ResUpdateMembers?, mask: Int) =
            activity.showCompletePopup(key, workspaces, updated)
    }

    // Names the listener classes use for the nickname check and the recent-place views.
    var nicknameChecked: Boolean
        get() = recentViewInit
        set(value) { recentViewInit = value }
    /**
     * Alias of nicknameInitial, the checked nickname that updateNickFooter and requestNickChange
     * compare against the field.
     */
    var pendingNickname: String
        get() = nicknameInitial
        set(value) { nicknameInitial = value }
    /**
     * Returns optionMap directly, which is null until loadOptionMap has run.
     */
    val switchStates get() = optionMap
    val recentViews get() = recentViewList
    val onRecentButtonClickListener: RecentView.ButtonClickListener get() = recentClickListener
    fun setRetryListener(listener: View.OnClickListener) = showNetworkInvalid(listener)
    fun hideProgress(error: Any?) = hideLoading()
    /**
     * Same value as menuType.
     */
    val viewMode get() = menuType
    fun setupView(viewMode: Int) = setupView()
}
