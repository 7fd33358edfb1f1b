/*
 * Connectivity check through ConnectivityManager's active network info.
 */
package com.alrotra.parentapp.UTIL;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {

    /**
     * True when the device has a connected network.
     */
    public boolean getConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so the check returns false before
        // isConnected is called.
        return networkInfo != null && networkInfo.isConnected();
    }
}
