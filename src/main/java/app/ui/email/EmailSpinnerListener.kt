/*
 * Reacts to the domain choice in the email input's spinner. It hides the keyboard and clears focus
 * from both text fields, then tints the shown selection. It also shows or hides the email_domain
 * field and its error row, and finally has InputEmail re-evaluate its check button.
 * onNothingSelected returns the view to the grey state with the domain field hidden.
 */
package app.ui.email

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.hi.pineapple.R
import com.hi.pineapple.ui.layout.InputEmail
import com.hi.pineapple.ui.view.HPEditText

class EmailSpinnerListener(val emailInput: InputEmail) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        InputEmail.hideKeyboard(emailInput)
        // 도메인, ID 입력 필드 포커스 해제
        emailInput.findViewById<HPEditText>(R.id.email_domain).clearFocus()
        emailInput.findViewById<HPEditText>(R.id.email_id).clearFocus()

        val emailSpinner: Spinner = emailInput.findViewById(R.id.email_spinner)
        // Child 0 is the view showing the current selection. Tinting is skipped when the spinner
        // has no child yet or that child is not a TextView.
        if (emailSpinner.childCount > 0 && emailSpinner.getChildAt(0) is TextView) {
            val textView = emailSpinner.getChildAt(0) as TextView
            // Position 0 is drawn grey and every other entry black.
            val textColor = if (position == 0) "#BBBBBB" else "#000000"
            textView.setTextColor(Color.parseColor(textColor))
        }

        // Only the last adapter entry reveals email_domain; for example, with five entries,
        // position 4 shows it. The error row reappears only if that field already has an error,
        // and any other choice hides both.
        if (position == emailSpinner.adapter.count - 1) {
            emailInput.findViewById<HPEditText>(R.id.email_domain).visibility = View.VISIBLE
            if (emailInput.findViewById<HPEditText>(R.id.email_domain).hasError) emailInput.findViewById<LinearLayout>(R.id.email_wrpErr).visibility =
                View.VISIBLE
        } else {
            emailInput.findViewById<HPEditText>(R.id.email_domain).visibility = View.GONE
            emailInput.findViewById<LinearLayout>(R.id.email_wrpErr).visibility = View.GONE
        }
        // Called after the visibility changes so the check sees the current layout.
        emailInput.updateCheckButton()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        InputEmail.hideKeyboard(emailInput)
        // 도메인, ID 입력 필드 포커스 해제
        emailInput.findViewById<HPEditText>(R.id.email_domain).clearFocus()
        emailInput.findViewById<HPEditText>(R.id.email_id).clearFocus()

        val emailSpinner = emailInput.findViewById<Spinner>(R.id.email_spinner)
        if (emailSpinner.childCount > 0 && emailSpinner.getChildAt(0) is TextView) {
            val textView = emailSpinner.getChildAt(0) as TextView
            textView.setTextColor(Color.parseColor("#BBBBBB"))
        }
        emailInput.findViewById<HPEditText>(R.id.email_domain).visibility = View.GONE
        emailInput.findViewById<LinearLayout>(R.id.email_wrpErr).visibility = View.GONE
        emailInput.updateCheckButton()
    }
}
