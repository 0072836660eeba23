/*
 * Relays barcode scan broadcasts to JavaScript as "zebra_scan" device events carrying source, data
 * and labelType strings. JavaScript chooses the broadcast action by calling
 * registerBroadcastReceiver. The action is kept in registeredAction so that onHostResume can
 * register the receiver again after onHostPause or onHostDestroy removed it. A single receiver
 * instance is used throughout, so each registration replaces the previous filter and only the most
 * recent action is listened for.
 */
package com.dalnodor.rnzebrascanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactNativeZebraScannerModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Intent extra keys read from each incoming scan broadcast.
     */
    private static final String RECEIVED_SCAN_DATA = "com.symbol.datawedge.data_string";
    private static final String RECEIVED_SCAN_TYPE = "com.symbol.datawedge.label_type";
    private static final String RECEIVED_SCAN_SOURCE = "com.symbol.datawedge.source";

    /**
     * Last action requested from JavaScript. It is null until registerBroadcastReceiver is first
     * called, and in that case resuming registers nothing.
     */
    private String registeredAction = null;
    private final ReactApplicationContext reactContext;

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra yields null for a missing extra, so the matching map entry is then
            // null rather than absent.
            String scanSource = intent.getStringExtra(RECEIVED_SCAN_SOURCE);
            String scanData = intent.getStringExtra(RECEIVED_SCAN_DATA);
            String scanType = intent.getStringExtra(RECEIVED_SCAN_TYPE);

            WritableMap map = new WritableNativeMap();
            map.putString("source", scanSource);
            map.putString("data", scanData);
            map.putString("labelType", scanType);

            // Emits on the JavaScript device event emitter, where listeners subscribe under the
            // name "zebra_scan".
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("zebra_scan", map);
        }
    };

    public ReactNativeZebraScannerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        reactContext.addLifecycleEventListener(this);

        if (registeredAction != null) {
            registerBroadcastReceiver(registeredAction);
        }
    }

    @Override
    public String getName() {
        return "ReactNativeZebraScanner";
    }

    @Override
    public void onHostResume() {
        if (registeredAction != null) {
            registerBroadcastReceiver(registeredAction);
        }
    }

    @Override
    public void onHostPause() {
        unregisterReceiver();
    }

    @Override
    public void onHostDestroy() {
        unregisterReceiver();
    }

    @ReactMethod
    public void registerBroadcastReceiver(String intentAction) {
        // Stored before registering so the chosen action survives pause and resume cycles.
        registeredAction = intentAction;

        // Unregister before registering again
        unregisterReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(intentAction);

        // Android 14 (UpsideDownCake)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && reactContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // When both the device and the app's target level are at least this version, a
            // dynamically registered receiver has to state whether it is exported. Declaring it
            // exported lets broadcasts sent from another app reach it.
            reactContext.registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            reactContext.registerReceiver(scanReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        try {
            // Unregistering a receiver that is not currently registered throws, as on the first
            // registration or a destroy following a pause. Ignoring that exception lets these
            // calls repeat freely.
            reactContext.unregisterReceiver(scanReceiver);
        } catch (Exception ex) {
            // Don't care
        }
    }
}
