/*
 * Checks that, once a receiver is registered for an action, DataWedge scan broadcasts become
 * zebra_scan events carrying data, labelType and source. Events are expected only while the host
 * is resumed: a pause stops them and a resume brings them back.
 */
package com.dalnodor.rnzebrascanner

import android.content.Intent
import android.os.Looper
import com.dalnodor.testing.JsSide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReactNativeZebraScannerModuleTest {

  @Test
  fun scansBecomeEventsWhileTheAppIsInTheForeground() {
    val js = JsSide()
    val module = js.module<ReactNativeZebraScannerPackage, ReactNativeZebraScannerModule>()
    val activity = js.startActivity()
    module.registerBroadcastReceiver("com.example.SCAN")
    val scan = Intent("com.example.SCAN")
      .putExtra("com.symbol.datawedge.data_string", "4006381333931")
      .putExtra("com.symbol.datawedge.label_type", "LABEL-TYPE-EAN13")
      .putExtra("com.symbol.datawedge.source", "scanner")
    // Broadcasts are delivered through the main looper, so idling it runs the receiver before the
    // assertions.
    fun broadcast() {
      js.app.sendBroadcast(scan)
      shadowOf(Looper.getMainLooper()).idle()
    }

    broadcast()
    val event = mapOf("data" to "4006381333931", "labelType" to "LABEL-TYPE-EAN13", "source" to "scanner")
    assertEquals(listOf(event), js.emitted("zebra_scan"))
    js.context.onHostPause()
    broadcast()
    // The scan sent while paused must add nothing, so one event remains.
    assertEquals(1, js.emitted("zebra_scan").size)
    js.context.onHostResume(activity)
    broadcast()
    assertEquals(listOf(event, event), js.emitted("zebra_scan"))
  }
}
