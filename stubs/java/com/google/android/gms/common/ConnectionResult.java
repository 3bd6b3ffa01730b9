// Stand-in for Play services ConnectionResult: its status code; never handed to a listener, since the local
// GoogleApiClient does not fail to connect.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
