/*
 * Keeps the locally stored Firebase token current. Whenever the token is refreshed, the new token
 * is saved under the FCM key through PreferenceManager.
 */
package lantalio.bkl.com.connect.Firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import lantalio.bkl.com.connect.Common.PreferenceManager;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // This can be null if no token is available yet. In that case the stored value is replaced
        // with null, and getFirebaseToken then falls back to "NA".
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        PreferenceManager preferenceManager=new PreferenceManager(getApplicationContext());
        preferenceManager.setFirebaseToken(refreshedToken);
    }
}
