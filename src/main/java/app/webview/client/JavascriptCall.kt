package app.webview.client

import app.account.util.PermissionActivity

/** The screen a JavaScript call was made from; JsEvaluationCallback logs under its tag. */
class JavascriptCall(@JvmField val outer: PermissionActivity)
