/*
 * Shows one linkable social account: setType picks an icon, its size, margin and label from three
 * parallel arrays, and status picks the look of the connect/disconnect button. The status setter
 * accepts only 0 or 1 and indexes four two-entry arrays to restyle the check mark and the button
 * together. Clicks on the button go to a SnsClickListener built with this view, and child views
 * are memoized in viewCache.
 */
package com.hi.pineapple.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.hi.pineapple.R
import app.ui.spinner.SnsClickListener

class SnsView: RelativeLayout {
    private var viewCache: HashMap<Int, View>? = null
    /**
     * The initializer writes the field directly without running the setter, so the views keep
     * their layout-defined look until status is first assigned.
     */
    var status: Int = 1
        get() = field
        set(value) {
            // Any other value is ignored, leaving both the field and the views unchanged.
            if (value == 0 || value == 1) {
                field = value

                (getCachedView(R.id.sns_check) as ImageView).visibility = checkVisibilities[status]
                (getCachedView(R.id.sns_button) as TextView).setBackgroundResource(buttonBackgrounds[status])
                (getCachedView(R.id.sns_button) as TextView).setTextColor(buttonTextColors[status])
                (getCachedView(R.id.sns_button) as TextView).text = buttonTexts[status]
            }
        }

    /**
     * Entries 0, 1 and 2 of these five arrays describe the same account, in the order of the
     * labels: naver, kakao, google.
     */
    val imageResIds: IntArray
    val imageWidths: IntArray
    val imageHeights: IntArray
    val imageMarginEnds: IntArray
    val labels: Array<String>
    /**
     * Indexed by status: 0 shows the check mark, the first background, the first text color and
     * the disconnect text; 1 hides the check mark and shows the connect text.
     */
    val buttonBackgrounds: IntArray
    val buttonTextColors: IntArray
    val buttonTexts: Array<String>
    val checkVisibilities: IntArray
    @JvmField
    var buttonClickListener: OnClickListener? = null

    /**
     * Memoizes findViewById per id. A null result is stored but still triggers a fresh lookup on
     * the next call.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cvl = viewCache!!.get(viewId)
        if (cvl == null) {
            cvl = findViewById(viewId)
            viewCache!!.put(viewId, cvl)
        }

        return cvl
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_sns, this, true)

        imageResIds = intArrayOf(R.drawable.icon_naver_logo_only,
            R.drawable.icon_kakao_logo_only,
            R.drawable.icon_google_logo_only)

        imageWidths = intArrayOf(context.resources.getDimensionPixelSize(R.dimen.dp_18_09),
            context.resources.getDimensionPixelSize(R.dimen.dp_21_77),
            context.resources.getDimensionPixelSize(R.dimen.dp_19_6))

        imageHeights = intArrayOf(context.resources.getDimensionPixelSize(R.dimen.dp_18),
            context.resources.getDimensionPixelSize(R.dimen.dp_20),
            context.resources.getDimensionPixelSize(R.dimen.dp_20))

        imageMarginEnds = intArrayOf(context.resources.getDimensionPixelSize(R.dimen.dp_15_4),
            context.resources.getDimensionPixelSize(R.dimen.dp_15_79),
            context.resources.getDimensionPixelSize(R.dimen.dp_15_4))

        labels = arrayOf(context.resources.getString(R.string.naver),
            context.resources.getString(R.string.kakao),
            context.resources.getString(R.string.google))

        buttonBackgrounds = intArrayOf(R.drawable.myinfo_rounded_flat_button_bg_s,
            R.drawable.myinfo_rounded_flat_button_bg_n)

        buttonTextColors = intArrayOf(Color.parseColor("#FFFFFF"),
            Color.parseColor("#666666"))

        buttonTexts = arrayOf(context.resources.getString(R.string.disconnect),
            context.resources.getString(R.string.do_connect))

        checkVisibilities = intArrayOf(View.VISIBLE,
            View.GONE)

        // No lookup has run yet, so clearing the cache here loses nothing.
        viewCache = null

        (getCachedView(R.id.sns_button) as TextView).setOnClickListener(SnsClickListener(this))
    }

    fun setType(index: Int)
    {
        // An index outside 0..2 leaves the icon and label unchanged.
        if (index in 0..2)
        {
            (getCachedView(R.id.sns_img) as ImageView).setImageResource(imageResIds[index])
            // The existing params are edited and then assigned back, which makes the image view
            // take the new size and margin.
            val params = (getCachedView(R.id.sns_img) as ImageView).layoutParams as RelativeLayout.LayoutParams
            params.width = imageWidths[index]
            params.height = imageHeights[index]
            params.marginEnd = imageMarginEnds[index]
            (getCachedView(R.id.sns_img) as ImageView).layoutParams = params
            (getCachedView(R.id.sns_name) as TextView).text = labels[index]
        }
    }
}
