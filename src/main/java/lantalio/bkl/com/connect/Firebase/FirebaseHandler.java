/*
 * Builds Firebase Realtime Database references for the app's fixed paths. These are the per-user
 * nodes under "users", plus top-level "chats", "connectChat", "city", "countries", "states" and
 * "connectGroupChatMap". Every getter goes through the same FirebaseDatabase singleton, so
 * references from different handlers point into one shared database. Offline persistence has to be
 * switched on before the database is used in any other way, which is why the constructor does it
 * first.
 */
package lantalio.bkl.com.connect.Firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseHandler 
{
	private Context context;
	/**
	 * Static so that only the first FirebaseHandler built in the process calls
	 * setPersistenceEnabled. Calling it again after the database is in use raises an error.
	 */
	private static boolean isPersistenceEnabled = false;

	public FirebaseHandler(Context context) 
	{
		this.context = context;
		if (!isPersistenceEnabled) {
			FirebaseDatabase.getInstance().setPersistenceEnabled(true);
			isPersistenceEnabled = true;
		}
	}

	public FirebaseDatabase getFirebaseDatabase() {
		return FirebaseDatabase.getInstance();
	}


	public DatabaseReference getUserDatabaseReference() {
		return getFirebaseDatabase().getReference("users");
	}

	public DatabaseReference getFriendsDatabaseReference(int userId) {
		// For userId 42 this resolves to users/42/friends. The groups and connectChat getters
		// follow the same pattern with their own last segment.
		return getUserDatabaseReference().child(String.valueOf(userId)).child("friends");
	}

	public DatabaseReference getIsNewMessageReceivedDatabaseReference(int userId) {
		// Returns the user's own node, users/<userId>, with no child segment.
		return getUserDatabaseReference().child(String.valueOf(userId));
	}

	public DatabaseReference getGroupsDatabaseReference(int userId) {
		return getUserDatabaseReference().child(String.valueOf(userId)).child("groups");
	}

	public DatabaseReference getConnectGroupsDatabaseReference(int userId) {
		return getUserDatabaseReference().child(String.valueOf(userId)).child("connectChat");
	}


	public DatabaseReference getChatDatabaseReference() {
		return getFirebaseDatabase().getReference("chats");
	}

	public DatabaseReference getConnectChatDatabaseReference() {
		return getFirebaseDatabase().getReference("connectChat");
	}


    public DatabaseReference getCityDatabaseReference() {
        return getFirebaseDatabase().getReference("city");
    }

    public DatabaseReference getCountryDatabaseReference() {
        return getFirebaseDatabase().getReference("countries");
    }

    public DatabaseReference getStateDatabaseReference() {
        return getFirebaseDatabase().getReference("states");
    }


    public DatabaseReference getConnectGroupChatReference() {
		return getFirebaseDatabase().getReference("connectGroupChatMap");
	}

}
