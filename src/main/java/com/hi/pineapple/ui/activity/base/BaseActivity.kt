package com.hi.pineapple.ui.activity.base

/** The base screen under the name some callers use for it. */
typealias BaseActivity = app.account.util.AppBaseActivity
