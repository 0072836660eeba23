/*
 * Runs the module's three AR checks under two device states and compares the answers as one list.
 * The list holds whether AR is supported, whether ARCore is installed, and which install-request
 * callbacks fired.
 */
package com.dalnodor.arsupported

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.dalnodor.testing.JsSide
import com.facebook.react.bridge.Callback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ARSupportedModuleTest {
  private val js = JsSide()
  private val module = js.module<ARSupportedPackage, ARSupportedModule>()

  init {
    // Google Play's install service isn't on this device.
    shadowOf(js.app).declareActionUnbindable("com.google.android.play.core.install.BIND_INSTALL_SERVICE")
  }

  private fun answers(): List<Any?> {
    val supported = JsSide.TestPromise()
    val installed = JsSide.TestPromise()
    module.getIsARSupportedOnDevice(supported.promise)
    module.getIsARCoreInstalled(installed.promise)
    // The promises settle only after the main looper runs its pending work.
    shadowOf(Looper.getMainLooper()).idle()
    val calls = mutableListOf<String>()
    module.requestARCoreInstall(Callback { calls.add("success") }, Callback { calls.add("error") })
    // Each promise contributes its resolved value, or its rejection when it resolved nothing.
    return listOf(supported.resolved ?: supported.rejected, installed.resolved ?: installed.rejected, calls)
  }

  @Test
  fun answersWithoutARCore() {
    assertEquals(listOf(false, false, listOf("error")), answers())
  }

  @Test
  fun answersWithARCoreInstalled() {
    // A fake, enabled ARCore package is installed, which is enough for both answers to become
    // true.
    shadowOf(js.app.packageManager).installPackage(PackageInfo().apply {
      packageName = "com.google.ar.core"
      longVersionCode = 262080300
      applicationInfo = ApplicationInfo().apply { packageName = "com.google.ar.core"; enabled = true }
    })
    // The install request still ends in the error callback, since the install service stays
    // unbindable.
    assertEquals(listOf(true, true, listOf("error")), answers())
  }
}
