// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): signs in with a phone
// credential when its code is the last one PhoneAuthProvider sent to that phone.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone;
        String code;
        synchronized (PhoneAuthProvider.class) {
            phone = PhoneAuthProvider.phoneByVerificationId.get(credential.verificationId);
            code = phone == null ? null : PhoneAuthProvider.codeByPhone.get(phone);
        }
        if (code == null || !code.equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        FirebaseUser user = new FirebaseUser(phone);
        return Tasks.forResult(() -> user);
    }
}
