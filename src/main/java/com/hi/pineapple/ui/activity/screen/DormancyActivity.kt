/*
 * Runs the screen that releases a dormant account. The header close button and back both end it
 * with RESULT_CANCELED. The footer button posts the release request, and the JSON body is parsed
 * with Gson into ResDormancy. A resultAt of "Y" in any case shows the success popup, any other
 * result shows the failure popup, and a failed call shows the global error message. An optional
 * "extra_dormancy_date" extra is shown when present.
 */
package com.hi.pineapple.ui.activity.screen

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.network.ApiCallbackImpl
import app.account.util.CoverScrollBinder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqDormancy
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResDormancy
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.layout.MotionCoverLayout
import retrofit2.Response
import unnamed.DormancyResultClickListener

class DormancyActivity : CoverScrollBinder() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dormancy)

        // Binds the cover, header and scroll view so the base class can link header and cover
        // behaviour to scrolling.
        bind(
            findViewById<MotionCoverLayout>(R.id.drmncy_cover),
            findViewById<HeaderLayout>(R.id.drmncy_header),
            findViewById<ScrollView>(R.id.drmncy_scroll)
        )
        findViewById<HeaderLayout>(R.id.drmncy_header)
            .setTitle(getString(R.string.dormancy_title))
        findViewById<HeaderLayout>(R.id.drmncy_header)
            .setCloseButton {
                setResult(RESULT_CANCELED)
                finish()
            }
        findViewById<FooterButton>(R.id.drmncy_footerBtn)
            .show(
                getString(R.string.release_dormancy),
                1,
                View.OnClickListener {
                    val body = ReqDormancy()
                    ApiManager.instance.enqueue(
                        HPClientManager.instance.getClient(HPApplication.appContext(), true).create(HPApi::class.java)
                            .postDormancy(), ApiCallbackImpl(
                            this@DormancyActivity,
                            object : (Response<JsonObject>) -> Unit {
                                override fun invoke(response: Response<JsonObject>) {
                                    // A null body gives a null result, which falls into the
                                    // failure popup below.
                                    val result =
                                        response.body()?.let { data ->
                                            Gson().fromJson(data, ResDormancy::class.java) as ResBase
                                        } as ResDormancy?
                                    if (result?.resultAt?.uppercase() == "Y") {
                                        // Listener kinds 0 and 1 handle the success popup's
                                        // confirm and negative buttons. Kinds 2 and 3 below do the
                                        // same for the failure popup.
                                        findViewById<CommonPopup>(R.id.base_popup).show(
                                            getString(R.string.message_finish_dormancy),
                                            1,
                                            getString(R.string.confirm),
                                            DormancyResultClickListener(0, this@DormancyActivity),
                                            negListener = DormancyResultClickListener(1, this@DormancyActivity),
                                            cancelable = true, showIcon = true
                                        )
                                    } else {
                                        findViewById<CommonPopup>(R.id.base_popup).show(
                                            getString(R.string.message_fail_dormancy),
                                            1,
                                            getString(R.string.confirm),
                                            DormancyResultClickListener(2, this@DormancyActivity),
                                            negListener = DormancyResultClickListener(3, this@DormancyActivity),
                                            cancelable = true, showIcon = true
                                        )
                                    }
                                }
                            },
                            { _: Response<JsonObject> -> findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_global_fail)) }),
                            true
                    )
                })
        // Always enabled, because the screen has no input to validate before releasing.
        findViewById<FooterButton>(R.id.drmncy_footerBtn).isEnabled = true
        val drmncyDate = intent.getStringExtra("extra_dormancy_date")
        // A null or empty date hides the whole date row instead of showing a blank value.
        if (drmncyDate.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.drmncy_wrpDate).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.drmncy_wrpDate).visibility = View.VISIBLE
            findViewById<TextView>(R.id.drmncy_date).text = drmncyDate
        }
    }

    override fun onBackPressed() {
        // Cancelling matches the header close button, so the caller sees the same result from both
        // exits.
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
