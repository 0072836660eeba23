/*
 * Exposes the current activity window's brightness override to JavaScript as a native module with
 * one read method and one write method, each answering through a promise. Both methods look up the
 * current activity at call time. If no activity is attached, they reject with the same error.
 * Writes are applied on the UI thread, and the promise resolves only after the new window
 * attributes are set.
 */
package com.dalnodor.brightness;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ReactNativeScreenBrightnessModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    public ReactNativeScreenBrightnessModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Registering as an activity event listener is why the two empty callbacks below have to
        // be implemented.
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "ReactNativeScreenBrightness";
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @ReactMethod
    public void getBrightness(Promise promise) {
        if (getCurrentActivity() != null) {
            // screenBrightness is the window's own override, from 0 to 1. It is negative when the
            // window follows the system setting.
            promise.resolve(getCurrentActivity().getWindow().getAttributes().screenBrightness);
            return;
        }

        promise.reject(new Error("Unable to access the current window"));
    }

    @ReactMethod
    public void setBrightness(float brightnessLevel, Promise promise) {
        final Activity activity = getCurrentActivity();

        if (activity != null) {
            // must run on UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Editing the returned attributes has no visible effect until setAttributes
                    // hands them back to the window.
                    WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
                    layout.screenBrightness = brightnessLevel;
                    activity.getWindow().setAttributes(layout);
                    // Resolves with the requested level, not a value read back from the window.
                    promise.resolve(brightnessLevel);
                }
            });
        } else
            promise.reject(new Error("Unable to access the current window"));
    }
}
