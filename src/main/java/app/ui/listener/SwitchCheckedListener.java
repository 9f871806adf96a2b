/*
 * Sends each change of an option switch to the server. The new state becomes "Y" or "N" in a
 * ReqOption with the switch's key, and ApiManager enqueues HPApi.updateOption with a
 * MyInfoSwitchCallback. That callback receives the activity, the new state, the key and the
 * switch. The listener itself changes no UI; any reaction to the result is left to that callback.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.feature.network.api.HPApi;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.manager.HPClientManager;
import com.hi.pineapple.feature.network.model.request.ReqOption;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPSwitch;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MyInfoRelatedActivity activity;
    public final String key;
    public final HPSwitch switchView;

    public SwitchCheckedListener(MyInfoRelatedActivity myInfoRelatedActivity, String str, HPSwitch hPSwitch) {
        this.activity = myInfoRelatedActivity;
        this.key = str;
        this.switchView = hPSwitch;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        MyInfoRelatedActivity myInfoRelatedActivity = this.activity;
        String str = this.key;
        HPSwitch hPSwitch = this.switchView;
        int companion = MyInfoRelatedActivity.COMPANION;
        Objects.requireNonNull(myInfoRelatedActivity);
        // For example, turning a switch on with key k sends ReqOption(k, "Y"), and turning it off
        // sends "N".
        ReqOption reqOption = new ReqOption(str, z ? "Y" : "N");
        ApiManager apiManager = ApiManager.instance;
        MyInfoSwitchCallback myInfoSwitchCallback = new MyInfoSwitchCallback(myInfoRelatedActivity, z, str, hPSwitch);
        Objects.requireNonNull(apiManager);
        Intrinsics.checkNotNullParameter(reqOption, "req");
        // A new HPApi proxy is created from the client on every change, so each toggle issues its
        // own request.
        apiManager.enqueue(HPClientManager.getClient$default(HPClientManager.instance, HPApplication.getInstance(), false, 2).create(HPApi.class).updateOption(reqOption), myInfoSwitchCallback, true);
    }
}
