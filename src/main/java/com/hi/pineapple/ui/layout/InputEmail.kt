/*
 * A compound email input made of three parts: an HPEditText for the local part, a Spinner over
 * DOMAINS, and a second HPEditText for a typed domain, which is hidden at start. updateCheckButton
 * decides validity, informs validListener and enables or disables the duplicate-check button.
 * getEmailAddr joins the parts into an address, and splitEmailAddr fills the parts from a full
 * address. Spinner selection, the button click and text changes go to listener objects built with
 * this view. The first DOMAINS entry means no choice, and the last means manual entry.
 */
package com.hi.pineapple.ui.layout

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.ui.email.EmailDomainValidator
import app.ui.email.EmailFocusClickListener
import app.ui.email.EmailSpinnerListener
import app.ui.email.EmailTextWatcher
import com.hi.pineapple.R
import com.hi.pineapple.ui.view.HPEditText

@SuppressLint("UseCompatLoadingForColorStateLists")
class InputEmail @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Index 0 is the unselected placeholder and the last index is the manual-entry option.
     * updateCheckButton, getEmailAddr and splitEmailAddr rely on these positions, so any new
     * domains belong between them.
     */
    val DOMAINS =
        listOf("선택하세요", "gmail.com", "naver.com", "hanmail.net", "nate.com", "yahoo.com", "kakao.com", "직접 입력")
    @JvmField
    var btnClickListener: View.OnClickListener? = null
    /**
     * Receives onEmailChanged with the full address or onEmailInvalid on every run of
     * updateCheckButton. It is still null during the run made from init.
     */
    @JvmField
    var validListener: EmailValidityListener? = null

    companion object {
        /**
         * Requires view.context to be an Activity, or the cast throws. It acts only when the
         * focused view is an EditText.
         */
        @JvmStatic
        fun hideKeyboard(view: InputEmail) {
            // Hide the keyboard if an EditText has focus
            val currentFocusedView = (view.context as Activity).window.currentFocus
            if (currentFocusedView != null && currentFocusedView is EditText) {
                val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_input_email, this, true)

        findViewById<HPEditText>(R.id.email_domain).visibility = GONE

        // The spinner has no adapter yet, so it reports no selection. This run therefore leaves
        // the check button disabled.
        updateCheckButton()

        // Domain spinner
        val domain_adapter = ArrayAdapter(context, R.layout.spinner_item, DOMAINS)
        domain_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.email_spinner).adapter = domain_adapter
        findViewById<Spinner>(R.id.email_spinner).onItemSelectedListener = EmailSpinnerListener(this)
        findViewById<TextView>(R.id.email_btnChkDupl).setOnClickListener(EmailFocusClickListener(this))

        // Email local
        findViewById<HPEditText>(R.id.email_id).setOnTextListener(EmailTextWatcher(this))
        findViewById<HPEditText>(R.id.email_domain).setOnTextListener(EmailDomainValidator(this, context))
    }

    fun splitEmailAddr(str: String?) {
        if (str != null && str.isNotEmpty() && str.contains("@")) {
            val emailAddr = str.split("@")

            findViewById<HPEditText>(R.id.email_id).setText(emailAddr[0])

            var pos = 0
            var findDomain = false

            while (pos < DOMAINS.size) {
                if (DOMAINS[pos] == emailAddr[1]) {
                    findViewById<Spinner>(R.id.email_spinner).setSelection(pos)
                    findDomain = true
                }
                pos++
            }

            // 어느 Domain과도 일치하지 않을 때
            if (!findDomain) {
                findViewById<Spinner>(R.id.email_spinner).setSelection(DOMAINS.size - 1) // 직접 입력
                findViewById<HPEditText>(R.id.email_domain).setText(emailAddr[1])
            }
        }
    }

    /**
     * The address is valid when the local part is non-empty and the spinner is past the
     * placeholder. For the manual-entry position, the domain field's isValid decides. For example,
     * "abc" with gmail.com is valid, but "abc" at index 0 is not.
     */
    fun updateCheckButton(): Boolean {
        var valid = false

        if (findViewById<HPEditText>(R.id.email_id).text.isNotEmpty()) {
            // 도메인이 선택되었고, 마지막 항목이라면(잘 했다 아주)
            if (findViewById<Spinner>(R.id.email_spinner).selectedItemPosition > 0) {
                valid = if (findViewById<Spinner>(R.id.email_spinner).selectedItemPosition == findViewById<Spinner>(R.id.email_spinner).adapter.count - 1) {
                    findViewById<HPEditText>(R.id.email_domain).isValid()
                } else true
            }
        }

        if (valid) {
            validListener?.onEmailChanged(getEmailAddr())
        } else {
            validListener?.onEmailInvalid()
        }

        // The duplicate-check button is enabled exactly when the current input is valid.
        findViewById<TextView>(R.id.email_btnChkDupl).setEnabled(valid)

        return valid
    }

    /**
     * Any position but the last uses the spinner's item text, so at index 0 the placeholder text
     * becomes the domain. Callers should rely on the address only after updateCheckButton reports
     * it valid.
     */
    fun getEmailAddr(): String {
        var domain = "";

        if (findViewById<Spinner>(R.id.email_spinner).selectedItemPosition != findViewById<Spinner>(R.id.email_spinner).adapter.count - 1) {
            // 직접 입력 이외의 도메인이라면.
            domain = findViewById<Spinner>(R.id.email_spinner).selectedItem as String
        } else {
            domain = findViewById<HPEditText>(R.id.email_domain).text
        }

        return findViewById<HPEditText>(R.id.email_id).text + "@" + domain
    }

    fun findCachedView(id: Int): View = findViewById(id)

    fun setBtnClickListener(listener: View.OnClickListener) {
        btnClickListener = listener
    }

    fun setValidListener(listener: EmailValidityListener) {
        validListener = listener
    }

    interface EmailValidityListener {
        fun onEmailChanged(email: String)
        fun onEmailInvalid()
    }

    /**
     * The same editor-action listener is attached to both text fields.
     */
    fun setOnKeyEventListener(listener: TextView.OnEditorActionListener) {
        findViewById<HPEditText>(R.id.email_id).setOnKeyEventListener(listener)
        findViewById<HPEditText>(R.id.email_domain).setOnKeyEventListener(listener)
    }
}
