// Stand-in for Play services Api: names an API a GoogleApiClient is built with (all of them are local here).
package com.google.android.gms.common.api;

public final class Api<O> {
}
