// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): one current
// registration token, a fixed local one until FirebaseMessagingService is handed a new one, then that one.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    public static final String TOKEN = "local-fcm-token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    static String token = TOKEN;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
