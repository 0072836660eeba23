/*
 * Lets JavaScript ask the screen reader to speak a message, either right away or after one second.
 * The message is read only when accessibility is turned on at the moment of the call.
 */
package com.dalnodor.accessibilityAnnouncer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = AccessibilityAnnouncerModule.NAME)
class AccessibilityAnnouncerModule(
    private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "AccessibilityAnnouncer"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun announce(message: String, delay: Boolean) {
        val accessibilityManager =
            reactContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

        // If accessibility is off or unavailable, the call returns without doing anything and
        // nothing is queued.
        if (accessibilityManager == null || !accessibilityManager.isEnabled) return

        // A single announcement event carries the message text, the module's class name and the
        // app package.
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
            text.add(message)
            className = this@AccessibilityAnnouncerModule::class.java.name
            packageName = reactContext.packageName
        }

        // When delay is true, the event already built is posted to the main looper and sent 1000
        // ms later, whatever thread made the call. Accessibility is not checked again when it is
        // sent.
        if (delay) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    accessibilityManager.sendAccessibilityEvent(event)
                },
                1000
            )
        } else {
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }
}
