package com.hi.pineapple.ui.layout

import android.view.View

// Named-argument forms of CommonPopup.show that the listener classes (app.ui.listener) call, each
// handed to the member show(). A popup that closes on its button, or on a click outside, is a
// cancelable one.

@JvmName("showCloseOnConfirm")
fun CommonPopup.show(message: String, closeOnConfirm: Boolean) =
    show(message, cancelable = closeOnConfirm)

@JvmName("showOnConfirm")
fun CommonPopup.show(message: String, onConfirm: View.OnClickListener?) =
    show(message, posListener = onConfirm)

@JvmName("showDismissOnClick")
fun CommonPopup.show(
    message: String,
    onPositive: View.OnClickListener? = null,
    onNegative: View.OnClickListener? = null,
    cancelable: Boolean = false,
    dismissOnClick: Boolean = false
) = show(message, 1, null, onPositive, null, onNegative, cancelable || dismissOnClick)

@JvmName("showConfirmText")
fun CommonPopup.show(
    message: String,
    pConfirmText: String? = null,
    pConfirmListener: View.OnClickListener? = null,
    pIsCancelable: Boolean = false,
    pDesc: String? = null
) = show(message, 1, pConfirmText, pConfirmListener, null, null, pIsCancelable, false, pDesc)

@JvmName("showButtonTxt")
fun CommonPopup.show(message: String, buttonTxt: String? = null, isOneButton: Boolean = true) =
    show(message, if (isOneButton) 1 else 2, buttonTxt)
