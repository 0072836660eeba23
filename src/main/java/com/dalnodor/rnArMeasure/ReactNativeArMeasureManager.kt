/*
 * Backs the JS component ReactNativeArMeasure. It creates each view bound to the current
 * activity's lifecycle and exports the four direct events the view reports. It forwards three
 * string-named commands to the view and lets the view tear itself down when React drops it.
 */
package com.dalnodor.rnArMeasure

import androidx.lifecycle.LifecycleOwner
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class ReactNativeArMeasureManager : SimpleViewManager<ReactNativeArMeasureView>() {

  override fun getName(): String {
    return "ReactNativeArMeasure"
  }

  /**
   * The view follows the lifecycle of the current activity, which must be a LifecycleOwner.
   */
  override fun createViewInstance(context: ThemedReactContext): ReactNativeArMeasureView {
    // A null current activity also makes this cast throw, so a view can only be created while an
    // activity is attached.
    return ReactNativeArMeasureView(context, context.currentActivity as LifecycleOwner)
  }

  /**
   * Registers each event as a direct event under the same JS prop name.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    return MapBuilder.of(
      "onIsTracking", MapBuilder.of("registrationName", "onIsTracking"),
      "onCanStepBack", MapBuilder.of("registrationName", "onCanStepBack"),
      "onMeasureEnd", MapBuilder.of("registrationName", "onMeasureEnd"),
      "onMeasureError", MapBuilder.of("registrationName", "onMeasureError")
    )
  }

  override fun onDropViewInstance(view: ReactNativeArMeasureView) {
    super.onDropViewInstance(view)
    view.onDropViewInstance()
  }

  override fun receiveCommand(view: ReactNativeArMeasureView, commandId: String, args: ReadableArray?) {
    // Unknown command ids do nothing. changeAlignment needs a string as its first argument and
    // throws if args or that element is null.
    when (commandId) {
      "addNewMeasurePoint" -> view.addNewMeasurePoint()
      "removeLastMeasurePoint" -> view.removeLastMeasurePoint()
      "changeAlignment" -> view.changeAlignment(args!!.getString(0)!!)
    }
  }
}
