/*
 * Sets up the application process: it builds the React Native host with its list of native
 * packages, then starts the error reporting, analytics, native library loading and custom fonts in
 * onCreate. The React host is described only by the object in reactNativeHost, and reactHost reads
 * from it. The order inside onCreate matters: the Dynatrace hook runs first, Bugsnag starts before
 * Webtrekk, and fonts are registered last.
 */
package com.dalnodor

import android.app.Application
import androidx.work.Constraints
import androidx.work.NetworkType
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.dynatrace.android.callback.Callback
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.text.ReactFontManager
import com.facebook.soloader.SoLoader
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
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import webtrekk.android.sdk.Logger
import webtrekk.android.sdk.Webtrekk
import webtrekk.android.sdk.WebtrekkConfiguration

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        // PackageList gives the autolinked packages, and the app's own native modules are appended
        // to that list, so JavaScript can reach every one of them by its module name.
        override fun getPackages(): MutableList<ReactPackage> =
            PackageList(this).packages.apply {
              add(ReactNativeBarcodeScannerPackage())
              add(ReactNativeArMeasurePackage())
              add(ARSupportedPackage())
              add(ReactNativeMappPackage())
              add(ReactNativeScreenBrightnessPackage())
              add(ReactNativeZebraScannerPackage())
              add(ReactNativeOpenChromeIntentPackage())
              add(ScreenshotDetectorPackage())
              add(AccessibilityAnnouncerPackage())
              add(AccessibleFocusPackage())
              add(StoreReviewPackage())
            }

        override fun getJSMainModuleName(): String = "index"

        // With developer support off, the JavaScript bundle named by getJSMainModuleName is loaded
        // from the app package rather than from a dev server.
        override fun getUseDeveloperSupport(): Boolean = false

        // The legacy architecture runs with the Hermes engine, and the soloader setup in onCreate
        // loads that engine's native libraries.
        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  /**
   * Built on each read from the same reactNativeHost, so any change to the packages or flags there
   * also applies here.
   */
  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    // Called ahead of super.onCreate and every other setup step, so the Dynatrace callback sees
    // the application start before any other code runs.
    Callback.onCreate(this)
    super.onCreate()

    /* --- Initialize Bugsnag --- */
    val config = Configuration.load(this)
    // Only navigation and network request breadcrumbs are kept; all other breadcrumb types are
    // dropped from reports.
    config.enabledBreadcrumbTypes = setOf(BreadcrumbType.NAVIGATION, BreadcrumbType.REQUEST)
    // Bugsnag reports only when releaseStage is in this set, so changing either value without the
    // other turns reporting off.
    config.enabledReleaseStages = setOf("prod")
    config.releaseStage = "prod"
    Bugsnag.start(this, config)

    /* --- Initialize Webtrekk --- */
    val tmpTrackIds: MutableList<String> = ArrayList()
    tmpTrackIds.add("YOUR_TRACK_ID")
    // WorkManager sends queued tracking requests only when the battery is not low and a network is
    // connected.
    val constraints = Constraints.Builder()
      .setRequiresBatteryNotLow(true)
      .setRequiredNetworkType(NetworkType.CONNECTED)
      .build()
    val okHttpClient = OkHttpClient()
    // init config
    val configuration: WebtrekkConfiguration = WebtrekkConfiguration.Builder(
      tmpTrackIds,
      "https://connect.tracking.example"
    )
      .enableMigration()
      .setLogLevel(Logger.Level.NONE)
      .disableAutoTracking()
      .setRequestsInterval(TimeUnit.MINUTES, 15)
      .setBatchSupport(true, 50)
      .setWorkManagerConstraints(constraints)
      .setOkHttpClient(okHttpClient)
      .build()
    // The setup below calls methods on this same singleton, so init must run first.
    Webtrekk.getInstance().init(this, configuration)

    // An empty set means no page is excluded from the anonymous tracking turned on in the next
    // call.
    val excludePages: Set<String> = HashSet()
    Webtrekk.getInstance().anonymousTracking(true, excludePages)

    // Must run before React Native loads its native libraries; it uses the merged library mapping.
    SoLoader.init(this, OpenSourceMergedSoMapping)

    //Custom fonts
    ReactFontManager.getInstance().addCustomFont(this, "Bad House Hornbach W01 Bd", R.font.badhousehornbachw01)
    // The family name passed here is the string JavaScript must use as fontFamily to get this font
    // resource.
    ReactFontManager.getInstance().addCustomFont(this, "Trade Gothic Hornbach", R.font.tradegothichornbach)
  }
}
