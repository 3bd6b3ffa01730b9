// Stand-in for Firebase Realtime Database (DatabaseError): never raised, since the in-process tree refuses nothing.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {}
}
