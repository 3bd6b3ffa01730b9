// Stand-in for Google sign-in (GoogleSignInApi): signs in as the identity in System property connect.google.identity
// (JSON: id, email, given_name, family_name, photo_url), read when the result is read; none set = cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInApi {
    public GoogleSignInApi() {
    }

    /** Started for result by the app; the intent (or any non-null one) fed back is read by getSignInResultFromIntent. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Nothing is remembered between sign-ins, so there is nothing to forget. */
    public void signOut(GoogleApiClient client) {
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String identity = System.getProperty("connect.google.identity");
        if (data == null || identity == null) return new GoogleSignInResult(null);
        try {
            JSONObject j = new JSONObject(identity);
            String photo = j.optString("photo_url", null);
            return new GoogleSignInResult(new GoogleSignInAccount(j.getString("id"), j.optString("email", null),
                    j.optString("given_name", null), j.optString("family_name", null), photo == null ? null : Uri.parse(photo)));
        } catch (JSONException e) {
            throw new IllegalStateException("connect.google.identity is not a JSON object with an id", e);
        }
    }
}
