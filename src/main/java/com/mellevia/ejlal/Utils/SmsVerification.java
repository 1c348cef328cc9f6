/*
 * One shared instance drives Firebase phone sign-in. verifyPhoneNumber stores the caller's
 * callback and asks Firebase to send a code, and Firebase answers through the callbacks field.
 * Either an instantly verified credential or the code passed to verifyCode goes to signIn, which
 * signs in, fetches a fresh ID token and passes it with the phone number to onSuccess. The order
 * matters: verifyCode and resendToken rely on the id and token saved by onCodeSent.
 */
package com.mellevia.ejlal.Utils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

/**
 * Phone verification by SMS through Firebase phone sign-in: sends the code to the caller's phone,
 * checks the code the user typed, and hands back the signed-in user's ID token.
 */
public class SmsVerification {

    public interface SmsVerificationCallBack {
        void onEnd();

        String getPhone();

        AppCompatActivity getContext();

        void codeSend();

        void onFaild(Exception e);

        void onSuccess(String firebaseToken, String phoneNumberWithCode);

        void onStart();
    }

    /**
     * Created on the first getInstance call and shared after that, so a new verifyPhoneNumber
     * replaces the earlier flow's callback and ids.
     */
    private static SmsVerification instance;

    private SmsVerificationCallBack callBack;
    private String verificationId;
    private PhoneAuthProvider.ForceResendingToken resendingToken;

    public static SmsVerification getInstance() {
        if (instance == null) {
            instance = new SmsVerification();
        }
        return instance;
    }

    /**
     * Built once and reused for every send; it reads callBack at event time, so events reach the
     * latest caller.
     */
    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            // Firebase may verify the number without the user typing a code, skipping onCodeSent
            // and going straight to sign-in.
            signIn(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            callBack.onFaild(e);
        }

        @Override
        public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
            // Saved for verifyCode and resendToken; verificationId stays null until this arrives.
            verificationId = id;
            resendingToken = token;
            callBack.codeSend();
        }
    };

    public void verifyPhoneNumber(SmsVerificationCallBack callBack) {
        this.callBack = callBack;
        // Clears the ids from an earlier flow so a stale code or token is not reused.
        verificationId = null;
        resendingToken = null;
        callBack.onStart();
        send(null);
    }

    public void resendToken() {
        // Uses the token from the last onCodeSent; if none has arrived it is null and this becomes
        // an ordinary send.
        send(resendingToken);
    }

    public void verifyCode(String code) {
        signIn(PhoneAuthProvider.getCredential(verificationId, code));
    }

    private void send(PhoneAuthProvider.ForceResendingToken token) {
        // 60 seconds is the auto-retrieval timeout, and the activity ties the callbacks to its
        // lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(callBack.getPhone(), 60, TimeUnit.SECONDS, callBack.getContext(), callbacks, token);
    }

    private void signIn(PhoneAuthCredential credential) {
        // Captured so that a later verifyPhoneNumber cannot redirect this sign-in's results.
        final SmsVerificationCallBack cb = callBack;
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(cb.getContext(), task -> {
            // onEnd fires as soon as sign-in finishes, before the outcome is reported.
            cb.onEnd();
            if (!task.isSuccessful()) {
                cb.onFaild(task.getException());
                return;
            }
            final FirebaseUser user = task.getResult().getUser();
            // true forces a fresh token instead of a cached one.
            user.getIdToken(true).addOnCompleteListener(cb.getContext(), tokenTask -> {
                if (tokenTask.isSuccessful()) {
                    cb.onSuccess(tokenTask.getResult().getToken(), user.getPhoneNumber());
                } else {
                    cb.onFaild(tokenTask.getException());
                }
            });
        });
    }
}
