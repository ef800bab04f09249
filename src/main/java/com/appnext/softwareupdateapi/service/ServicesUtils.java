/*
 * Reports whether the device currently has a connected active network, using the
 * ConnectivityManager of the context it was built with.
 */
package com.appnext.softwareupdateapi.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks for the update screens and the server calls.
 */
public class ServicesUtils {
    private final Context context;

    public ServicesUtils(Context context) {
        this.context = context;
    }

    public boolean checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected, so the method
        // returns false instead of throwing.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
