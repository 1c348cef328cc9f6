// Stand-in for Firebase Authentication's wrong-credential error (com.google.firebase:firebase-auth):
// a wrong SMS code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
    }
}
