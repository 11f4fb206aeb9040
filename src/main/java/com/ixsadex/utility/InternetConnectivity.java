package com.ixsadex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells a listener whenever the network connection comes or goes. The listener is also called once
 * right after registering, with the current state.
 */
public class InternetConnectivity extends BroadcastReceiver {

    /**
     * Receives the connected state of the active network after each connectivity change.
     */
    public interface NetworkStateChangedListener {
        void onNetworkCHanged(Boolean isConnected);
    }

    private Context context;
    private NetworkStateChangedListener listener;
    private boolean registered;

    public InternetConnectivity(Context context, NetworkStateChangedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts listening for connectivity changes. Calling it again while registered does nothing.
     */
    public void registerInternetReceiver() {
        if (registered) {
            return;
        }
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    /**
     * Stops listening. Safe to call when not registered.
     */
    public void unRegisterReciever() {
        if (!registered) {
            return;
        }
        registered = false;
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // Already unregistered by the system.
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetworkCHanged(isConnected(context));
        }
    }

    /**
     * True when there is an active network and it is connected.
     */
    private boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
