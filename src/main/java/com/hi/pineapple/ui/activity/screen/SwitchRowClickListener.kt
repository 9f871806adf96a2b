/*
 * Flips an HPSwitch held in a shared reference whenever its row view is clicked.
 */
package com.hi.pineapple.ui.activity.screen

import android.view.View
import android.widget.Switch
import com.hi.pineapple.R
import com.hi.pineapple.ui.view.HPSwitch
import kotlin.jvm.internal.Ref

// Toggles the referenced switch when its row is clicked
internal class SwitchRowClickListener(private val ref: Ref.ObjectRef<HPSwitch>) : View.OnClickListener {
    override fun onClick(v: View?) {
        ref.element!!.apply {
            // Inverts the inner switch_switch view's state, and ref.element must be set before any
            // click.
            setChecked(!findViewById<Switch>(R.id.switch_switch).isChecked)
        }
    }
}
