/*
 * Tests the barcode scanner in three parts. First, the view manager must apply its props, and the
 * view must ask for the camera permission once attached. Second, with permission granted and a
 * fake back camera, CameraX must bind and the torch must turn on. Third, the format converters and
 * the frame analyzer must pick their formats and engine.
 */
package com.dalnodor.barcodescanner

import android.Manifest
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Looper
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.TorchState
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.time.Duration
import zxingcpp.BarcodeReader.Format

@RunWith(RobolectricTestRunner::class)
class ReactNativeBarcodeScannerTest {

  @Test
  fun takesItsPropsAndAsksForTheCamera() {
    val js = JsSide()
    val activity = js.startMainActivity()
    val manager = js.viewManager<ReactNativeBarcodeScannerPackage, ReactNativeBarcodeScannerManager>()
    // Props arrive as a ReactStylesDiffMap, as React passes them when it creates the view with tag
    // 5.
    val props = ReactStylesDiffMap(JavaOnlyMap.of(
      "barcodeFormats", JavaOnlyArray.of("EAN13", "QRCODE"), "scanEngine", "ZXING", "torchMode", "on"))
    val view = manager.createView(5, js.themedContext(activity), props, null, JSResponderHandler())
    // Reads a private field of the view by reflection, since the props leave no public trace.
    fun field(name: String) = view.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(view)
    assertEquals(listOf("EAN13", "QRCODE"), field("desiredBarcodeFormats"))
    assertEquals("ZXING", field("scanEngine"))

    // The permission request appears only after the view is attached to the activity.
    activity.setContentView(view)
    val request = shadowOf(activity).lastRequestedPermission
    assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
  }

  @Test
  fun bindsTheBackCameraOnceAllowed() {
    val js = JsSide()
    shadowOf(js.app).grantPermissions(Manifest.permission.CAMERA)
    // The device's back camera, as CameraX asks it to describe itself.
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
      set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
      set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
      set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
      set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
      set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
      set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
        .addOutputSize(Size(320, 240)).addOutputSize(ImageFormat.YUV_420_888, Size(320, 240)).build())
    }
    // Registered under id 0 with the system camera service, so CameraX finds exactly this one
    // camera.
    shadowOf(js.app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    val activity = js.startMainActivity()
    val manager = js.viewManager<ReactNativeBarcodeScannerPackage, ReactNativeBarcodeScannerManager>()
    val props = ReactStylesDiffMap(JavaOnlyMap.of("barcodeFormats", JavaOnlyArray.of("EAN13")))
    val view = manager.createView(5, js.themedContext(activity), props, null, JSResponderHandler())

    activity.setContentView(view)
    // Binding runs on CameraX's own threads. The loop alternates 50 ms of looper time with 20 ms
    // of real sleep, at most 250 times (12.5 s of looper time), until the view has a camera.
    for (wait in 1..250) {
      if (view.camera != null) break
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(20)
    }
    // If binding never happened, the !! fails the test here.
    assertEquals(CameraSelector.LENS_FACING_BACK, view.camera!!.cameraInfo.lensFacing)
    manager.setTorchMode(view, "on")
    // Idling lets the torch change post its new state before the check.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(TorchState.ON, view.camera!!.cameraInfo.torchState.value)
  }

  @Test
  fun analyzerKeepsKnownFormatsAndPicksItsEngine() {
    val names = listOf("EAN13", "CODE_128", "QRCODE")
    // Unknown names are dropped: CODE_128 maps to nothing, so three names give two formats, each
    // in its engine's own type.
    assertEquals(listOf(Format.EAN_13, Format.QR_CODE), convertStringsToZXINGBarcodeTypes(names))
    assertEquals(listOf(Barcode.FORMAT_EAN_13, Barcode.FORMAT_QR_CODE), convertStringsToMLKITBarcodeTypes(names))
    // A null list and an empty list are both refused with IllegalArgumentException.
    for (none in listOf(null, emptyList<String>())) {
      assertThrows(IllegalArgumentException::class.java) { convertStringsToZXINGBarcodeTypes(none) }
      assertThrows(IllegalArgumentException::class.java) { convertStringsToMLKITBarcodeTypes(none) }
    }

    // ML Kit reads the camera frame's image (none here); zxing-cpp makes its native reader first,
    // which can't load on the JVM.
    val mlKitFrame = mock(ImageProxy::class.java)
    assertThrows(NullPointerException::class.java) {
      // With a null engine the analyzer takes the ML Kit path: it reads the mocked frame's image,
      // gets null and throws.
      ReactNativeBarcodeScannerCodeAnalyzer({ _, _ -> }, names, null).analyze(mlKitFrame)
    }
    // Confirms that the NullPointerException came after reading the image.
    verify(mlKitFrame).image
    val zxingFrame = mock(ImageProxy::class.java)
    assertThrows(UnsatisfiedLinkError::class.java) {
      ReactNativeBarcodeScannerCodeAnalyzer({ _, _ -> }, names, "ZXING").analyze(zxingFrame)
    }
    // The ZXING engine fails before it ever touches the frame's image.
    verify(zxingFrame, never()).image
  }
}
