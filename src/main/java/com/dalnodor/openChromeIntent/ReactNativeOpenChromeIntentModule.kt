/*
 * Lets JS open a URL in the Chrome app: openUrl starts a Chrome-pinned view intent from the
 * application context and settles its promise with the outcome.
 */
package com.dalnodor.openChromeIntent

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ReactNativeOpenChromeIntentModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "ReactNativeOpenChromeIntent"

    /** Opens the URL in Chrome and resolves true; rejects when Chrome can't take it. */
    @ReactMethod
    fun openUrl(url: String, promise: Promise) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // With the package set there is no chooser and no fallback browser, so a missing or
            // disabled Chrome surfaces as ActivityNotFoundException.
            setPackage(CHROME_PACKAGE)
            // The application context is not an activity, and Android requires a new-task flag to
            // start an activity from such a context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            reactApplicationContext.startActivity(intent)
            promise.resolve(true)
        } catch (e: ActivityNotFoundException) {
            promise.reject("E_CHROME_NOT_AVAILABLE", "No activity can open $url in Chrome", e)
        }
    }

    companion object {
        private const val CHROME_PACKAGE = "com.android.chrome"
    }
}
