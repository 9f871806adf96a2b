/*
 * A footer bar wrapping one text button, which stays hidden until show gives it a label, a click
 * listener and a style. Style 0 or 1 picks the background and text colors, and setEnabled uses the
 * stored style to choose the activity's navigation bar color. The host context must be an
 * AppBaseActivity.
 */
package com.hi.pineapple.ui.layout

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.hi.pineapple.R
import app.account.util.AppBaseActivity

class FooterButton(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var style = 0
    /**
     * Lazy, so the lookup runs on first use, which comes after the inflate in init.
     */
    private val ftBtn_text: TextView by lazy { findViewById<TextView>(R.id.ftBtn_text) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_footer_button, this, true)

        ftBtn_text.visibility = View.GONE

        // Reads the raw android:enabled value from XML; only the text "true", in any case, enables
        // the button, and any other value disables it.
        val enabled = attrs?.getAttributeValue(
            "http://schemas.android.com/apk/res/android",
            "enabled"
        )
        if (enabled != null) {
            ftBtn_text.isEnabled = enabled.toBoolean()
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun setStyle(style: Int) {
        this.style = style
        val colorId: Int

        // Only styles 0 and 1 are handled; any other value is stored but leaves the background and
        // text color unchanged.
        if (style == 0) {
            ftBtn_text.setBackgroundResource(R.drawable.bg_footer_button_plain)
            colorId = R.color.button_plain_text
        } else if (style == 1) {
            ftBtn_text.setBackgroundResource(R.drawable.bg_footer_button_colored)
            colorId = R.color.txt_footer_button_colored
        } else {
            return
        }
        // api 레벨에 따라 메소드 유동 적용
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ftBtn_text.setTextColor(resources.getColorStateList(colorId, context.theme))
        } else {
            @Suppress("DEPRECATION")
            ftBtn_text.setTextColor(resources.getColorStateList(colorId))
        }
    }

    fun show(text: String, style: Int, listener: View.OnClickListener?) {
        ftBtn_text.text = text

        // Hides the keyboard before calling the caller's listener, which may be null.
        ftBtn_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                val imm = systemService as InputMethodManager
                imm.hideSoftInputFromWindow((context as AppBaseActivity).currentFocus?.windowToken, 0)

                listener?.onClick(v)
            }
        })

        setStyle(style)

        ftBtn_text.visibility = View.VISIBLE
    }

    fun setTitle(text: String) {
        ftBtn_text.text = text
    }

    /**
     * The navigation bar color follows the style: style 0 ignores enabled, and style 1 picks one
     * color when enabled and another when not. Style stays 0 until show sets it, so calling this
     * before show uses the style 0 color.
     */
    override fun setEnabled(enabled: Boolean) {
        (context as AppBaseActivity).setNavigationBarColor(
            if (style == 0)
                "#FFFFFF"
            else {
                if (enabled)
                    "#1ED7A1"
                else
                    "#F3F3F3"
            }
        )

        ftBtn_text.isEnabled = enabled

        super.setEnabled(enabled)
    }
}
