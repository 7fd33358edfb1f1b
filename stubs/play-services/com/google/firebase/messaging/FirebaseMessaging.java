/*
 * Stand-in for Firebase (Google Play services), which no machine here has. Only the members the
 * app calls.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** This install's registration token, made when it is first asked for. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
