/*
 * Small helpers for the connection state. isConnected asks ConnectivityManager for the active
 * network. ShowNoConnectivityDialog shows a fixed message dialog; it needs a context that can show
 * a window, such as an Activity.
 */
package lantalio.bkl.com.connect.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    public static void ShowNoConnectivityDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("There is no internet connection. Please check your network and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
