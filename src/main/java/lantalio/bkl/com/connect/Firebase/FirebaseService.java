/*
 * Copies profile fields for a user into that user's node under "users" in the Realtime Database,
 * using the paths that FirebaseHandler builds. Creating the service also constructs a
 * FirebaseHandler, which turns on persistence if nothing has done so yet.
 */
package lantalio.bkl.com.connect.Firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

public class FirebaseService {

    private Context mContext;
    private FirebaseHandler firebaseHandler;
    public FirebaseService(Context context)    {
        mContext = context;
        firebaseHandler = new FirebaseHandler(mContext);
    }

    /*Syncing with firebase*/
    public void refreshFireBaseUser(int user_id,String username,String email,String profileimg){

        // Each of the four setValue calls is a separate write with no completion listener. Other
        // clients may briefly see some fields updated and others not.
        DatabaseReference mDatabase = firebaseHandler.getUserDatabaseReference();
        mDatabase.child(String.valueOf(user_id)).child("name").setValue(username);
        mDatabase.child(String.valueOf(user_id)).child("email").setValue(email);
        mDatabase.child(String.valueOf(user_id)).child("profileImg").setValue(profileimg);
        // The id is also written inside the node as a number, while the node key holds the same id
        // as a string.
        mDatabase.child(String.valueOf(user_id)).child("userId").setValue(user_id);
    }

    public void refreshFireBaseUserImages(int user_id, String serverImgUrl, String type){
        DatabaseReference mDatabase = firebaseHandler.getUserDatabaseReference();
        // Only "profile_pic" and "cover_pic" write anything; any other type is ignored. A null
        // type throws, because equals is called on it.
        if(type.equals("profile_pic")){
            mDatabase.child(String.valueOf(user_id)).child("profileImg").setValue(serverImgUrl);
        }
        else if(type.equals("cover_pic")){
            mDatabase.child(String.valueOf(user_id)).child("coverImg").setValue(serverImgUrl);
        }
    }
}
