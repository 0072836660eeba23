/*
 * Checks focusView against a real UIManagerModule. A view registered under tag 11 must become
 * focusable, with its promise settled and not rejected. The unknown tag 12 must be rejected with
 * E_VIEW_NOT_FOUND.
 */
package com.dalnodor.accessibilityFocusSetter

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.dalnodor.testing.JsSide
import com.facebook.react.uimanager.UIImplementation
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.UIViewOperationQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessibleFocusModuleTest {

  @Test
  fun focusesARegisteredViewAndRejectsAnUnknownTag() {
    val js = JsSide()
    val uiManager = UIManagerModule(js.context, emptyList(), 0)
    js.nativeModules[UIManagerModule::class.java] = uiManager
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val view = FrameLayout(activity).also { activity.setContentView(it) }
    // The native side of a view that JS created: registered with the UIManager under its tag.
    val queue = UIImplementation::class.java.getDeclaredMethod("getUIViewOperationQueue")
      .apply { isAccessible = true }.invoke(uiManager.uiImplementation) as UIViewOperationQueue
    // The operation queue is private to UIImplementation, hence the reflection above. addRootView
    // makes tag 11 resolve to the FrameLayout, and tag 12 is never registered.
    queue.addRootView(11, view)

    val module = js.module<AccessibleFocusPackage, AccessibleFocusModule>()
    val found = JsSide.TestPromise()
    val missing = JsSide.TestPromise()
    module.focusView(11, found.promise)
    module.focusView(12, missing.promise)
    // UI work settles in steps. The first idle runs what was posted to the main thread,
    // onBatchComplete flushes the UIManager's queued operations, and the second idle runs what
    // that posts.
    shadowOf(Looper.getMainLooper()).idle()
    uiManager.onBatchComplete()
    shadowOf(Looper.getMainLooper()).idle()

    assertTrue(found.settled)
    assertNull(found.rejected)
    assertTrue(view.isFocusable && view.isFocusableInTouchMode)
    assertEquals("E_VIEW_NOT_FOUND", missing.rejected!![0])
  }
}
