/*
 * Checks that requestReview reaches Play's in-app review service. On this device PlayCore logs the
 * request for the app's package and then fails it because there is no Play Store, and the test
 * expects no activity to start.
 */
package com.dalnodor.storeReview

import android.os.Looper
import com.dalnodor.testing.JsSide
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StoreReviewModuleTest {

  @Test
  fun asksGooglePlayForTheReviewFlow() {
    val js = JsSide()
    val module = js.module<StoreReviewPackage, StoreReviewModule>()
    val activity = js.startMainActivity()

    module.requestReview()
    // Runs the work queued on the main looper before the PlayCore logs are read.
    shadowOf(Looper.getMainLooper()).idle()
    // Play's review service takes the request and fails it: this device has no Play Store.
    val playCore = ShadowLog.getLogsForTag("PlayCore").map { it.msg }
    assertTrue(playCore.any { it.contains("requestInAppReview (com.dalnodor)") })
    assertTrue(playCore.any { it.contains("Play Store app is either not installed") })
    assertNull(shadowOf(activity).nextStartedActivity)
  }
}
