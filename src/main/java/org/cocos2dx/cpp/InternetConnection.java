/*
 * Reports whether the device has an active, connected network through ConnectivityManager; it
 * checks link state only, not whether any server can be reached.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetConnection {
    public InternetConnection() {
    }

    public boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // first.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
