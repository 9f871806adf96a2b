/*
 * Loads the signed-in member's profile into this screen and starts the actions that change it.
 * onCreate binds the header and the click listeners, then loadMemberInfo fetches the member, keeps
 * the parsed result in memberInfo and fills the text views and the profile image. memberInfo and
 * profileType are state shared with the listeners, onProfileImageSelected and loadProfileImage:
 * profileType 1 selects the additional-profile path, group and NF002, and any other value selects
 * the main ones with NF001. A phone-auth result arrives as a local broadcast once
 * listenForPhoneCert has registered for it. A successful save, an upload's onFailed callback, or a
 * return from request codes 52 to 54 reloads the member.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.util.AppBaseActivity
import app.network.BitmapResizer
import app.network.ApiCallbackImpl
import app.ui.listener.MyInfoAuthClickListener
import app.ui.listener.MyInfoLgIdSwitchListener
import app.ui.listener.PririRioClickListener
import app.ui.listener.ProfileImageCallback
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.FileUploadManager
import com.hi.pineapple.feature.network.model.request.ReqMembers
import com.hi.pineapple.feature.network.model.response.ResMembers
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.HeaderLayout
import kotlin.jvm.internal.Ref
import retrofit2.Response
import unnamed.MyInfoClickListener

/**
 * 클래스명 : 내 정보 화면
 *
 * Shows the member's profile (main and additional profile image, by profileType) and opens the
 * my-info sub-screens (MyInfoRelatedActivity), company certification, phone auth and LG ID pages.
 **/
class MyInfoActivity : AppBaseActivity() {

    /**
     * Stays null until getMembers answers, and an answer with no body sets it back to null.
     * openRelatedInfo sends whatever it holds at the moment of the click.
     */
    @JvmField var memberInfo: ResMembers? = null

    // 0: main profile, 1: additional profile
    @JvmField var profileType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_info)

        findViewById<HeaderLayout>(R.id.myinfo_header).setTitle(getString(R.string.myinfo_title))
        findViewById<HeaderLayout>(R.id.myinfo_header).setBackButton(View.OnClickListener { finish() })

        // The 13 ids get the indexes 0 to 12, so myinfo_btnSns is 0 and myinfo_btnPassword is 12.
        // Inserting an id in the middle shifts every handler after it.
        val clickIds = intArrayOf(
            R.id.myinfo_btnSns, R.id.myinfo_btnNick, R.id.myinfo_btnAddNick, R.id.myinfo_btnLocation,
            R.id.myinfo_btnCompany, R.id.myinfo_btnCertCom, R.id.myinfo_typeTab, R.id.myinfo_profileImg,
            R.id.myinfo_btnProfileEdit, R.id.myinfo_btnClosePopup, R.id.myinfo_btnPickImage,
            R.id.myinfo_btnDeleteImage, R.id.myinfo_btnPassword
        )
        // The position in clickIds is the MyInfoClickListener index.
        clickIds.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener(MyInfoClickListener(index, this)) }
        findViewById<View>(R.id.myinfo_btnAuth).setOnClickListener(MyInfoAuthClickListener(this))
        findViewById<View>(R.id.myinfo_btnPririRio).setOnClickListener(PririRioClickListener(this))
        findViewById<View>(R.id.myinfo_btnLgIdSwitch).setOnClickListener(MyInfoLgIdSwitchListener(this))

        // Runs after every listener is bound. The views are filled only later, when the callback
        // runs.
        loadMemberInfo()
    }

    fun loadMemberInfo() {
        ApiManager.instance.getMembers(ReqMembers(), true, ApiCallbackImpl(this, { response: Response<JsonObject> ->
            memberInfo = response.body()?.let { Gson().fromJson(it, ResMembers::class.java) }
            memberInfo?.let { info ->
                findViewById<TextView>(R.id.myinfo_email).text = info.memberId
                findViewById<TextView>(R.id.myinfo_nickname).text = info.memberNickName
                findViewById<TextView>(R.id.myinfo_addNickname).text = info.addMemberNickName
                findViewById<TextView>(R.id.myinfo_workplace).text = info.workplace
                findViewById<TextView>(R.id.myinfo_company).text = info.companyName
                // With profileType 1 this passes addProfilePicPath, otherwise profilePicPath, so
                // switching the tab and reloading shows the other image.
                loadProfileImage(this, if (profileType == 1) info.addProfilePicPath else info.profilePicPath)
            }
        }, null))
    }

    /**
     * The phone verification opened by myinfo_btnAuth: saved for the member, then the member is
     * reloaded.
     */
    val phoneCertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver unregisters itself on its first delivery, so each listenForPhoneCert
            // call handles one result.
            LocalBroadcastManager.getInstance(this@MyInfoActivity).unregisterReceiver(this)
            if (intent == null) return
            // A result is accepted only with the code exactly "0000" and with both the CI and the
            // mobile number non-empty. For example, "0000" with an empty mobile number still shows
            // the warning.
            if (intent.getStringExtra("key_broadcast_err_code") != "0000" || intent.getStringExtra("key_broadcast_ci").isNullOrEmpty()
                || intent.getStringExtra("key_broadcast_mobile_no").isNullOrEmpty()) {
                findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.warn_err_phone_auth))
                return
            }
            LoginActivity.saveVerification(this@MyInfoActivity, intent) { saved ->
                if (saved) loadMemberInfo()
                else findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_global_fail), cancelable = true, showIcon = true)
            }
        }
    }

    /** Called as phone auth opens, as LoginActivity.startPhoneAuth does. */
    fun listenForPhoneCert() {
        // Only broadcasts with exactly this action string reach phoneCertReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneCertReceiver, IntentFilter("com.hi.pineapple.PHONE_CERT_RESULT"))
    }

    override fun onDestroy() {
        // This covers a phone auth that never sent its broadcast while the screen was open.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneCertReceiver)
        super.onDestroy()
    }

    fun showImageErrorPopup() {
        findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.myinfo_image_error), cancelable = true, showIcon = true)
    }

    /**
     * Uploads the picked image as the main (NF001) or additional (NF002) profile image.
     */
    fun onProfileImageSelected(path: String) {
        findViewById<View>(R.id.myinfo_popupProfileImg).visibility = View.GONE
        val type = if (profileType == 1) "NF002" else "NF001"
        // Falls back to "" when memberInfo is null or has no group number for the chosen type.
        val fileGroupNo = (if (profileType == 1) memberInfo?.addFileGroupNo else memberInfo?.fileGroupNo) ?: ""
        FileUploadManager.startUpload(this, listOf(path), type, fileGroupNo, true, object : FileUploadManager.FileUploadCallback {
            // onFailed is the 2xx path of the upload.
            override fun onFailed(response: Response<JsonObject>, errorCode: Int) {
                // The reload brings the new path, and loadProfileImage then fetches it because it
                // does not match the cached one.
                loadMemberInfo()
            }

            override fun onFinished() {
            }
        })
    }

    fun applyDefaultProfileImage() {
        findViewById<ShapeableImageView>(R.id.myinfo_profileImg).setImageResource(R.drawable.screens_frame_a)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every other request code goes to the superclass.
        when (requestCode) {
            // LG ID pages: the member's data may have changed.
            52, 53, 54 -> loadMemberInfo()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val INIT_FLAG = 0

        @JvmStatic
        fun openRelatedInfo(activity: MyInfoActivity, menuType: Int) {
            activity.startActivity(
                Intent(activity, MyInfoRelatedActivity::class.java)
                    .putExtra("extra_type", menuType)
                    .putExtra("extra_my_info", activity.memberInfo)
            )
        }

        /**
         * The image last loaded for a type is kept in BitmapResizer and reused for the same path.
         */
        @JvmStatic
        fun loadProfileImage(activity: MyInfoActivity, path: String?) {
            if (path.isNullOrEmpty()) {
                activity.applyDefaultProfileImage()
                return
            }
            val type = if (activity.profileType == 1) "NF002" else "NF001"
            // Each type has its own cache pair. NF001 matches BitmapResizer.sourcePath and uses
            // sourceBitmap, and NF002 matches sourceName and uses resizedBitmap.
            // HPWebViewActivity.loadProfileImages reads and clears the same pairs.
            val cached: Bitmap? = if (type == "NF001") {
                if (path == BitmapResizer.sourcePath) BitmapResizer.sourceBitmap else null
            } else {
                if (path == BitmapResizer.sourceName) BitmapResizer.resizedBitmap else null
            }
            if (cached != null) {
                activity.findViewById<ShapeableImageView>(R.id.myinfo_profileImg).setImageBitmap(cached)
                return
            }
            // On a cache miss the loading indicator is shown, and ProfileImageCallback is given an
            // empty reference along with the type and the path.
            activity.showLoading()
            ApiManager.instance.fetchUrl(path, false, ProfileImageCallback(activity, Ref.ObjectRef<Bitmap?>(), type, path))
        }
    }
}
