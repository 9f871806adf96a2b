package com.hi.pineapple.ui.view

/** The field's trimmed text, under the getter name the listener classes call. */
fun HPEditText.getText(): String = text
