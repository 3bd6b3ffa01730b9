// Stand-in for the Facebook SDK GraphRequest: /me answers from System property connect.facebook.identity with the
// requested fields; "picture" comes as Graph gives it, {"data":{"url":...}}, from the identity's optional picture_url.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main looper. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::execute);
    }

    private void execute() {
        String identity = System.getProperty("connect.facebook.identity");
        // The SDK sends any token it is given to the server, but here the request fails unless its
        // token is the current one, by identity.
        if (identity == null || accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("No signed-in session")));
            return;
        }
        try {
            JSONObject user = new JSONObject(identity), me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                // Modifiers such as .type(large) are dropped, so every size gets the same
                // picture_url.
                String name = field.split("\\.")[0];
                if (name.equals("picture")) {
                    JSONObject data = user.has("picture_url") ? new JSONObject().put("url", user.get("picture_url"))
                            : new JSONObject().put("is_silhouette", true);
                    me.put(name, new JSONObject().put("data", data));
                } else if (user.has(name)) {
                    me.put(name, user.get(name));
                }
            }
            callback.onCompleted(me, new GraphResponse(null));
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
        }
    }
}
