/*
 * Reports whether the device has an active default network, using the Android connectivity service
 * reached through the context given at construction.
 */
package com.quanora.aryamanager.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionManager {
    Context context;
    public ConnectionManager(Context context) {
        this.context=context;
    }
    public boolean isNetworkConnected(){
        boolean isConnected=false;
        ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no default network, so false is returned; any
        // non-null one counts as connected.
        if (networkInfo != null){
            isConnected=true;
        }
        return isConnected;
    }
}
