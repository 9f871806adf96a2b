package com.hi.pineapple.ui.activity.screen;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.FooterButton;

import g0.k;
import g0.o.b.a;
import g0.o.c.h;

/**
 * Enables (0) or disables (1) the finish button of the building search screen.
 */
public final class FooterToggleAction extends h implements a<k> {
    public final int action;
    public final Object host;

    public FooterToggleAction(int action,Object host) {
        super(0);
        this.action = action;
        this.host = host;
    }

    @Override
    public final k a() {
        // host must be a SearchBldgActivity, or the cast throws.
        switch (action) {
            case 0:
                FooterButton footerButton_Finish = (FooterButton) ((SearchBldgActivity) host).getCachedView(R.id.srchBldg_footerBtn);
                footerButton_Finish.setEnabled(true);
                return k.a;
            case 1:
                FooterButton FooterButtonFinish = (FooterButton) ((SearchBldgActivity) host).getCachedView(R.id.srchBldg_footerBtn);
                FooterButtonFinish.setEnabled(false);
                return k.a;
        }
        // Any action id other than 0 or 1 ends here with a NullPointerException.
        throw null;
    }

}
