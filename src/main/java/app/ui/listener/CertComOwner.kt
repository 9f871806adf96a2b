package app.ui.listener

import android.os.Looper
import com.hi.pineapple.ui.activity.screen.CertComActivity

/**
 * The company-certification screen's delayed scroll: posts message 800 to the main looper after
 * 200 ms, and CertComScrollHandler then scrolls the screen to the bottom.
 */
class CertComOwner(@JvmField val activity: CertComActivity) : () -> Unit {
    override fun invoke() {
        CertComScrollHandler(this, Looper.getMainLooper()).sendEmptyMessageDelayed(800, 200L)
    }
}
