// Stand-in for Google Sign-In: there is no Google account here, so a sign-in answers "not signed
// in" (ApiException SIGN_IN_REQUIRED) unless a test's own call has set an account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final int SIGN_IN_REQUIRED = 4;
    static GoogleSignInAccount account;

    /** For tests only: the account that later sign-ins answer with (null: not signed in). */
    public static void setAccountForTest(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (account == null) return Task.forFailure(new ApiException(SIGN_IN_REQUIRED));
        return Task.forResult(account);
    }
}
