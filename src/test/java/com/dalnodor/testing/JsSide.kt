package com.dalnodor.testing

import android.app.Activity
import com.dalnodor.MainActivity
import com.facebook.react.ReactApplication
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.zoontek.rnbootsplash.RNBootSplashModule
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow

/**
 * The JavaScript side's part in the tests: a React context whose CatalystInstance records the calls
 * made to JS modules (events), and the app's own packages, as the app hands them to React Native.
 */
class JsSide {
  data class JsCall(val method: String, val args: List<Any?>)

  val calls = mutableListOf<JsCall>()
  val nativeModules = mutableMapOf<Class<*>, NativeModule>()
  val app = RuntimeEnvironment.getApplication()
  val context = BridgeReactContext(app)
  val packages: List<ReactPackage> =
    (app as ReactApplication).reactNativeHost.reactInstanceManager.packages

  init {
    val queues = ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec.createDefault()) { throw it }
    context.initializeWithInstance(proxy(CatalystInstance::class.java) { name, args ->
      when (name) {
        "getJSModule" -> proxy(args[0] as Class<*>) { method, jsArgs -> calls.add(JsCall(method, jsArgs)); null }
        "getReactQueueConfiguration" -> queues
        "getNativeModule" -> nativeModules[args[0]]
        else -> null
      }
    })
  }

  inline fun <reified P : ReactPackage, reified M : NativeModule> module(): M =
    packages.filterIsInstance<P>().single().createNativeModules(context).filterIsInstance<M>().single()

  inline fun <reified P : ReactPackage, reified V : ViewManager<*, *>> viewManager(): V =
    packages.filterIsInstance<P>().single().createViewManagers(context).filterIsInstance<V>().single()

  fun themedContext(activity: Activity) = ThemedReactContext(context, activity)

  /**
   * Launches the app's activity (after the boot splash of an earlier one in this JVM is gone) as
   * React's current activity.
   */
  fun startMainActivity(): MainActivity {
    RNBootSplashModule(context).onHostDestroy()
    ReactNativeFeatureFlagsForTests.setUp()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { context.onHostResume(it) }
  }

  /** A plain activity in the foreground, as React's current activity. */
  fun startActivity(): Activity =
    Robolectric.buildActivity(Activity::class.java).setup().get().also { context.onHostResume(it) }

  /** The data of each device event of that name sent to JS. */
  fun emitted(event: String): List<Any?> =
    calls.filter { it.method == "emit" && it.args[0] == event }.map { (it.args[1] as? JavaOnlyMap)?.toHashMap() ?: nativeValues(it.args[1]) }

  /** The data of each view event of that name sent to JS. */
  fun received(event: String): List<Map<String, Any?>> =
    calls.filter { it.method == "receiveEvent" && it.args[1] == event }.map { (it.args[2] as JavaOnlyMap).toHashMap() }

  private fun nativeValues(map: Any?): Any? =
    map?.let { Shadow.extract<ShadowWritableNativeMap>(it).values }

  /** A promise that keeps how it was settled. */
  class TestPromise {
    var resolved: Any? = null
    var rejected: List<Any?>? = null
    var settled = false
    val promise: Promise = proxy(Promise::class.java) { name, args ->
      settled = true
      if (name == "resolve") resolved = args.firstOrNull() else rejected = args
      null
    }
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    fun <T> proxy(type: Class<T>, handle: (String, List<Any?>) -> Any?): T =
      Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        val result = handle(method.name, args?.toList() ?: emptyList())
        when {
          result != null -> result
          method.returnType == Boolean::class.javaPrimitiveType -> false
          method.returnType == Int::class.javaPrimitiveType -> 0
          method.returnType == Long::class.javaPrimitiveType -> 0L
          else -> null
        }
      } as T
  }
}
