/*
 * Checks the Mapp tracking module by reading back what the Webtrekk SDK queues, which is the
 * requests entry of the webtrekk shared preferences. The tests cover page views and actions with
 * their parameters, anonymous tracking, opting out and a wrongly typed value.
 */
package com.dalnodor.mapp

import android.content.Context
import com.dalnodor.testing.JsSide
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import webtrekk.android.sdk.events.eventParams.ECommerceParameters

@RunWith(RobolectricTestRunner::class)
class ReactNativeMappModuleTest {
  private val js = JsSide()
  private val module = js.module<ReactNativeMappPackage, ReactNativeMappModule>()

  /** The tracking requests queued for sending, each as a map. */
  private fun queue(): List<Map<String, Any?>> {
    // With nothing queued, the default [] yields an empty list.
    val stored = js.app.getSharedPreferences("webtrekk", Context.MODE_PRIVATE).getString("requests", "[]")
    val requests = JSONArray(stored)
    return (0 until requests.length()).map { i ->
      val request = requests.getJSONObject(i)
      // Nested arrays are turned back into JSON text so they compare as plain strings, as with
      // products.
      request.keys().asSequence().associateWith { request.get(it).let { value -> if (value is JSONArray) value.toString() else value } }
    }
  }

  private fun trackPurchase() = module.trackAction("AddToCart", JavaOnlyMap.of("eCommerceParameters", JavaOnlyMap.of(
    "orderValue", 19.9,
    "status", ECommerceParameters.Status.PURCHASED.value,
    "products", JavaOnlyArray.of(JavaOnlyMap.of("name", "Screw", "quantity", 3.0)),
    "customParameters", JavaOnlyMap.of("61", "voucher"))))

  @Test
  fun queuesPageViewsAndActionsWithTheirParameters() {
    // Parameter 1 is expected as cp1 and x is expected nowhere, while search and the user
    // categories keep their names.
    module.trackPageView("Home", JavaOnlyMap.of(
      "pageParameters", JavaOnlyMap.of("parameters", JavaOnlyMap.of("1", "a", "x", "b"), "search", "drill"),
      "userCategories", JavaOnlyMap.of("city", "Berlin", "gender", "FEMALE")))
    trackPurchase()

    // Both requests are expected in call order. The double quantity 3.0 is stored as 3, and custom
    // parameter 61 becomes cb61.
    assertEquals(listOf(
      mapOf("type" to "page", "name" to "Home", "cp1" to "a", "search" to "drill", "city" to "Berlin", "gender" to "FEMALE"),
      mapOf("type" to "action", "name" to "AddToCart", "orderValue" to 19.9, "status" to ECommerceParameters.Status.PURCHASED.value,
        "products" to """[{"name":"Screw","quantity":3}]""", "cb61" to "voucher")
    ), queue())
  }

  @Test
  fun anonymousRequestsLeaveOutTheEverIdAndSuppressedParameters() {
    val first = JsSide.TestPromise()
    val second = JsSide.TestPromise()
    module.getEverId(first.promise)
    module.getEverId(second.promise)
    val everId = first.resolved as String
    assertEquals(everId, second.resolved)

    module.enableAnonymousTracking(true)
    trackPurchase()
    module.enableAnonymousTracking(false)
    trackPurchase()
    // Destructuring takes the first two queued requests: the anonymous purchase, then the
    // identified one.
    val (anonymous, identified) = queue()
    assertFalse(anonymous.containsKey("everId") || anonymous.containsKey("cb61"))
    assertEquals(everId, identified["everId"])
    assertEquals("voucher", identified["cb61"])
  }

  @Test
  fun optOutDropsTheQueueAndStopsTracking() {
    module.trackPageView("Home", null)
    module.setTrackingOptOut(true)
    module.trackPageView("Cart", null)
    // Opting out also drops Home, which was queued before the opt-out.
    assertEquals(emptyList<Any>(), queue())
    module.setTrackingOptOut(false)
    module.trackPageView("Cart", null)
    // After opting back in, only the later page view is queued.
    assertEquals(listOf("Cart"), queue().map { it["name"] })
  }

  @Test
  fun dropsAnEventWithAWronglyTypedValue() {
    module.trackPageView("Search", JavaOnlyMap.of("pageParameters", JavaOnlyMap.of("search", 5.0)))
    // search must be a string. The number 5.0 drops the whole page view, not just that parameter.
    assertTrue(queue().isEmpty())
  }
}
