/*
 * Wraps an inflated layout of an EditText, a clickable view, an underline and an error row, and
 * copies selected android: attributes from the XML onto the inner EditText. The constructor
 * attaches listener objects to the inner views, and each one is handed this wrapper. Error state
 * lives in hasError. setError recolors the underline and may show a message; clearError restores
 * the underline according to focusHighlight and hides the row. isFilled and isValid combine that
 * flag with the current text, and a nested filter limits input to the characters given by the
 * digits attribute.
 */
package com.hi.pineapple.ui.view

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.hi.pineapple.R

import app.ui.spinner.EditFocusListener
import app.ui.spinner.EditTextWatcher
import app.ui.spinner.EditorActionListener

import unnamed.EditTextClickListener

class HPEditText(context: Context,
                 attrs: AttributeSet?
                ): RelativeLayout(context, attrs, 0)
{
    /**
     * Read by isFilled and clearError. clearError returns early while this is false, so setting it
     * directly leaves the underline and error row unchanged.
     */
    @JvmField
    var hasError = false
    /**
     * Only read here, to pick the underline color that clearError restores.
     */
    @JvmField
    var focusHighlight = false
    /**
     * The shown code only stores this and the field below; neither is called within this class.
     */
    @JvmField
    var textListener: TextListener? = null
    @JvmField
    var keyEventListener: TextView.OnEditorActionListener? = null

    init
    {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, the inflated views become children of this layout, so every
        // later findViewById resolves them; this must run before setAttributes.
        inflater.inflate(R.layout.view_edit_text, this, true)

        setAttributes(attrs)

        findViewById<RelativeLayout>(R.id.edit_delete).setOnClickListener(EditTextClickListener(0, this))
        findViewById<RelativeLayout>(R.id.edit_delete).visibility = View.GONE

        findViewById<View>(R.id.edit_underline).setBackgroundColor(Color.parseColor("#DDDDDD"))
        findViewById<EditText>(R.id.edit_edittext).setOnClickListener(EditTextClickListener(1, this))
        findViewById<EditText>(R.id.edit_edittext).setOnFocusChangeListener(EditFocusListener(this))
        findViewById<EditText>(R.id.edit_edittext).addTextChangedListener(EditTextWatcher(this))
        findViewById<EditText>(R.id.edit_edittext).setOnEditorActionListener(EditorActionListener(this))
    }

    /**
     * Reads raw attribute strings. The parsing below expects a reference to be "@" followed by a
     * decimal id and flag values to be hexadecimal with a "0x" prefix.
     */
    private fun setAttributes(attrs: AttributeSet?)
    {
        val hint = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "hint")
        val text = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text")
        val maxLines = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "maxLines")
        val inputType = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "inputType")
        val maxLength = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "maxLength")
        val imeOptions = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "imeOptions")
        val paddingStart = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingStart")
        val digits = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "digits")

        // "@<id>" values are resource references
        hint?.let {
            if(it.startsWith("@")) {
                // Only a value with a leading "@" takes this path.
                findViewById<EditText>(R.id.edit_edittext).setHint(it.replace("@", "").toInt())
            } else {
                findViewById<EditText>(R.id.edit_edittext).hint = it
            }
        }
        text?.let {
            if(it.startsWith("@")) {
                // The Int overload treats the number as a string resource id, e.g. "@123" becomes
                // setText(123).
                findViewById<EditText>(R.id.edit_edittext).setText(it.replace("@", "").toInt())
            } else {
                findViewById<EditText>(R.id.edit_edittext).setText(it)
            }
        }
        maxLines?.let { findViewById<EditText>(R.id.edit_edittext).maxLines = it.toInt() }
        maxLength?.let {
            // Replaces the filter array with one length filter, so the digits filter below is
            // appended after it.
            findViewById<EditText>(R.id.edit_edittext).filters = arrayOf(InputFilter.LengthFilter(it.toInt()))
        }
        inputType?.let {
            // For example, "0x21" is stripped to "21" and parsed base 16 to 33.
            findViewById<EditText>(R.id.edit_edittext).inputType = it.replace("0x", "").toInt(16)
        }
        paddingStart?.let {
            var start = 0f

            // For example, "16dp" or "16dip" strips to "16", and on a display density of 2.0 this
            // gives 32 px; "sp" is scaled the same way by the font scale.
            start = if(it.endsWith("dp") || it.endsWith("dip")) {
                val strPadding = it.replace("dp", "").replace("dip", "")
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    strPadding.toFloat(), context.resources.displayMetrics
                )
            } else if(it.endsWith("sp")) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    it.replace("sp", "").toFloat(), context.resources.displayMetrics
                )
            } else {
                // Any other suffix falls through; "px" is stripped and a bare number is taken as
                // pixels.
                it.replace("px", "").toFloat()
            }
            findViewById<EditText>(R.id.edit_edittext).apply {
                // Only the left padding changes; the top, right and bottom values are kept.
                setPadding(start.toInt(), paddingTop, paddingRight, paddingBottom)
            }
        }
        imeOptions?.let {
            findViewById<EditText>(R.id.edit_edittext).imeOptions = it.replace("0x", "").toInt(16)
        }

        digits?.let {
            // For example, digits "0123456789" gives "[0123456789]+", which the filter requires
            // the whole inserted text to match.
            val regex = "[$it]+".toRegex()
            // This filter is added to any existing filters, so a maxLength limit set above still
            // applies.
            findViewById<EditText>(R.id.edit_edittext).apply { filters = filters + PatternInputFilter(regex) }
        }
    }

    fun clearError()
    {
        if(!hasError) return

        // The restored underline color depends on focusHighlight at the time of the call.
        findViewById<View>(R.id.edit_underline).setBackgroundColor(Color.parseColor(
            if(focusHighlight) "#000000" else "#DDDDDD"
        ))
        findViewById<LinearLayout>(R.id.edit_wrpErr).visibility = View.GONE
        hasError = false
    }

    fun setError(str: String?)
    {
        hasError = true
        findViewById<View>(R.id.edit_underline).setBackgroundColor(Color.parseColor("#FF7E7E"))

        // A null message only recolors the underline and leaves the error row as it was.
        str?.run {
            findViewById<TextView>(R.id.edit_errText).text = this
            findViewById<LinearLayout>(R.id.edit_wrpErr).visibility = View.VISIBLE
        }
    }

    fun isFilled(): Boolean
    {
        // An error makes the field count as unfilled even when it has text.
        if (hasError) return false

        // Untrimmed, so a field holding only spaces counts as filled, while the text property
        // below would return "".
        return findViewById<EditText>(R.id.edit_edittext).text.toString().isNotEmpty()
    }

    val text: String
        get() = findViewById<EditText>(R.id.edit_edittext).text.toString().trim()

    fun isValid(): Boolean = isFilled()

    /**
     * Delegates to findViewById on every call; nothing is stored.
     */
    fun findCachedView(id: Int): View = findViewById(id)

    fun setError(flag: Boolean) {
        // Setting true only changes the flag; setting false also resets the underline and error row.
        if (flag) this.hasError = true else clearError()
    }

    fun setOnKeyEventListener(listener: TextView.OnEditorActionListener) {
        keyEventListener = listener
    }

    fun setOnTextListener(listener: TextListener) {
        textListener = listener
    }

    /**
     * A null argument is ignored and keeps the current text.
     */
    fun setText(text: String?) {
        text?.run {
            findViewById<EditText>(R.id.edit_edittext).setText(this)
        }
    }

    interface TextListener {
        fun onTextChanged(str: String)
        fun onFocusChanged(flag: Boolean)
    }

    companion object {
        @JvmStatic
        fun showKeyboard(editText: HPEditText) {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Targets the inner EditText, since it is the view that takes input.
            imm.showSoftInput(editText.findViewById<EditText>(R.id.edit_edittext), InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // Accepts input only when it fully matches the allowed-characters pattern
    class PatternInputFilter(private val pattern: Regex) : InputFilter {

        /**
         * Returning source keeps the inserted text and returning "" drops it. With
         * "[0123456789]+", typing "5" is kept, while pasting "12a" drops the whole paste, because
         * the match covers all of the inserted text at once.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // An empty source, as in a deletion, always passes.
            return if (source == "" || source.toString().matches(pattern)) {
                source!!

            } else {
                ""
            }
        }

    }
}
