/*
 * Receives item selections from HPSpinner's inner spinner and passes them on to the HPSpinner's
 * own onItemSelectedListener, gated by its notifyOnSelect flag.
 */
package app.ui.spinner

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Spinner
import android.widget.TextView
import com.hi.pineapple.R
import com.hi.pineapple.ui.view.HPSpinner

class HPSpinnerListener(val spinner: HPSpinner) : OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first selection is swallowed; later ones are forwarded
        if (spinner.notifyOnSelect) {
            val onItemSelectedListener = spinner.onItemSelectedListener
            onItemSelectedListener?.onItemSelected(adapterView, view, position, id)
            return
        }
        // Setting the flag here means the next selection is forwarded. Nothing in this listener
        // sets it back to false.
        spinner.notifyOnSelect = true
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        // Unlike onItemSelected, this path ignores notifyOnSelect. It greys the inner spinner_it
        // text and forwards whenever a listener is set.
        val innerSpinner = spinner.findViewById<Spinner>(R.id.spinner_it)
        if (innerSpinner.childCount > 0 && innerSpinner.getChildAt(0) is TextView) {
            val textView = innerSpinner.getChildAt(0) as TextView
            textView.setTextColor(Color.parseColor("#BBBBBB"))
        }
        val onItemSelectedListener = spinner.onItemSelectedListener
        onItemSelectedListener?.onNothingSelected(adapterView)
    }
}
