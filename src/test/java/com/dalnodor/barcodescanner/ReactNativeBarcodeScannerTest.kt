package com.dalnodor.barcodescanner

import android.Manifest
import androidx.camera.core.ImageProxy
import com.dalnodor.testing.JsSide
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.google.mlkit.vision.barcode.common.Barcode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.never
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zxingcpp.BarcodeReader.Format

@RunWith(RobolectricTestRunner::class)
class ReactNativeBarcodeScannerTest {

  @Test
  fun takesItsPropsAndAsksForTheCamera() {
    val js = JsSide()
    val activity = js.startMainActivity()
    js.context.onHostResume(activity)
    val manager = js.viewManager<ReactNativeBarcodeScannerPackage, ReactNativeBarcodeScannerManager>()
    val props = ReactStylesDiffMap(JavaOnlyMap.of(
      "barcodeFormats", JavaOnlyArray.of("EAN13", "QRCODE"), "scanEngine", "ZXING", "torchMode", "on"))
    val view = manager.createView(5, js.themedContext(activity), props, null, JSResponderHandler())
    fun field(name: String) = view.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(view)
    assertEquals(listOf("EAN13", "QRCODE"), field("desiredBarcodeFormats"))
    assertEquals("ZXING", field("scanEngine"))

    activity.setContentView(view)
    val request = shadowOf(activity).lastRequestedPermission
    assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
  }

  @Test
  fun analyzerKeepsKnownFormatsAndPicksItsEngine() {
    val names = listOf("EAN13", "CODE_128", "QRCODE")
    assertEquals(listOf(Format.EAN_13, Format.QR_CODE), convertStringsToZXINGBarcodeTypes(names))
    assertEquals(listOf(Barcode.FORMAT_EAN_13, Barcode.FORMAT_QR_CODE), convertStringsToMLKITBarcodeTypes(names))
    for (none in listOf(null, emptyList<String>())) {
      assertThrows(IllegalArgumentException::class.java) { convertStringsToZXINGBarcodeTypes(none) }
      assertThrows(IllegalArgumentException::class.java) { convertStringsToMLKITBarcodeTypes(none) }
    }

    // ML Kit reads the camera frame's image (none here); zxing-cpp reads the frame itself and closes it.
    val mlKitFrame = mock(ImageProxy::class.java)
    assertThrows(NullPointerException::class.java) {
      ReactNativeBarcodeScannerCodeAnalyzer({ _, _ -> }, names, null).analyze(mlKitFrame)
    }
    verify(mlKitFrame).image
    val zxingFrame = mock(ImageProxy::class.java)
    assertThrows(Throwable::class.java) {
      ReactNativeBarcodeScannerCodeAnalyzer({ _, _ -> }, names, "ZXING").analyze(zxingFrame)
    }
    verify(zxingFrame, never()).image
  }
}
