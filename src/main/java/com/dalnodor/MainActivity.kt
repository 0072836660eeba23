package com.dalnodor

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.zoontek.rnbootsplash.RNBootSplash

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "DALNODOR"

  /**
   * Saved state is passed to super as null, so a recreated activity always starts fresh instead of
   * restoring its previous view state.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so the splash theme is in place before the activity builds its
    // views.
    RNBootSplash.init(this, R.style.BootTheme)

    // Disable state restoration
    super.onCreate(null)
  }

  /**
   * Returns the instance of the [ReactActivityDelegate]. There the RootView is created and
   * you can specify the renderer you wish to use - the new renderer (Fabric) or the old renderer
   * (Paper).
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
