/*
 * Exposes the camera view to React Native under the name "ReactNativeBarcodeScanner" and declares
 * the direct event "onReadCode". It forwards the `torchMode`, `barcodeFormats` and `scanEngine`
 * props to the view.
 */
package com.dalnodor.barcodescanner

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class ReactNativeBarcodeScannerManager : SimpleViewManager<ReactNativeBarcodeScannerCamera>() {

  override fun getName(): String {
    return "ReactNativeBarcodeScanner"
  }

  override fun createViewInstance(context: ThemedReactContext): ReactNativeBarcodeScannerCamera {
    return ReactNativeBarcodeScannerCamera(context)
  }

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    // Registers "onReadCode" as a direct event, so JavaScript receives it through an `onReadCode`
    // prop on the component.
    return MapBuilder.of("onReadCode", MapBuilder.of("registrationName", "onReadCode"))
  }

  @ReactProp(name = "torchMode")
  fun setTorchMode(view: ReactNativeBarcodeScannerCamera, mode: String?) {
    view.setTorchMode(mode)
  }

  @ReactProp(name = "barcodeFormats")
  fun setBarcodeFormats(view: ReactNativeBarcodeScannerCamera, barcodesArray: ReadableArray?) {
    // Every element is turned into text with `toString`, so non-string entries arrive as their
    // string form.
    val barcodesArrayList = barcodesArray?.toArrayList()?.map { it.toString() }

    // A null or empty array is ignored, so the view keeps whatever formats it already had.
    if (barcodesArrayList != null && barcodesArrayList.isNotEmpty()) {
      view.setBarcodeFormats(barcodesArrayList.toList())
    }
  }

  @ReactProp(name = "scanEngine")
  fun setScanEngine(view: ReactNativeBarcodeScannerCamera, scanEngine: String?) {
    // A null or empty engine name is ignored, so the view keeps its current engine.
    if (scanEngine != null && scanEngine.isNotEmpty()) {
      view.setScanEngine(scanEngine)
    }
  }
}
