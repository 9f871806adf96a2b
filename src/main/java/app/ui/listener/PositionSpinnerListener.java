/*
 * Floor spinner listener for the sign-up step that drives the dependent position spinner. Choosing
 * index 0 clears floorCode and disables the position spinner. Choosing a different floor stores
 * its id, empties positionList, resets the spinner, and requests that floor's spaces from
 * ApiManager with a SignUpSpacesHandler callback. Any change clears positionCode and disables the
 * sign-up footer button.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.hi.pineapple.R;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.model.request.ReqSpaces;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;
import com.hi.pineapple.ui.layout.FooterButton;
import com.hi.pineapple.ui.view.HPSpinner;

import app.network.ApiCallbackImpl;

import kotlin.jvm.internal.Intrinsics;

public final class PositionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SignUpActivity $activity;

    public PositionSpinnerListener(SignUpActivity signUpActivity) {
        this.$activity = signUpActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        boolean changed;
        if (position == 0) {
            ((HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition)).resetToDefault();
            HPSpinner positionSpinner = (HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition);
            positionSpinner.setEnabled(false);
            this.$activity.floorCode = "";
            changed = true;
        } else if (!Intrinsics.areEqual(this.$activity.floorCode, this.$activity.floorList.get(position - 1).id)) {
            this.$activity.floorCode = this.$activity.floorList.get(position - 1).id;
            String floorCode = this.$activity.floorCode;
            // positionList is emptied before the request, so positions from the previous floor are
            // not kept for the new one.
            this.$activity.positionList.clear();
            ((HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition)).resetToDefault();
            SignUpActivity signUpActivity = this.$activity;
            ReqSpaces reqSpaces = new ReqSpaces(floorCode);
            ApiManager apiManager = ApiManager.INSTANCE;
            SignUpSpacesHandler spacesHandler = new SignUpSpacesHandler(signUpActivity);
            apiManager.getSpaces(reqSpaces, true, new ApiCallbackImpl(signUpActivity, spacesHandler, null));
            // The position spinner is enabled as soon as getSpaces has been called, not inside the
            // response handler.
            HPSpinner positionSpinner = (HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition);
            positionSpinner.setEnabled(true);
            changed = true;
        } else {
            changed = false;
        }
        if (changed) {
            this.$activity.positionCode = "";
            FooterButton footerButton = (FooterButton) this.$activity.getCachedView(R.id.signup_footerBtn);
            footerButton.setEnabled(false);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Mirrors the index-0 branch, but always clears positionCode and disables the footer,
        // since no comparison is made here.
        this.$activity.floorCode = "";
        this.$activity.positionCode = "";
        ((HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition)).resetToDefault();
        HPSpinner positionSpinner = (HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition);
        positionSpinner.setEnabled(false);
        FooterButton footerButton = (FooterButton) this.$activity.getCachedView(R.id.signup_footerBtn);
        footerButton.setEnabled(false);
    }
}
