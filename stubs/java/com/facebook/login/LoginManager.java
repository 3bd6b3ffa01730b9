// Stand-in for the Facebook SDK LoginManager: signs in as the identity in System property connect.facebook.identity
// (JSON: id, email, first_name, last_name, name, optional picture_url), read at log-in; none set = cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final int REQUEST_CODE = 0xface; // the SDK's login request code
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            finish(resultCode, data, callback);
            return true;
        });
    }

    /**
     * There is no login screen: on the main looper the answer goes straight to the activity's onActivityResult, as if
     * the login screen had closed, so it reaches the CallbackManager the app passes it to.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String identity = System.getProperty("connect.facebook.identity");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, identity == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        new Intent().putExtra("identity", identity));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** As in the SDK, the profile arrives just after onSuccess. */
    private void finish(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String identity = data == null ? null : data.getStringExtra("identity");
        if (resultCode != Activity.RESULT_OK || identity == null) {
            callback.onCancel();
            return;
        }
        String id;
        try {
            id = new JSONObject(identity).getString("id");
        } catch (JSONException e) {
            callback.onError(new FacebookException("connect.facebook.identity: " + e.getMessage()));
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString());
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
        Profile.setCurrentProfile(new Profile(id));
    }
}
