/*
 * Watches the media store for screenshots only while the app is resumed. The module subscribes to
 * lifecycle events when it is built. onHostResume registers one observer and keeps it in the
 * shared field, and pause or destroy unregister it and clear the field. Each change notification
 * is checked with isScreenshot before the event goes to JS.
 */
package com.dalnodor.reactNativeScreenshotDetector

import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * While the app is in the foreground, watches the media store's images and emits
 * "screenshot_taken" to JS when a changed image is a screenshot.
 */
class ScreenshotDetectorModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), LifecycleEventListener {

    /**
     * This is null exactly when nothing is registered. The early return in onHostResume relies on
     * that to avoid a second observer on repeated resumes.
     */
    private var observer: ContentObserver? = null

    init {
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName(): String = "ScreenshotDetector"

    override fun onHostResume() {
        if (observer != null) return
        val imagesObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                if (uri != null && isScreenshot(uri)) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("screenshot_taken", null)
                }
            }
        }
        // Descendant notifications are on, so a change to a single image row reaches onChange, not
        // only changes to the collection URI.
        reactContext.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imagesObserver
        )
        observer = imagesObserver
    }

    override fun onHostPause() = stopObserving()

    override fun onHostDestroy() = stopObserving()

    private fun stopObserving() {
        observer?.let { reactContext.contentResolver.unregisterContentObserver(it) }
        observer = null
    }

    /** The newest image under the URI is a screenshot when its name or folder says so, in any case. */
    private fun isScreenshot(uri: Uri): Boolean {
        // From Android 10 the folder comes from RELATIVE_PATH, such as Pictures/Screenshots/.
        // Earlier releases use the deprecated DATA column, which holds the full file path.
        val folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.RELATIVE_PATH
        } else {
            @Suppress("DEPRECATION") MediaStore.Images.Media.DATA
        }
        val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME, folder)
        val newestFirst = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        // A null cursor or an empty result gives false, and the return inside use still closes the
        // cursor. Newest-first order puts the latest added row first.
        reactContext.contentResolver.query(uri, projection, null, null, newestFirst)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Either column can match, as with a name like Screenshot_1.png or a folder like
                // DCIM/Screenshots. A null value counts as a miss.
                return projection.indices.any { cursor.getString(it)?.contains("screenshot", ignoreCase = true) == true }
            }
        }
        return false
    }
}
