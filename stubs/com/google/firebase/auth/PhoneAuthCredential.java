// Stand-in for Firebase Authentication's phone credential (com.google.firebase:firebase-auth):
// the verification id of a sent code and the code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }}
