/*
 * A dialog-like overlay inside a RelativeLayout that shows a message, an optional sub message and
 * alert icon, and one or two buttons; it appears and disappears through its own visibility. show
 * fills the views and stores cancelable and the negative listener. hide reads them to decide
 * whether the dismissal counts as a negative choice, then resets the buttons and that state. The
 * companion functions let Java callers pick the defaults of show with a bit mask. The host context
 * must be an AppBaseActivity, because show casts to it.
 */
package com.hi.pineapple.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.hi.pineapple.R
import app.account.util.AppBaseActivity
import unnamed.CommonPopupClickListener

class CommonPopup(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Set by show and cleared by hide; when true, a hide without force calls negativeListener.
     */
    var cancelable: Boolean = false
    var negativeListener: View.OnClickListener? = null

    /**
     * This block must stay above the view properties below: Kotlin runs initializers in order, so
     * the layout has to be inflated before findViewById can find those views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_common_popup, this, true)
    }

    private val popup_msg: TextView = findViewById(R.id.popup_msg)
    private val popup_sub_msg: TextView = findViewById(R.id.popup_sub_msg)
    private val popup_btnPos: TextView = findViewById(R.id.popup_btnPos)
    private val popup_btnNeg: TextView = findViewById(R.id.popup_btnNeg)
    private val popup_imgAlert: View = findViewById(R.id.popup_imgAlert)

    /**
     * @param message - 메인 메세지
     * @param subMessage - 서브 메세지
     * @param buttonCount - 1 개 2 개 중 선택
     * @param posName - 긍정 버튼 text
     * @param posListener - 긍정 버튼 listener
     * @param negName - 부정 버튼 text
     * @param negListener - 부정 버튼 listener
     * @param cancelable - 닫힐 때 부정 버튼 listener 호출 여부 (기본값 false)
     */
    @JvmOverloads
    fun show(
        message: String,
        buttonCount: Int = 1,
        posName: String? = context.getString(R.string.confirm),
        posListener: View.OnClickListener? = null,
        negName: String? = context.getString(R.string.cancel),
        negListener: View.OnClickListener? = null,
        cancelable: Boolean = false,
        showIcon: Boolean = false,
        subMessage: String? = null
    ) {
        // Hides the soft keyboard first so it does not cover the popup; the cast fails for a
        // context that is not an AppBaseActivity.
        if ((context as AppBaseActivity).keyboardVisible) {
            val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            val imm = systemService as InputMethodManager
            imm.hideSoftInputFromWindow((context as AppBaseActivity).window.currentFocus?.windowToken, 0)
        }

        this.cancelable = cancelable
        this.negativeListener = negListener

        popup_msg.text = message

        // positive button
        popup_btnPos.text = posName ?: context.getString(R.string.confirm)
        // Index 0 marks the positive button and the negative button uses 1.
        popup_btnPos.setOnClickListener(CommonPopupClickListener(0, this, posListener))

        // negative button
        if (buttonCount == 2) {
            popup_btnNeg.text = negName ?: context.getString(R.string.cancel)
            popup_btnNeg.setOnClickListener(CommonPopupClickListener(1, this, negListener))
            popup_btnNeg.visibility = View.VISIBLE
        } else {
            popup_btnNeg.visibility = View.GONE
        }

        // show alert icon
        if (showIcon) {
            popup_imgAlert.visibility = View.VISIBLE
        } else {
            popup_imgAlert.visibility = View.GONE
        }

        // 서브 메세지
        if (!subMessage.isNullOrEmpty()) {
            popup_sub_msg.text = subMessage
            popup_sub_msg.visibility = View.VISIBLE
        } else {
            popup_sub_msg.text = ""
            popup_sub_msg.visibility = View.GONE
        }

        // show popup
        this.visibility = View.VISIBLE
    }

    /**
     * @param force - cancelable 속성을 무시 하는지 (기본값 false)
     */
    @JvmOverloads
    fun hide(force: Boolean = false) {
        // A hide without force on a cancelable popup reports the dismissal as a negative click,
        // passing the negative button as the view even though it is about to be hidden.
        if (cancelable && !force) {
            negativeListener?.onClick(popup_btnNeg)
        }

        this.visibility = View.GONE
        popup_btnNeg.visibility = View.GONE

        // Restores the default labels and drops the listeners so the next show starts clean; the
        // sub message is left alone because show sets it every time.
        popup_btnPos.text = context.getString(R.string.confirm)
        popup_btnNeg.text = context.getString(R.string.cancel)
        popup_btnPos.setOnClickListener(null)
        popup_btnNeg.setOnClickListener(null)
        popup_imgAlert.visibility = View.GONE

        negativeListener = null
        this.cancelable = false
    }

    /**
     * Same as hide, with the force flag passed explicitly.
     */
    fun hideAndReset(force: Boolean) = hide(force)

    fun isVisible(): Boolean {
        return this.visibility == View.VISIBLE
    }

    companion object {
        /** Java form of show() with its defaults: a set bit of mask takes that argument's default. */
        @JvmStatic
        fun show(popup: CommonPopup, message: String, buttonCount: Int = 1, posName: String? = null,
                 posListener: View.OnClickListener? = null, negName: String? = null,
                 negListener: View.OnClickListener? = null, cancelable: Boolean = false,
                 showIcon: Boolean = false, subMessage: String? = null, mask: Int = 0) {
            // Each bit from 2 up to 256 selects the default for one argument, in order from
            // buttonCount to subMessage; bit 1 is unused because message has no default. For
            // example, mask 258, which is 2 plus 256, gives one button and no sub message whatever
            // was passed. A null posName or negName with its bit clear still becomes the confirm
            // or cancel string inside show.
            popup.show(message,
                if (mask and 2 != 0) 1 else buttonCount,
                if (mask and 4 != 0) popup.context.getString(R.string.confirm) else posName,
                if (mask and 8 != 0) null else posListener,
                if (mask and 16 != 0) popup.context.getString(R.string.cancel) else negName,
                if (mask and 32 != 0) null else negListener,
                if (mask and 64 != 0) false else cancelable,
                if (mask and 128 != 0) false else showIcon,
                if (mask and 256 != 0) null else subMessage)
        }

        /** The same form under the name the Java listeners call. */
        @JvmStatic
        fun `show$default`(popup: CommonPopup, message: String, buttonCount: Int, posName: String?,
                           posListener: View.OnClickListener?, negName: String?, negListener: View.OnClickListener?,
                           cancelable: Boolean, showIcon: Boolean, subMessage: String?, mask: Int) =
            show(popup, message, buttonCount, posName, posListener, negName, negListener, cancelable, showIcon, subMessage, mask)
    }
}
