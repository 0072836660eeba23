/*
 * Checks that openUrl rejects its promise while no activity handles the Chrome https view intent.
 * Once Robolectric's package manager lists Chrome's activity for https, it expects the promise to
 * resolve with true and a view intent for the URL, aimed at Chrome's package and carrying the
 * new-task flag, to start.
 */
package com.dalnodor.openChromeIntent

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.dalnodor.testing.JsSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReactNativeOpenChromeIntentModuleTest {

  @Test
  fun opensTheUrlInChromeOrRejects() {
    val js = JsSide()
    val module = js.module<ReactNativeOpenChromeIntentPackage, ReactNativeOpenChromeIntentModule>()
    // With activity checks on, starting an intent that nothing resolves fails as it would on a
    // device instead of just being recorded, so this first call sees no Chrome.
    shadowOf(js.app).checkActivities(true)

    val noChrome = JsSide.TestPromise()
    module.openUrl("https://example.com/a", noChrome.promise)
    assertNotNull(noChrome.rejected)

    val chrome = ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main")
    shadowOf(js.app.packageManager).addActivityIfNotPresent(chrome)
    // The filter must match the started intent: VIEW action, default category and https scheme.
    // Without it, Chrome's activity would still not resolve the intent.
    shadowOf(js.app.packageManager).addIntentFilterForActivity(chrome, IntentFilter(Intent.ACTION_VIEW).apply {
      addCategory(Intent.CATEGORY_DEFAULT)
      addDataScheme("https")
    })
    val opened = JsSide.TestPromise()
    module.openUrl("https://example.com/a", opened.promise)
    assertEquals(true, opened.resolved)
    val intent = shadowOf(js.app).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, intent.action)
    assertEquals("https://example.com/a", intent.dataString)
    assertEquals("com.android.chrome", intent.`package`)
    // Bitwise check: other flags may also be set, but the new-task flag must be one of them.
    assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
  }
}
