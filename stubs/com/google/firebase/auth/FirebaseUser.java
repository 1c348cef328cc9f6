// Stand-in for Firebase Authentication's signed-in user (com.google.firebase:firebase-auth): its
// phone and a new ID token on each request.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {

    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String token = "phone-id-token-" + UUID.randomUUID();
        return Tasks.forResult(new GetTokenResult(token));
    }
}
