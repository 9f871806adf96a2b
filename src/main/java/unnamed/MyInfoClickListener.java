/*
 * Handles clicks on the MyInfoActivity screen, with one behaviour per index. The behaviours
 * include opening related-info pages by number, moving to CertComActivity, toggling the profile
 * type along with its image and tab graphic, and showing or hiding the profile image popup. Others
 * request camera permission or delete the current profile image through the API. Everything read
 * here lives on the target activity (memberInfo, profileType, cached views), so these clicks
 * depend on that activity's current state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.feature.network.api.HPApi;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.manager.HPClientManager;
import com.hi.pineapple.feature.network.model.request.ReqDeleteProfile;
import com.hi.pineapple.feature.network.model.response.ResMembers;
import com.hi.pineapple.ui.activity.screen.CertComActivity;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;

import app.network.ApiCallbackImpl;
import app.ui.listener.MyInfoPermissionRequest;
import app.ui.listener.ProfileImageResetAction;

import kotlin.jvm.internal.Ref;

public final class MyInfoClickListener implements View.OnClickListener {
    /**
     * Valid values are 0 to 12; indexes 1 and 2 open the same related page number, and 12 opens
     * page 0.
     */
    public final int index;
    public final Object target;

    public MyInfoClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MyInfoActivity.openRelatedInfo((MyInfoActivity) this.target, 1);
                return;
            case 1:
                MyInfoActivity.openRelatedInfo((MyInfoActivity) this.target, 2);
                return;
            case 2:
                MyInfoActivity.openRelatedInfo((MyInfoActivity) this.target, 2);
                return;
            case 3:
                MyInfoActivity.openRelatedInfo((MyInfoActivity) this.target, 3);
                return;
            case 4:
                MyInfoActivity.openRelatedInfo((MyInfoActivity) this.target, 4);
                return;
            case 5:
                MyInfoActivity myInfoActivity = (MyInfoActivity) this.target;
                // If memberInfo is null, both the member-id and company-id extras are null;
                // finish() removes this screen once CertComActivity has been started.
                myInfoActivity.startActivityWithPush(new Intent((MyInfoActivity) this.target, CertComActivity.class).putExtra("extra_from", 1).putExtra("extra_member_id", ((MyInfoActivity) this.target).memberInfo != null ? ((MyInfoActivity) this.target).memberInfo.memberId : null).putExtra("extra_comp_id", ((MyInfoActivity) this.target).memberInfo != null ? ((MyInfoActivity) this.target).memberInfo.companyId : null));
                ((MyInfoActivity) this.target).finish();
                return;
            case 6:
                MyInfoActivity myInfoActivity2 = (MyInfoActivity) this.target;
                // Flips profileType between 0 and 1 (0 becomes 1, 1 becomes 0); a start value
                // outside that pair, such as 2, becomes -1 and takes the tab_right branch.
                int i = 1 - myInfoActivity2.profileType;
                myInfoActivity2.profileType = i;
                // Type 0 shows tab_left with profilePicPath; type 1 shows tab_right with
                // addProfilePicPath; either path may be null when memberInfo is null.
                if (i == 0) {
                    ((ImageView) myInfoActivity2.getCachedView(R.id.myinfo_typeTab)).setImageResource(R.drawable.tab_left);
                    MyInfoActivity myInfoActivity3 = (MyInfoActivity) this.target;
                    ResMembers resMembers = myInfoActivity3.memberInfo;
                    MyInfoActivity.loadProfileImage(myInfoActivity3, resMembers != null ? resMembers.profilePicPath : null);
                    return;
                }
                ((ImageView) myInfoActivity2.getCachedView(R.id.myinfo_typeTab)).setImageResource(R.drawable.tab_right);
                MyInfoActivity myInfoActivity4 = (MyInfoActivity) this.target;
                ResMembers resMembers2 = myInfoActivity4.memberInfo;
                MyInfoActivity.loadProfileImage(myInfoActivity4, resMembers2 != null ? resMembers2.addProfilePicPath : null);
                return;
            case 7:
                // Indexes 7 and 8 both show the profile image popup. Index 9 hides it.
                View cachedView = ((MyInfoActivity) this.target).getCachedView(R.id.myinfo_popupProfileImg);
                cachedView.setVisibility(View.VISIBLE);
                return;
            case 8:
                View cachedView2 = ((MyInfoActivity) this.target).getCachedView(R.id.myinfo_popupProfileImg);
                cachedView2.setVisibility(View.VISIBLE);
                return;
            case 9:
                View cachedView3 = ((MyInfoActivity) this.target).getCachedView(R.id.myinfo_popupProfileImg);
                cachedView3.setVisibility(View.GONE);
                return;
            case 10:
                ((MyInfoActivity) this.target).requestCameraPermission(true, true, new MyInfoPermissionRequest((MyInfoActivity) this.target));
                return;
            case 11:
                // memberInfo must be non-null for this index, otherwise reading its fields throws
                // NullPointerException.
                ResMembers members = ((MyInfoActivity) this.target).memberInfo;
                String str2 = members.profilePicPath;
                // The code is held in a Ref.ObjectRef so that ProfileImageResetAction receives the
                // same holder and can read the final value later.
                Ref.ObjectRef oVar = new Ref.ObjectRef();
                // By default the code sent is NF001, with fileGroupNo and profilePicPath; when
                // profileType is 1 these become NF002, addFileGroupNo and addProfilePicPath.
                oVar.element = "NF001";
                MyInfoActivity myInfoActivity5 = (MyInfoActivity) this.target;
                ResMembers resMembers3 = myInfoActivity5.memberInfo;
                String str3 = resMembers3.fileGroupNo;
                if (((MyInfoActivity) this.target).profileType == 1) {
                    oVar.element = "NF002";
                    ResMembers resMembers4 = ((MyInfoActivity) this.target).memberInfo;
                    str3 = resMembers4.addFileGroupNo;
                    ResMembers resMembers5 = ((MyInfoActivity) this.target).memberInfo;
                    str2 = resMembers5.addProfilePicPath;
                }
                // Only a non-empty path sends the delete request; a null or empty path just hides
                // the popup and reloads member info.
                if (str2 == null || str2.length() <= 0 ? false : true) {
                    ReqDeleteProfile reqDeleteProfile = new ReqDeleteProfile((String) oVar.element, str3);
                    ApiManager instance = ApiManager.INSTANCE;
                    MyInfoActivity myInfoActivity6 = (MyInfoActivity) this.target;
                    // The request uses a default client built from the application context, and
                    // its result goes to ApiCallbackImpl, which is given the
                    // ProfileImageResetAction.
                    instance.enqueue(HPClientManager.getClientDefault$default(HPClientManager.INSTANCE, HPApplication.getContext(), false, 2).create(HPApi.class).deleteProfileGroup(reqDeleteProfile), new ApiCallbackImpl(myInfoActivity6, new ProfileImageResetAction(myInfoActivity6, oVar), null), true);
                    return;
                }
                View cachedView4 = myInfoActivity5.getCachedView(R.id.myinfo_popupProfileImg);
                cachedView4.setVisibility(View.GONE);
                ((MyInfoActivity) this.target).loadMemberInfo();
                return;
            case 12:
                MyInfoActivity.openRelatedInfo((MyInfoActivity) this.target, 0);
                return;
            default:
                // Indexes outside 0 to 12 throw NullPointerException.
                throw null;
        }
    }
}
