/*
 * Watches connectivity broadcasts and reports which network the device is now on: mobile only,
 * wifi only, or neither. start() registers a receiver for CONNECTIVITY_ACTION and stop() removes
 * it; between them, each broadcast reads the wifi and mobile states and calls one of the
 * listener's three methods. The static isConnected and isMobileConnected checks read the same
 * states once, without a receiver. No state is kept between broadcasts, so repeated broadcasts can
 * repeat a callback.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alivc.player.VcPlayerLog;

/**
 * Monitors network connectivity changes.
 */
public class NetworkMonitor {

    private static final String TAG = "ab";

    /**
     * Interface to get network switch events.
     */
    public interface NetworkListener {
        void onSwitchTo4G();
        void onSwitchToWifi();
        void onNetworkLost();
    }

    private Context context;
    private IntentFilter filter;

    /**
     * Read at each broadcast, so setListener may be called before or after start; while it is
     * null, broadcasts are ignored.
     */
    private NetworkListener listener;

    public NetworkMonitor(Context context) {
        filter = new IntentFilter();
        // Holds the application context, so a registered receiver keeps no Activity alive; start
        // and stop both use it, since unregistering must go through the context that registered.
        this.context = context.getApplicationContext();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * set listener what you want to received the callbacks when the network switch.
     */
    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    /**
     * Any exception from registration is swallowed, so a failed start gives no callbacks and no
     * signal.
     */
    public void start() {
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Unregistering a receiver that is not registered, as with stop before start or a second stop,
     * throws IllegalArgumentException, which is swallowed here.
     */
    public void stop() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when either wifi or mobile reports CONNECTED; a type whose NetworkInfo is null,
     * such as on a device without that radio, stays UNKNOWN and counts as not connected.
     */
    static public boolean isConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifi = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN;
        if (wifiInfo != null) {
            wifi = wifiInfo.getState();
        }
        if (mobileInfo != null) {
            mobile = mobileInfo.getState();
        }
        if (NetworkInfo.State.CONNECTED == wifi || NetworkInfo.State.CONNECTED == mobile) {
            return true;
        }
        return false;
    }

    /**
     * Same check as isConnected limited to the mobile network, so wifi alone returns false.
     */
    static public boolean isMobileConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN;
        if (mobileInfo != null) {
            mobile = mobileInfo.getState();
        }
        if (NetworkInfo.State.CONNECTED == mobile) {
            return true;
        }
        return false;
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo wifiInfo;
            NetworkInfo mobileInfo;
            NetworkInfo.State wifi;
            NetworkInfo.State mobile;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            wifi = NetworkInfo.State.UNKNOWN;
            mobile = NetworkInfo.State.UNKNOWN;
            if (wifiInfo != null) {
                wifi = wifiInfo.getState();
            }
            if (mobileInfo != null) {
                mobile = mobileInfo.getState();
            }
            // Wifi off and mobile on gives onSwitchTo4G, wifi on and mobile off gives
            // onSwitchToWifi, and both off gives onNetworkLost; both on falls through with no
            // callback. Only CONNECTED counts as on, so CONNECTING or DISCONNECTING count as off.
            if (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
                VcPlayerLog.d(TAG, "onWifiTo4G()");
                // switch to 4G.
                if (listener != null) listener.onSwitchTo4G();
            } else if (NetworkInfo.State.CONNECTED == wifi && NetworkInfo.State.CONNECTED != mobile) {
                // switch to wifi.
                if (listener != null) listener.onSwitchToWifi();
            } else if (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != mobile) {
                if (listener != null) listener.onNetworkLost();
            }
        }

    };

}
