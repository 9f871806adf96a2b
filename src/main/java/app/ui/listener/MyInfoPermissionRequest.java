/*
 * Starts a storage permission request for the my-info activity. It hands over a
 * MyInfoPermissionAction as the continuation and passes itself, so the action can reach the
 * activity through parent.activity.
 */
package app.ui.listener;

import app.account.util.PermissionActivity;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MyInfoPermissionRequest extends Lambda<Unit> implements Function0<Unit> {
    public final MyInfoActivity activity;

    public MyInfoPermissionRequest(MyInfoActivity myInfoActivity) {
        super(0);
        this.activity = myInfoActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        PermissionActivity permissionActivity = this.activity;
        int i = MyInfoActivity.INIT_FLAG;
        // The action keeps this request only to read its activity field.
        MyInfoPermissionAction action = new MyInfoPermissionAction(this);
        permissionActivity.requestStoragePermission(true, true, action);
        return Unit.INSTANCE;
    }
}
