/*
 * Answers ARCore questions for JavaScript: whether the device supports AR, whether ARCore is
 * installed, and a request to install it. Each call queries ArCoreApk afresh and keeps no state
 * between calls. The support check polls while the answer is transient, and the install request
 * reports back through callbacks instead of a promise.
 */
package com.dalnodor.arsupported

import android.os.Handler
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.ar.core.ArCoreApk

class ARSupportedModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "ARSupportedModule"
    }

    @ReactMethod
    fun getIsARSupportedOnDevice(promise: Promise) {
        try {
            val availability = ArCoreApk.getInstance().checkAvailability(reactApplicationContext)
            // A transient status means ARCore has not decided yet, so the same promise is handed
            // to a re-check every 200 ms with no limit, and only the first final answer settles
            // it.
            if (availability.isTransient) {
                // Re-query at 200ms intervals.
                Handler().postDelayed({ getIsARSupportedOnDevice(promise) }, 200)
                return
            }
            if (availability.isSupported) {
                promise.resolve(true)
            } else { // Unsupported or unknown.
                promise.resolve(false)
            }
        } catch (e: Throwable) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getIsARCoreInstalled(promise: Promise) {
        try {
            val availability = ArCoreApk.getInstance().checkAvailability(reactApplicationContext)
            // Only SUPPORTED_INSTALLED gives true; a supported device without ARCore, or with an
            // outdated ARCore, gives false.
            when (availability) {
                ArCoreApk.Availability.SUPPORTED_INSTALLED -> promise.resolve(true)
                else -> promise.resolve(false)
            }
        } catch (e: Throwable) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun requestARCoreInstall(onSuccess: Callback, onError: Callback) {
        try {
            // The true argument marks the install as requested by the user.
            val installStatus = ArCoreApk.getInstance().requestInstall(currentActivity, true )
            when (installStatus) {
                // Only INSTALLED fires onSuccess; any other status, such as INSTALL_REQUESTED,
                // fires neither callback.
                ArCoreApk.InstallStatus.INSTALLED -> onSuccess.invoke()
                else -> {}
            }
        } catch (e: Throwable) {
            onError.invoke()
        }
    }
}
