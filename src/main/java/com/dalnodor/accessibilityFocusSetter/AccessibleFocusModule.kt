/*
 * Exposes a JavaScript method that moves accessibility focus to the native view behind a React tag
 * and settles a promise with the outcome. The call hops to the UI thread, then queues a UIBlock on
 * the UIManagerModule, so the tag is looked up in the native view hierarchy only when the UI
 * manager runs its queued blocks. The block makes the view focusable, performs the
 * accessibility-focus action and sends the matching focus event, then resolves. An unknown tag
 * rejects with E_VIEW_NOT_FOUND; a missing UIManager or a failure while queuing rejects with
 * E_FOCUS_ERROR.
 */
package com.dalnodor.accessibilityFocusSetter

import android.os.Build
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.IllegalViewOperationException
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import com.facebook.react.uimanager.UIManagerModule

@ReactModule(name = AccessibleFocusModule.NAME)
class AccessibleFocusModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun focusView(reactTag: Int, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            // This try covers only the UIManager lookup and the enqueue; the block body runs after
            // this try has returned.
            try {
                val uiManager =
                    reactApplicationContext.getNativeModule(UIManagerModule::class.java)
                        ?: throw IllegalStateException("UIManagerModule not available")

                uiManager.addUIBlock(object : UIBlock {
                    override fun execute(nativeViewHierarchyManager: NativeViewHierarchyManager) {
                        // resolveView throws for a tag it doesn't know; that is the null case.
                        val view = try {
                            // A tag that is not yet mounted or was already removed lands here as
                            // null.
                            nativeViewHierarchyManager.resolveView(reactTag)
                        } catch (e: IllegalViewOperationException) {
                            null
                        }
                        if (view == null) {
                            promise.reject("E_VIEW_NOT_FOUND", "No view found for reactTag $reactTag")
                            // Returning right after the reject keeps the promise from also being
                            // resolved below.
                            return
                        }

                        // 1) Make it focusable
                        view.isFocusable = true

                        // 2) On Android O+, also ensure focusable in touch mode
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            view.isFocusableInTouchMode = true
                        }

                        // 3) Perform accessibility focus action
                        view.performAccessibilityAction(
                            AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                            null
                        )

                        // 4) Send a TYPE_VIEW_ACCESSIBILITY_FOCUSED event
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)

                        // The Boolean returned by performAccessibilityAction is not checked, so
                        // the promise resolves whenever the block gets this far.
                        promise.resolve(null)
                    }
                })
            } catch (e: Exception) {
                promise.reject("E_FOCUS_ERROR", e.message)
            }
        }
    }

    companion object {
        /**
         * The annotation and getName both read this constant, so JavaScript finds the module under
         * one name.
         */
        const val NAME = "AccessibleFocusModule"
        private const val TAG = NAME
    }
}
