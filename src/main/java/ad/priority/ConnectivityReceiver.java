package ad.priority;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lorveno.AdManager;

/**
 * Registered by AdManager for connectivity changes; each change makes AdManager check the
 * network again.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AdManager.checkConnectivity();
    }
}
