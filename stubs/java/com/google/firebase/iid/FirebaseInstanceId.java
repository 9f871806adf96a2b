// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): the same local token
// as FirebaseMessaging.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                // A fixed ID here; the library returns this installation's generated ID.
                return "local-instance";
            }

            @Override
            public String getToken() {
                return FirebaseMessaging.TOKEN;
            }
        });
    }
}
