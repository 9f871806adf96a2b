/*
 * Turns the finish footer button of SearchBldgActivity on or off; the activity passes one instance
 * of each code to BldgListAdapter as its selection and unselection callbacks, so tapping a row
 * enables the button and resetting the list disables it.
 */
package com.hi.pineapple.ui.activity.screen;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.FooterButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Enables (0) or disables (1) the finish button of the building search screen.
 */
public final class FooterToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final int action;
    /**
     * Cast to SearchBldgActivity on every invoke, so any other host type fails with
     * ClassCastException.
     */
    public final Object host;

    public FooterToggleAction(int action,Object host) {
        super(0);
        this.action = action;
        this.host = host;
    }

    @Override
    public final Unit invoke() {
        switch (action) {
            case 0:
                FooterButton footerButton_Finish = (FooterButton) ((SearchBldgActivity) host).getCachedView(R.id.srchBldg_footerBtn);
                footerButton_Finish.setEnabled(true);
                return Unit.INSTANCE;
            case 1:
                FooterButton FooterButtonFinish = (FooterButton) ((SearchBldgActivity) host).getCachedView(R.id.srchBldg_footerBtn);
                FooterButtonFinish.setEnabled(false);
                return Unit.INSTANCE;
        }
        // Reached only for action codes other than 0 and 1; throwing null raises a
        // NullPointerException.
        throw null;
    }

}
