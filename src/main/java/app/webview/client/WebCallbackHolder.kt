package app.webview.client

import app.account.util.PermissionActivity

/** The screen a script result belongs to; ScriptResultCallback logs under its tag. */
class WebCallbackHolder(@JvmField val activity: PermissionActivity)
