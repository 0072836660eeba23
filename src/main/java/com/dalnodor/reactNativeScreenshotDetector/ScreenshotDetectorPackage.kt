/*
 * Registers the screenshot detector with React Native. Each call returns a new list with one
 * ScreenshotDetectorModule on the given context, and createViewManagers returns an empty list, so
 * the package exposes no native views.
 */
package com.dalnodor.reactNativeScreenshotDetector

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class ScreenshotDetectorPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(ScreenshotDetectorModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<out View, out ReactShadowNode<*>>> {
        return mutableListOf()
    }
}
