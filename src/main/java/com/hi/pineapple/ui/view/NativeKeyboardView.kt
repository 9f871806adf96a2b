/*
 * Provides an input bar with three interchangeable input rows, each pairing the container in
 * layouts with the EditText at the same index, plus a shared enter button and a profile image.
 * showStyle picks the active index, clears every field and shows the bar. The enter button then
 * hands the active field's text, the profile choice and the stored webData to the registered
 * OnEnterListener. reset hides everything and returns to index 0. currentStyle is shared by every
 * method to index layouts, editTexts and hints, so those three arrays must keep the same length.
 */
package com.hi.pineapple.ui.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.base.BaseActivity
import com.hi.pineapple.ui.layout.DisablableRelativeLayout
import app.prefs.PreferencesManager
import app.ui.spinner.PopupWebViewClient
import app.util.JsonHelper
import org.json.JSONObject

class NativeKeyboardView: RelativeLayout {
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Active row index; showStyle only accepts values from 0 until layouts.size, so with three
     * rows it stays within 0..2.
     */
    var currentStyle: Int
    val layouts: Array<View>
    val editTexts: Array<EditText>
    val hints: Array<CharSequence>
    /**
     * Written by the focus listeners on every EditText, so it reflects whichever field last gained
     * or lost focus.
     */
    var hasFocus: Boolean
    var webData: JSONObject?
    private var onEnterListener: OnEnterListener?
    var defaultProfileBitmap: Bitmap
    var adminProfileBitmap: Bitmap
    /**
     * Fixed at construction from the stored member info; it gates the profile-image toggle below.
     */
    var validMemberType: Boolean
    var showAdminProfile: Boolean

    /**
     * Memoizes findViewById per id. A missing view is stored as null, and since get then returns
     * null again, later calls repeat the lookup for it.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cvl = viewCache!!.get(viewId)
        if (cvl == null) {
            cvl = findViewById(viewId)
            viewCache!!.put(viewId, cvl)
        }

        return cvl
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        currentStyle = 0
        hasFocus = false
        webData = null
        onEnterListener = null
        viewCache = null

        // Inflation must come before any getCachedView call, or every lookup below would return
        // null.
        LayoutInflater.from(context).inflate(R.layout.view_native_keyboard, this, true)
        layouts = arrayOf(getCachedView(R.id.kb_wrpTalk) as LinearLayout,
            getCachedView(R.id.kb_wrpHelpText) as LinearLayout,
            getCachedView(R.id.kb_wrpHelpNo) as LinearLayout)

        editTexts = arrayOf(getCachedView(R.id.kb_editTalk) as EditText,
            getCachedView(R.id.kb_editHelpText) as EditText,
            getCachedView(R.id.kb_editHelpNo) as EditText)

        hints = arrayOf(context.getText(R.string.register),
            context.getText(R.string.input),
            context.getText(R.string.input))

        // Both bitmaps start as the same empty image; the admin one is replaced by
        // setDefaultAdmProfileImg or updateBitmaps.
        defaultProfileBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.img_profile_empty)
        adminProfileBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.img_profile_empty)

        (getCachedView(R.id.kb_btnEnter) as TextView).setOnClickListener {
            // Emptiness is checked on the trimmed text, but the listener receives the untrimmed
            // text, so "  hi " is sent with its spaces while "   " sends nothing.
            val text = editTexts[currentStyle].text.toString().trim()
            if (text.isNotEmpty()) {
                if (onEnterListener != null)
                    onEnterListener?.onEnter(editTexts[currentStyle].text.toString(),
                        showAdminProfile,
                        webData)
            }

            // The soft keyboard is hidden on every press, even when nothing was sent.
            val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editTexts[currentStyle].windowToken, 0)
        }

        for (i in editTexts.indices) {
            editTexts[i].onFocusChangeListener = OnFocusChangeListener { _, ht -> hasFocus = ht }
            editTexts[i].addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Enables the enter button from the edited field alone, ignoring the other fields
                // and any setEnabled(false) state.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    (getCachedView(R.id.kb_btnEnter) as TextView).isEnabled = s.toString().isNotEmpty()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        (getCachedView(R.id.kb_profileImg) as ShapeableImageView).setOnClickListener {
            if (validMemberType) {
                showAdminProfile = !showAdminProfile
                updateProfileImage()
            }
        }

        // Preferences are created lazily here if nothing has set them yet.
        if (PreferencesManager.preferences == null)
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        val simpleMemberInfoJson = PreferencesManager.preferences!!.getString("key_main_member_info", "")
        // A missing or empty stored string yields null, which makes the when below fall to false.
        val simpleMemberInfo = if (simpleMemberInfoJson.isNullOrEmpty()) null else JsonHelper.fromJson(simpleMemberInfoJson, ResSimpleMembers::class.java,
            "null cannot be cast to non-null type com.hi.pineapple.feature.network.model.response.ResSimpleMembers") as ResSimpleMembers
        // Only these member type codes may switch to the admin profile image
        validMemberType = when(simpleMemberInfo?.memberTypeCode)
        {
            "00000",
            "10000",
            "11000",
            "20000",
            "32000",
            "34000" -> true

            else -> false
        }
        // The bar always starts by showing the default profile image.
        showAdminProfile = false
    }

    /**
     * Uses the same six codes as validMemberType; any other code, or null, falls back to the empty
     * profile image. Call updateProfileImage afterwards to show the change.
     */
    fun setDefaultAdmProfileImg(memberTyCode: String?) {
        val resId = when (memberTyCode) {
            "00000" -> R.drawable.img_admin_profile_empty
            "10000", "11000", "20000" -> R.drawable.img_profile_manager
            "32000" -> R.drawable.profile_restaurant
            "34000" -> R.drawable.profile_super
            else -> R.drawable.img_profile_empty
        }
        adminProfileBitmap = BitmapFactory.decodeResource(context.resources, resId)
    }

    // Toggles the input area and the enter button only; the view's own enabled state is left unchanged
    override fun setEnabled(enabled: Boolean) {
        if (currentStyle == 0) {
            (getCachedView(R.id.kb_layout) as DisablableRelativeLayout).isEnabled = enabled
            if (!enabled) {
                (getCachedView(R.id.kb_editTalk) as EditText).setText("")
            }
        } else {
            (getCachedView(R.id.kb_layout) as DisablableRelativeLayout).isEnabled = true
        }

        // Any non-empty field counts, not just the active one.
        var hasText = false
        for (et in editTexts) {
            if (et.text.toString().isNotEmpty()) {
                hasText = true
            }
        }

        (getCachedView(R.id.kb_btnEnter) as TextView).isEnabled = !(!hasText || currentStyle == 0 && !enabled)
    }

    fun updateProfileImage()
    {
        (getCachedView(R.id.kb_profileImg) as ShapeableImageView).setImageBitmap(if (showAdminProfile) adminProfileBitmap else defaultProfileBitmap)
    }

    /**
     * The keyboard is hidden using the active field's window token before currentStyle is set back
     * to 0.
     */
    fun reset()
    {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editTexts[currentStyle].windowToken, 0)
        this.visibility = View.GONE
        webData = null
        for (et in editTexts) {
            et.setText("")
        }
        currentStyle = 0

        (getCachedView(R.id.kb_layout) as DisablableRelativeLayout).isEnabled = true
        for (l in layouts) {
            l.visibility = View.GONE
        }

        (getCachedView(R.id.kb_btnEnter) as TextView).isEnabled = false
    }

    fun setDimVisible(isVisible: Boolean) {
        getCachedView(R.id.kb_dim)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setOnEnterListner(listener: OnEnterListener?) {
        onEnterListener = listener
    }

    /**
     * Requires the context to be a BaseActivity; a null text keeps the field as it is but still
     * focuses it.
     */
    fun setContent(text: String?) {
        text?.let {
            editTexts[currentStyle].setText(text.trim())
        }

        if (!(context as BaseActivity).keyboardVisible) {
            editTexts[currentStyle].requestFocus()
            val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editTexts[currentStyle], InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Forwards to the companion so Java callers can use either form.
     */
    fun showStyle(style: Int, data: JSONObject? = null, showKeyboard: Boolean = false, placeHolder: String? = null) =
        Companion.showStyle(this, style, data, showKeyboard, placeHolder)

    fun updateBitmaps(profileBitmap: Bitmap? = null, addProfileBitmap: Bitmap? = null) =
        Companion.updateBitmaps(this, profileBitmap, addProfileBitmap)

    /**
     * Static forms that take the view explicitly; the member functions above delegate here.
     */
    companion object {
        @JvmStatic
        fun updateBitmaps(view: NativeKeyboardView, defProfileBitmap: Bitmap? = null, adminProfileBitmap: Bitmap? = null) {
            defProfileBitmap?.let { view.defaultProfileBitmap = defProfileBitmap }
            adminProfileBitmap?.let { view.adminProfileBitmap = adminProfileBitmap }
            view.updateProfileImage()
        }

        @JvmStatic
        fun showStyle(view: NativeKeyboardView, style: Int, data: JSONObject? = null, showKeyboard: Boolean = false, contentValue: String? = null) {
            // Out-of-range styles are ignored entirely, leaving visibility, text and webData
            // untouched.
            if (style < view.layouts.size && style >= 0) {
                view.currentStyle = style
                view.visibility = View.VISIBLE

                for (i in 0 until view.layouts.size) {
                    if (i == view.currentStyle) {
                        view.layouts[i].visibility = View.VISIBLE
                    } else {
                        view.layouts[i].visibility = View.GONE
                    }
                    // Every field is cleared, not only the hidden ones, so switching styles
                    // discards typed text.
                    view.editTexts[i].setText("")
                }

                contentValue?.let {
                    // Only row 0 accepts a custom hint; for rows 1 and 2 the value is ignored.
                    if (style == 0 && it.isNotEmpty())
                        view.editTexts[style].hint = it
                }

                view.updateProfileImage()
                (view.getCachedView(R.id.kb_btnEnter) as TextView).text = view.hints[view.currentStyle]
                view.webData = data

                if (showKeyboard && !(view.context as BaseActivity).keyboardVisible) {
                    view.editTexts[view.currentStyle].requestFocus()
                    val imm = (view.context).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view.editTexts[view.currentStyle], InputMethodManager.SHOW_IMPLICIT)
                }

                // A new click listener is attached on every call, replacing the previous one on
                // that field.
                view.editTexts[view.currentStyle].setOnClickListener(PopupWebViewClient(view))
            }
        }
    }

    /**
     * Receives the raw entered text, whether the admin image was selected, and the data passed to
     * showStyle.
     */
    interface OnEnterListener {
        fun onEnter(content: String, showAdminProfile: Boolean, data: JSONObject?)
    }
}
