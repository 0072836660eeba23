/*
 * Registers the focus setter with React Native. createNativeModules wraps one new
 * AccessibleFocusModule, bound to the context it is handed, in a fresh list, and
 * createViewManagers returns an empty list, so JS gets no native view from here.
 */
package com.dalnodor.accessibilityFocusSetter

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class AccessibleFocusPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(AccessibleFocusModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<out View, out ReactShadowNode<*>>> {
        return mutableListOf()
    }
}
