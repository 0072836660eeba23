/*
 * Checks that the module writes the window's brightness and reads it back, and that both calls
 * reject when no activity is current.
 */
package com.dalnodor.brightness

import android.os.Looper
import com.dalnodor.testing.JsSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReactNativeScreenBrightnessModuleTest {

  @Test
  fun setsAndReadsTheWindowBrightness() {
    val js = JsSide()
    val module = js.module<ReactNativeScreenBrightnessPackage, ReactNativeScreenBrightnessModule>()
    val activity = js.startActivity()

    val set = JsSide.TestPromise()
    module.setBrightness(0.4f, set.promise)
    // setBrightness settles only after the main looper runs, while getBrightness resolves at once.
    shadowOf(Looper.getMainLooper()).idle()
    // 0.4 lands in the window's screenBrightness and is also the promise's value.
    assertEquals(0.4f, activity.window.attributes.screenBrightness)
    assertEquals(0.4f, set.resolved)
    val get = JsSide.TestPromise()
    module.getBrightness(get.promise)
    assertEquals(0.4f, get.resolved)
  }

  @Test
  fun rejectsWithoutACurrentActivity() {
    // No activity is started here, so there is no window to read or change.
    val module = JsSide().module<ReactNativeScreenBrightnessPackage, ReactNativeScreenBrightnessModule>()
    val get = JsSide.TestPromise()
    val set = JsSide.TestPromise()
    module.getBrightness(get.promise)
    module.setBrightness(0.4f, set.promise)
    assertNotNull(get.rejected)
    assertNotNull(set.rejected)
  }
}
