/*
 * Response callback that hides the profile image popup and clears the BitmapResizer static fields
 * for the image type held in typeHolder. It then reloads the member info.
 */
package app.ui.listener;

import android.view.View;

import app.network.BitmapResizer;
import com.google.gson.JsonObject;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/** Defines the action at successful profile image reset. */
public final class ProfileImageResetAction extends Lambda<Unit> implements Function1<retrofit2.Response<JsonObject>, Unit> {
    public final MyInfoActivity activity;
    /**
     * Ref.ObjectRef is a shared mutable box, so the type is read from element when the response
     * arrives, not when the action is built.
     */
    public final Ref.ObjectRef typeHolder;

    public ProfileImageResetAction(MyInfoActivity activity, Ref.ObjectRef typeHolder) {
        super(1);
        this.activity = activity;
        this.typeHolder = typeHolder;
    }

    @Override public final Unit invoke(retrofit2.Response<JsonObject> response) {
        activity.getCachedView(R.id.myinfo_popupProfileImg).setVisibility(View.GONE);

        // NF001 clears the source bitmap and path; NF002 clears the resized bitmap and name. Any
        // other code clears nothing, and a null element makes the string switch throw
        // NullPointerException.
        switch ((String) typeHolder.element) {
            case "NF001":
                BitmapResizer.sourceBitmap = null;
                BitmapResizer.sourcePath = null;
                break;
            case "NF002":
                BitmapResizer.resizedBitmap = null;
                BitmapResizer.sourceName = null;
                break;
        }

        activity.loadMemberInfo();
        return Unit.INSTANCE;
    }
}
