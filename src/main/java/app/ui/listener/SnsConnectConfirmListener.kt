package app.ui.listener

/** The confirm button of the SNS-connected popup: SnsUnlinkClickListener under the name SnsConnectLambda uses. */
typealias SnsConnectConfirmListener = SnsUnlinkClickListener
