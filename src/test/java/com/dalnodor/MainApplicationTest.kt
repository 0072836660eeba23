/*
 * Boots the real application under Robolectric and checks its startup in one pass. The two custom
 * fonts must be registered with React's font manager, and Bugsnag and the Webtrekk SDK must be
 * started. The main activity must resume with a React root view for the app's JS component, the
 * boot splash dialog must show the app's logo, and the React instance must hold every expected
 * package.
 */
package com.dalnodor

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import com.bugsnag.android.Bugsnag
import com.dalnodor.accessibilityAnnouncer.AccessibilityAnnouncerPackage
import com.dalnodor.accessibilityFocusSetter.AccessibleFocusPackage
import com.dalnodor.arsupported.ARSupportedPackage
import com.dalnodor.barcodescanner.ReactNativeBarcodeScannerPackage
import com.dalnodor.brightness.ReactNativeScreenBrightnessPackage
import com.dalnodor.mapp.ReactNativeMappPackage
import com.dalnodor.openChromeIntent.ReactNativeOpenChromeIntentPackage
import com.dalnodor.reactNativeScreenshotDetector.ScreenshotDetectorPackage
import com.dalnodor.rnArMeasure.ReactNativeArMeasurePackage
import com.dalnodor.rnzebrascanner.ReactNativeZebraScannerPackage
import com.dalnodor.storeReview.StoreReviewPackage
import com.dalnodor.testing.JsSide
import com.facebook.react.ReactApplication
import com.facebook.react.ReactRootView
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.common.assets.ReactFontManager
import com.zoontek.rnbootsplash.RNBootSplashPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import webtrekk.android.sdk.Webtrekk

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

  @Test
  fun startsTheAppAndItsActivity() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    // customTypefaceCache is private, so reflection reads the font manager's map from family name
    // to typeface.
    val fonts = ReactFontManager::class.java.getDeclaredField("customTypefaceCache")
      .apply { isAccessible = true }.get(ReactFontManager.getInstance()) as Map<*, *>
    // assertSame needs the identical Typeface object that ResourcesCompat returns for the
    // resource, not merely an equal one.
    assertSame(ResourcesCompat.getFont(app, R.font.badhousehornbachw01), fonts["Bad House Hornbach W01 Bd"])
    assertSame(ResourcesCompat.getFont(app, R.font.tradegothichornbach), fonts["Trade Gothic Hornbach"])
    assertTrue(Bugsnag.isStarted())
    // The ever id must be exactly 19 decimal digits. A null id fails at the !! rather than in the
    // match.
    assertTrue(Webtrekk.getInstance().everId!!.matches(Regex("\\d{19}")))

    val activity = JsSide().startMainActivity()
    assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    // The React root view is expected as the first child of the activity's content frame.
    val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
    assertEquals("DALNODOR", root.jsModuleName)
    // The boot splash shows over the activity in BootTheme, with the app's logo.
    val splash = ShadowDialog.getLatestDialog()
    assertTrue(splash.isShowing)
    val logo = TypedValue()
    // With resolveRefs true, resolveAttribute leaves the drawable's resource id in
    // logo.resourceId. That id is then compared with the app's own bootsplash_logo drawable.
    splash.context.theme.resolveAttribute(com.zoontek.rnbootsplash.R.attr.bootSplashLogo, logo, true)
    assertEquals(app.resources.getIdentifier("bootsplash_logo", "drawable", app.packageName), logo.resourceId)

    val packages = (app as ReactApplication).reactNativeHost.reactInstanceManager.packages.map { it.javaClass }
    // containsAll ignores order and extra packages. Beyond the two that PackageList supplies, the
    // host must add the other eleven itself.
    assertTrue(packages.containsAll(listOf(
      MainReactPackage::class.java, RNBootSplashPackage::class.java,
      ReactNativeBarcodeScannerPackage::class.java, ReactNativeArMeasurePackage::class.java,
      ARSupportedPackage::class.java, ReactNativeMappPackage::class.java,
      ReactNativeScreenBrightnessPackage::class.java, ReactNativeZebraScannerPackage::class.java,
      ReactNativeOpenChromeIntentPackage::class.java, ScreenshotDetectorPackage::class.java,
      AccessibilityAnnouncerPackage::class.java, AccessibleFocusPackage::class.java, StoreReviewPackage::class.java
    )))
  }
}
