/*
 * Selection handler for a spinner whose entries, after a leading placeholder, mirror companyList,
 * keeping the dependent floor and position spinners on the sign-up screen consistent. Position 0
 * clears locationCode and resets and disables the floor spinner. Any other position maps to
 * companyList.get(position - 1); when that id differs from locationCode, it is stored, floorList
 * is emptied, floors are requested through ApiManager with a SignUpFloorsHandler for the activity,
 * and the floor spinner is enabled. Whenever the selection changed, floorCode and positionCode are
 * cleared, the position spinner is reset and disabled and the footer button is disabled, so later
 * choices must be made again.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.hi.pineapple.R;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.model.request.ReqFloors;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;
import com.hi.pineapple.ui.layout.FooterButton;
import com.hi.pineapple.ui.view.HPSpinner;

import app.network.ApiCallbackImpl;

import kotlin.jvm.internal.Intrinsics;

public final class FloorSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SignUpActivity $activity;

    public FloorSpinnerListener(SignUpActivity signUpActivity) {
        this.$activity = signUpActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        boolean changed;
        // Index 0 is the placeholder row, which is why real entries are read at position - 1.
        if (position == 0) {
            ((HPSpinner) this.$activity.getCachedView(R.id.step3_spFloor)).resetToDefault();
            HPSpinner floorSpinner = (HPSpinner) this.$activity.getCachedView(R.id.step3_spFloor);
            floorSpinner.setEnabled(false);
            this.$activity.locationCode = "";
            changed = true;
        } else if (!Intrinsics.areEqual(this.$activity.locationCode, this.$activity.companyList.get(position - 1).id)) {
            this.$activity.locationCode = this.$activity.companyList.get(position - 1).id;
            String siteCode = this.$activity.bindCode;
            this.$activity.floorList.clear();
            ((HPSpinner) this.$activity.getCachedView(R.id.step3_spFloor)).resetToDefault();
            SignUpActivity signUpActivity = this.$activity;
            // The floors request is built from the activity's bindCode, not from the locationCode
            // just stored.
            ReqFloors reqFloors = new ReqFloors(siteCode);
            ApiManager apiManager = ApiManager.INSTANCE;
            SignUpFloorsHandler floorsHandler = new SignUpFloorsHandler(signUpActivity);
            apiManager.getFloors(reqFloors, true, new ApiCallbackImpl(signUpActivity, floorsHandler, null));
            HPSpinner floorSpinner = (HPSpinner) this.$activity.getCachedView(R.id.step3_spFloor);
            // The spinner is enabled right away, before the floors callback has run.
            floorSpinner.setEnabled(true);
            changed = true;
        } else {
            changed = false;
        }
        if (changed) {
            this.$activity.floorCode = "";
            this.$activity.positionCode = "";
            ((HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition)).resetToDefault();
            HPSpinner positionSpinner = (HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition);
            positionSpinner.setEnabled(false);
            FooterButton footerButton = (FooterButton) this.$activity.getCachedView(R.id.signup_footerBtn);
            footerButton.setEnabled(false);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Ends in the same state as choosing the placeholder: all three codes empty, both
        // dependent spinners reset and disabled, and the footer disabled.
        this.$activity.locationCode = "";
        this.$activity.floorCode = "";
        this.$activity.positionCode = "";
        ((HPSpinner) this.$activity.getCachedView(R.id.step3_spFloor)).resetToDefault();
        HPSpinner floorSpinner = (HPSpinner) this.$activity.getCachedView(R.id.step3_spFloor);
        floorSpinner.setEnabled(false);
        ((HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition)).resetToDefault();
        HPSpinner positionSpinner = (HPSpinner) this.$activity.getCachedView(R.id.step3_spPosition);
        positionSpinner.setEnabled(false);
        FooterButton footerButton = (FooterButton) this.$activity.getCachedView(R.id.signup_footerBtn);
        footerButton.setEnabled(false);
    }
}
