package unnamed

/** The company-cert result popup's buttons: CertComFinishClickListener under the name CertComPopupHandler uses. */
typealias PopupClickAction = CertComFinishClickListener
