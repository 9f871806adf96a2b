/*
 * Prepares the nickname section of MyInfoRelatedActivity when NicknameSetup is invoked. It
 * attaches text and key listeners to the nickname and add-nickname fields and a click listener to
 * the duplicate-check button, passing this setup object to each listener. It then fills both
 * fields from activity.members and copies their values into the activity's current-value fields.
 * Finally it asks the activity to refresh the nickname button.
 */
package com.hi.pineapple.ui.activity.screen

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.listener.MyInfoNicknameDupListener
import app.ui.listener.NickEditorDoneListener
import app.ui.listener.NickEditorSubmitListener
import app.ui.listener.NickInputListener
import app.ui.listener.NickInputWatcher
import com.hi.pineapple.R
import com.hi.pineapple.ui.view.HPEditText

class NicknameSetup(@JvmField val activity: MyInfoRelatedActivity) : () -> Unit {

    override fun invoke() {
        val nickWrap = activity.findViewById<LinearLayout>(R.id.nick_wrpAddNick)
        // The add-nickname row is shown only when activity.hasNickname is true, and is removed
        // from layout otherwise.
        nickWrap.visibility = if (activity.hasNickname) View.VISIBLE else View.GONE
        // Each field gets a text listener here and a key listener below, and every listener is
        // given this setup rather than the activity.
        activity.findViewById<HPEditText>(R.id.nick_nickname).setOnTextListener(NickInputWatcher(this))
        activity.findViewById<HPEditText>(R.id.nick_addNickname).setOnTextListener(NickInputListener(this))
        activity.findViewById<HPEditText>(R.id.nick_nickname).setOnKeyEventListener(NickEditorDoneListener(this))
        activity.findViewById<HPEditText>(R.id.nick_addNickname).setOnKeyEventListener(NickEditorSubmitListener(this))
        activity.findViewById<TextView>(R.id.nick_btnChkDupl).setOnClickListener(MyInfoNicknameDupListener(this))
        // Only an existing member nickname is copied into currentNickname and the field, and it
        // also disables the duplicate-check button; otherwise the button keeps its layout state.
        if (activity.members?.memberNickName != null) {
            val nick = activity.members!!.memberNickName!!
            activity.currentNickname = nick
            activity.findViewById<HPEditText>(R.id.nick_nickname).setText(activity.currentNickname)
            val btn = activity.findViewById<TextView>(R.id.nick_btnChkDupl)
            btn.isEnabled = false
        }
        // currentAddNickname becomes an empty string when members or addMemberNickName is null, so
        // it is never left null.
        activity.currentAddNickname = activity.members?.addMemberNickName.orEmpty()
        if (activity.members?.addMemberNickName != null) {
            activity.findViewById<HPEditText>(R.id.nick_addNickname).setText(activity.members!!.addMemberNickName!!)
        }
        // Runs after both fields and current values are filled, so the refresh sees this step's
        // values.
        MyInfoRelatedActivity.updateNickButton(activity)
    }
}
