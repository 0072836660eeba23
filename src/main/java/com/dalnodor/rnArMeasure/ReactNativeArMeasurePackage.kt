/*
 * Exposes AR measuring to JS only as a native view. createViewManagers returns a new list holding
 * one ReactNativeArMeasureManager, whose registered name is what JS renders.
 */
package com.dalnodor.rnArMeasure

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class ReactNativeArMeasurePackage : ReactPackage {
  /**
   * No native modules are exported.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return mutableListOf()
  }

  override fun createViewManagers(reactContext: ReactApplicationContext):
          List<ViewManager<out View, out ReactShadowNode<*>>> {
    return mutableListOf(ReactNativeArMeasureManager())
  }
}
