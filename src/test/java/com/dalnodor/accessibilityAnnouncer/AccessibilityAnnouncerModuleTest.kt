/*
 * Drives the announcer module against Robolectric's accessibility manager shadow, which records
 * every event sent.
 */
package com.dalnodor.accessibilityAnnouncer

import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import com.dalnodor.testing.JsSide
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessibilityAnnouncerModuleTest {
  private val js = JsSide()
  private val module = js.module<AccessibilityAnnouncerPackage, AccessibilityAnnouncerModule>()
  private val accessibility = shadowOf(js.app.getSystemService(AccessibilityManager::class.java))

  @Test
  fun announcesAtOnceOrAfterASecondWhileAccessibilityIsOn() {
    accessibility.setEnabled(true)
    // With false, the announcement event is sent at once, before any looper time passes.
    module.announce("Added to cart", false)
    val sent = accessibility.sentAccessibilityEvents
    assertEquals(1, sent.size)
    assertEquals(AccessibilityEvent.TYPE_ANNOUNCEMENT, sent[0].eventType)
    assertEquals("Added to cart", sent[0].text.single().toString())

    module.announce("Order placed", true)
    // With true, the event waits one second: nothing is sent at 999 ms, and the extra 1 ms
    // reaching 1000 ms releases it as the second event.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
    assertEquals(1, accessibility.sentAccessibilityEvents.size)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
    assertEquals("Order placed", accessibility.sentAccessibilityEvents[1].text.single().toString())

    accessibility.setEnabled(false)
    // With accessibility off nothing is sent, even after a full second, so the count stays at 2.
    module.announce("Not heard", false)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    assertEquals(2, accessibility.sentAccessibilityEvents.size)
  }
}
