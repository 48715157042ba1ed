// Stand-in for Google Sign-In's sign-in screen: it closes at once, answering with whatever
// GoogleSignIn holds (no account unless a test set one).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(GoogleSignIn.account == null ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}
