/*
 * A reusable screen header built from layout_header that shows a title plus one exclusive action
 * button. The constructor inflates the layout and hides every button and the title.
 * setRefreshButton, setCloseButton, setSettingButton and setSubmitButton each attach a listener,
 * show their own button and hide the other three, so at most one of them stays visible. The back
 * button and the title are controlled separately and can appear alongside any of them. Views are
 * fetched through findViewCached, which memoises findViewById lookups in viewCache24.
 */
package com.hi.pineapple.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pineapple.R;

import java.util.HashMap;

public final class HeaderLayout extends RelativeLayout {


    public final void hideRefreshButton() {
        ImageView header_btnRefresh = (ImageView) this.findViewCached(R.id.header_btnRefresh);
        header_btnRefresh.setVisibility(View.GONE);
    }

    /**
     * Toggles the header_dim overlay; GONE rather than INVISIBLE, so a hidden dim takes no layout
     * space.
     */
    public final void setDimVisible(boolean visible) {
        View headerDim = this.findViewCached(R.id.header_dim);
        headerDim.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    public final String getTitle() {
        TextView headerTitle = (TextView) this.findViewCached(R.id.header_title);
        return headerTitle.getText().toString();
    }


    /**
     * Shows refresh and hides close, setting and submit. Calling another set*Button method
     * afterwards hides refresh again, so the last call wins.
     */
    public final void setRefreshButton(OnClickListener clickListener) {
        ((ImageView) findViewCached(R.id.header_btnRefresh)).setOnClickListener(clickListener);
        ImageView header_btnRefresh = (ImageView) findViewCached(R.id.header_btnRefresh);
        header_btnRefresh.setVisibility(View.VISIBLE);

        ImageView header_btnClose = (ImageView) findViewCached(R.id.header_btnClose);
        header_btnClose.setVisibility(View.GONE);
        ImageView header_btnSetting = (ImageView) findViewCached(R.id.header_btnSetting);
        header_btnSetting.setVisibility(View.GONE);
        RelativeLayout header_btnSubmit = (DisablableRelativeLayout) findViewCached(R.id.header_btnSubmit);
        header_btnSubmit.setVisibility(View.GONE);
    }

    public final void setCloseButton(OnClickListener clickListener) {
        ((ImageView) findViewCached(R.id.header_btnClose)).setOnClickListener(clickListener);
        ImageView header_btnClose = (ImageView) findViewCached(R.id.header_btnClose);
        header_btnClose.setVisibility(View.VISIBLE);
        ImageView header_btnRefresh = (ImageView) findViewCached(R.id.header_btnRefresh);
        header_btnRefresh.setVisibility(View.GONE);
        ImageView header_btnSetting = (ImageView) findViewCached(R.id.header_btnSetting);
        header_btnSetting.setVisibility(View.GONE);
        RelativeLayout header_btnSubmit = (DisablableRelativeLayout) findViewCached(R.id.header_btnSubmit);
        header_btnSubmit.setVisibility(View.GONE);
    }

    public final void hideCloseButton() {
        ImageView header_btnClose = (ImageView) this.findViewCached(R.id.header_btnClose);
        header_btnClose.setVisibility(View.GONE);
    }

    public final void setSettingButton(OnClickListener clickListener) {
        ((ImageView) findViewCached(R.id.header_btnSetting)).setOnClickListener(clickListener);
        ImageView header_btnSetting = (ImageView) findViewCached(R.id.header_btnSetting);
        header_btnSetting.setVisibility(View.VISIBLE);
        ImageView header_btnRefresh = (ImageView) findViewCached(R.id.header_btnRefresh);
        header_btnRefresh.setVisibility(View.GONE);
        ImageView header_btnClose = (ImageView) findViewCached(R.id.header_btnClose);
        header_btnClose.setVisibility(View.GONE);
        RelativeLayout header_btnSubmit = (DisablableRelativeLayout) findViewCached(R.id.header_btnSubmit);
        header_btnSubmit.setVisibility(View.GONE);
    }


    /**
     * Does not touch the other buttons, so back can be shown together with whichever action button
     * is active.
     */
    public final void setBackButton(OnClickListener clickListener) {
        ((ImageView) findViewCached(R.id.header_btnBack)).setOnClickListener(clickListener);
        ImageView header_btnBack = (ImageView) findViewCached(R.id.header_btnBack);
        header_btnBack.setVisibility(View.VISIBLE);
    }

    public final void hideBackButton() {
        ImageView header_btnBack = (ImageView) findViewCached(R.id.header_btnBack);
        header_btnBack.setVisibility(View.GONE);
    }

    /**
     * A null title becomes an empty string. The title is also made visible here because the
     * constructor starts it as GONE.
     */
    public final void setTitle(String title) {
        TextView header_title = (TextView) findViewCached(R.id.header_title);
        header_title.setText(title == null ? "" : title);
        header_title = (TextView) findViewCached(R.id.header_title);
        header_title.setVisibility(View.VISIBLE);
    }

    // type is "MOD" (modify) or "WRT" (register); an empty type with visible set does nothing
    public final void setSubmitButton(boolean visible, String type, boolean enabled, OnClickListener clickListener) {
        if(visible == true) {
            if (type == null || type.length() == 0) {
                return;
            }
        }

        // Example: setSubmitButton(true, "WRT", false, l) sets the register label, disables the
        // button, attaches l, hides setting, refresh and close, and then shows submit. An
        // unrecognised non-empty type such as "ABC" still attaches l and shows the button but
        // leaves its label and enabled state as they were.
        if(visible == true){
            int resId;
            // The case labels are the String.hashCode values of "MOD" (76514) and "WRT" (86233);
            // the equals check inside each case guards against another string with the same hash.
            switch(type.hashCode()) {
                case 76514:
                    if(type.equals("MOD")) {
                        TextView submitText = (TextView)this.findViewCached(R.id.header_txtSubmit);
                        Context context = this.getContext();
                        String text = context.getResources().getString(R.string.modify);
                        submitText.setText(text);
                        resId = R.id.header_btnSubmit;
                        RelativeLayout submitButton = (DisablableRelativeLayout)this.findViewCached(resId);
                        // header_btnSubmit is a DisablableRelativeLayout, so setEnabled also
                        // reaches every view nested inside it.
                        submitButton.setEnabled(enabled);
                        break;
                    }
                    break;
                case 86233:
                    if (type.equals("WRT")) {
                        TextView submitText = (TextView) this.findViewCached(R.id.header_txtSubmit);
                        Context context = this.getContext();
                        String text = context.getResources().getString(R.string.register);
                        submitText.setText(text);
                        resId = R.id.header_btnSubmit;
                        RelativeLayout submitButton = (DisablableRelativeLayout) this.findViewCached(resId);
                        // Without a break here, control falls through to the default label, which
                        // only breaks, so the result is the same.
                        submitButton.setEnabled(enabled);
                    }

                default:
                    break;
            }

            ((DisablableRelativeLayout)this.findViewCached(R.id.header_btnSubmit)).setOnClickListener(clickListener);
            resId = R.id.header_btnSetting;
            ImageView button = (ImageView)this.findViewCached(resId);
            button.setVisibility(View.GONE);
            button = (ImageView)this.findViewCached(R.id.header_btnRefresh);
            button.setVisibility(View.GONE);
            button = (ImageView)this.findViewCached(R.id.header_btnClose);
            button.setVisibility(View.GONE);
        }

        // Hiding touches only the submit button; its listener and the other buttons stay as they
        // were.
        RelativeLayout submitButton = (DisablableRelativeLayout)this.findViewCached(R.id.header_btnSubmit);
        int visibility;
        if(visible == true) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        submitButton.setVisibility(visibility);

    }

    public HashMap viewCache24;
    /**
     * Every optional part starts GONE; a screen shows only what it turns on through the setters.
     */
    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        int resId = R.layout.layout_header;
        inflater.inflate(resId, this, true);
        resId = R.id.header_btnClose;
        ImageView button = (ImageView)this.findViewCached(resId);
        button.setVisibility(View.GONE);
        resId = R.id.header_btnBack;
        button = (ImageView)this.findViewCached(resId);
        button.setVisibility(View.GONE);
        resId = R.id.header_btnRefresh;
        button = (ImageView)this.findViewCached(resId);
        button.setVisibility(View.GONE);
        resId = R.id.header_btnSetting;
        button = (ImageView)this.findViewCached(resId);
        button.setVisibility(View.GONE);
        resId = R.id.header_btnSubmit;
        RelativeLayout submitButton = (DisablableRelativeLayout)this.findViewCached(resId);
        submitButton.setVisibility(View.GONE);
        resId = R.id.header_title;
        TextView title = (TextView)this.findViewCached(resId);
        title.setVisibility(View.GONE);
    }

    /**
     * Same memoising lookup as the other layouts: the first call per id uses findViewById, and
     * non-null results are reused after that.
     */
    public View findViewCached(int key) {
        if (this.viewCache24 == null) {
            this.viewCache24 = new HashMap();
        }

        View view = (View)this.viewCache24.get(key);
        if (view == null) {
            view = this.findViewById(key);
            this.viewCache24.put(key, view);
        }

        return view;
    }

}
