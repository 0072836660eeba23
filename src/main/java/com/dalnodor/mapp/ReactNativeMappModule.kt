/*
 * Bridges React Native JavaScript calls to the Webtrekk SDK singleton. Page and action calls build
 * an SDK event from a name, then pass an optional nested ReadableMap through the get*Parameters
 * helpers. Each helper creates a fresh SDK parameter object and copies over only the keys that are
 * present. Many nested sub-maps go through getIntKeyMap, which turns numeric string keys into Int
 * keys. The module keeps no fields of its own, and every method fetches Webtrekk.getInstance()
 * anew.
 */
package com.dalnodor.mapp

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableMapKeySetIterator
import webtrekk.android.sdk.Webtrekk
import webtrekk.android.sdk.events.ActionEvent
import webtrekk.android.sdk.events.PageViewEvent
import webtrekk.android.sdk.events.eventParams.CampaignParameters
import webtrekk.android.sdk.events.eventParams.ECommerceParameters
import webtrekk.android.sdk.events.eventParams.EventParameters
import webtrekk.android.sdk.events.eventParams.MediaParameters
import webtrekk.android.sdk.events.eventParams.PageParameters
import webtrekk.android.sdk.events.eventParams.ProductParameters
import webtrekk.android.sdk.events.eventParams.SessionParameters
import webtrekk.android.sdk.events.eventParams.UserCategories

class ReactNativeMappModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript looks up the module under this string in NativeModules, so renaming it breaks
     * every JavaScript caller.
     */
    override fun getName(): String {
        return "ReactNativeMappBridge"
    }

    @ReactMethod
    fun getEverId(promise: Promise) {
        // The promise is always resolved with whatever everId the SDK returns and is never
        // rejected.
        val result = Webtrekk.getInstance().everId
        promise.resolve(result)
    }

    @ReactMethod
    fun setTrackingOptOut(value: Boolean) {
        // The current opt-out state is checked first, so optOut is called only when the requested
        // value differs from it. Opting out passes (true, true), while opting back in passes only
        // false.
        if (value && !Webtrekk.getInstance().hasOptOut()) Webtrekk.getInstance().optOut(true, true)
        else if (!value && Webtrekk.getInstance().hasOptOut()) Webtrekk.getInstance().optOut(false)
    }

    @ReactMethod
    fun enableAnonymousTracking(value: Boolean) {
        // Enabling passes a fixed one-element set along with true, and disabling passes only
        // false.
        if (value) Webtrekk.getInstance().anonymousTracking(true, setOf("cb61"))
        else Webtrekk.getInstance().anonymousTracking(false)
    }

    @ReactMethod
    fun trackPageView(pageName: String, params: ReadableMap?) {
        // Any exception thrown while reading the map or tracking is logged and swallowed. The page
        // view is then dropped, and JavaScript gets no error.
        try {
            val event = addPageParameters(PageViewEvent(pageName), params)
            Webtrekk.getInstance().trackPage(event)
        } catch (e: Exception) {
            // The exception is logged only through its toString, so no stack trace is kept.
            Log.e("[MAPP] Page Error", "exception: $e")
        }
    }

    @ReactMethod
    fun trackAction(actionName: String, params: ReadableMap?) {
        try {
            // Same flow as trackPageView, but through the action-specific parameter mapper and
            // trackAction.
            val event = addActionParameters(ActionEvent(actionName), params)
            Webtrekk.getInstance().trackAction(event)
        } catch (e: Exception) {
            Log.e("[MAPP] Action Error", "exception: $e")
        }
    }

    /**
     * Mutates and returns the same event. When params is null the event comes back unchanged, and
     * each absent key leaves its section unset. For example, {PAGE_PARAMETERS: {...}} sets only
     * the page parameters.
     */
    private fun addPageParameters(pageViewEvent: PageViewEvent, params: ReadableMap?): PageViewEvent {
        params?.let {
            if (it.hasKey(ParamKey.CAMPAIGN_PARAMETERS.key)) pageViewEvent.setCampaignParameters(getCampaignParameters(it.getMap(ParamKey.CAMPAIGN_PARAMETERS.key)))
            if (it.hasKey(ParamKey.ECOMMERCE_PARAMETERS.key)) pageViewEvent.setECommerceParameters(getEcommerceParameters(it.getMap(ParamKey.ECOMMERCE_PARAMETERS.key)))
            if (it.hasKey(ParamKey.PAGE_PARAMETERS.key)) pageViewEvent.setPageParameters(getPageParameters(it.getMap(ParamKey.PAGE_PARAMETERS.key)))
            if (it.hasKey(ParamKey.SESSION_PARAMETERS.key)) pageViewEvent.setSessionParameters(getSessionParameters(it.getMap(ParamKey.SESSION_PARAMETERS.key)))
            if (it.hasKey(ParamKey.USER_CATEGORIES.key)) pageViewEvent.setUserCategories(getUserCategories(it.getMap(ParamKey.USER_CATEGORIES.key)))
        }
        return pageViewEvent
    }

    /**
     * Unlike the page path, this also reads EVENT_PARAMETERS and does not read PAGE_PARAMETERS. A
     * page-parameters key sent with an action is therefore ignored.
     */
    private fun addActionParameters(actionEvent: ActionEvent, params: ReadableMap?): ActionEvent {
        params?.let {
            if (it.hasKey(ParamKey.CAMPAIGN_PARAMETERS.key)) actionEvent.campaignParameters = getCampaignParameters(it.getMap(ParamKey.CAMPAIGN_PARAMETERS.key))
            if (it.hasKey(ParamKey.EVENT_PARAMETERS.key)) actionEvent.eventParameters = getEventParameters(it.getMap(ParamKey.EVENT_PARAMETERS.key))
            if (it.hasKey(ParamKey.ECOMMERCE_PARAMETERS.key)) actionEvent.eCommerceParameters = getEcommerceParameters(it.getMap(ParamKey.ECOMMERCE_PARAMETERS.key))
            if (it.hasKey(ParamKey.SESSION_PARAMETERS.key)) actionEvent.sessionParameters = getSessionParameters(it.getMap(ParamKey.SESSION_PARAMETERS.key))
            if (it.hasKey(ParamKey.USER_CATEGORIES.key)) actionEvent.userCategories = getUserCategories(it.getMap(ParamKey.USER_CATEGORIES.key))
        }
        return actionEvent
    }

    private fun getMediaParameters(mediaName: String?, params: ReadableMap?): MediaParameters {
        // The constructor arguments (name, action, position, duration) are resolved first, and the
        // optional setters are then applied on top.
        val mediaParameters = createBasicMediaParameter(mediaName, params)
        params?.let {
            if (it.hasKey(ParamKey.BANDWIDTH.key)) mediaParameters.setBandwith(it.getDouble(ParamKey.BANDWIDTH.key))
            if (it.hasKey(ParamKey.SOUND_VOLUME.key)) mediaParameters.setSoundVolume(it.getInt(ParamKey.SOUND_VOLUME.key))
            if (it.hasKey(ParamKey.SOUND_IS_MUTED.key)) mediaParameters.setSoundIsMuted(it.getBoolean(ParamKey.SOUND_IS_MUTED.key))
            // Custom categories go through getIntKeyMap, so only entries with integer keys
            // survive.
            if (it.hasKey(ParamKey.CUSTOM_CATEGORIES.key)) mediaParameters.setCustomCategories(getIntKeyMap(it.getMap(ParamKey.CUSTOM_CATEGORIES.key)))
        }
        return mediaParameters
    }

    /**
     * Fallbacks are "" for a null name, "view" for action, and 0 for position and duration. For
     * example, mediaName "intro" with {duration: 120} yields MediaParameters("intro", "view", 0,
     * 120).
     */
    private fun createBasicMediaParameter(mediaName: String?, params: ReadableMap?): MediaParameters {
        val name = mediaName ?: ""
        var action = "view"
        var position = 0
        var duration = 0
        params?.let {
            // A present key whose value is null yields "", not the "view" default.
            if (it.hasKey(ParamKey.ACTION.key)) action = it.getString(ParamKey.ACTION.key) ?: ""
            if (it.hasKey(ParamKey.DURATION.key)) duration = it.getInt(ParamKey.DURATION.key)
            if (it.hasKey(ParamKey.POSITION.key)) position = it.getInt(ParamKey.POSITION.key)
        }
        return MediaParameters(name, action, position, duration)
    }

    private fun getCampaignParameters(params: ReadableMap?): CampaignParameters {
        val campaignParameters = CampaignParameters()
        params?.let {
            if (it.hasKey(ParamKey.ACTION.key)) {
                // The comparison is exact and case-sensitive. Only "CLICK" gives CLICK, and any
                // other string, including "click" or null, gives VIEW.
                campaignParameters.action = if (it.getString(ParamKey.ACTION.key) == "CLICK") {
                    CampaignParameters.CampaignAction.CLICK
                } else CampaignParameters.CampaignAction.VIEW
            }
            // A null campaign id or media code is stored as "" rather than skipped.
            if (it.hasKey(ParamKey.CAMPAIGN_ID.key)) campaignParameters.setCampaignId(it.getString(ParamKey.CAMPAIGN_ID.key) ?: "")
            if (it.hasKey(ParamKey.CUSTOM_PARAMETERS.key)) campaignParameters.setCustomParameters(getIntKeyMap(it.getMap(ParamKey.CUSTOM_PARAMETERS.key)))
            if (it.hasKey(ParamKey.MEDIA_CODE.key)) campaignParameters.setMediaCode(it.getString(ParamKey.MEDIA_CODE.key) ?: "")
            if (it.hasKey(ParamKey.ONCE_PER_SESSION.key)) campaignParameters.setOncePerSession(it.getBoolean(ParamKey.ONCE_PER_SESSION.key))
        }
        return campaignParameters
    }

    private fun getEventParameters(params: ReadableMap?): EventParameters {
        val eventParameters = EventParameters()
        params?.let {
            // The whole sub-map is treated as the int-key map, with no wrapping key. This differs
            // from session parameters, which nest theirs under PARAMETERS.
            val parameters = getIntKeyMap(it)
            eventParameters.setCustomParameters(parameters)
        }
        return eventParameters
    }

    private fun getSessionParameters(params: ReadableMap?): SessionParameters {
        val sessionParameter = SessionParameters()
        params?.let {
            // The map is read only from its PARAMETERS entry, and any other keys in this sub-map
            // are ignored.
            if (it.hasKey(ParamKey.PARAMETERS.key)) sessionParameter.setParameters(getIntKeyMap(it.getMap(ParamKey.PARAMETERS.key)))
        }
        return sessionParameter
    }

    private fun getPageParameters(params: ReadableMap?): PageParameters {
        val pageParameters = PageParameters()
        params?.let {
            // Page category and parameters both keep only integer keys. A null search string is
            // stored as "".
            if (it.hasKey(ParamKey.PAGE_CATEGORY.key)) pageParameters.setPageCategory(getIntKeyMap(it.getMap(ParamKey.PAGE_CATEGORY.key)))
            if (it.hasKey(ParamKey.PARAMETERS.key)) pageParameters.setParameters(getIntKeyMap(it.getMap(ParamKey.PARAMETERS.key)))
            if (it.hasKey(ParamKey.SEARCH.key)) pageParameters.setSearch(it.getString(ParamKey.SEARCH.key) ?: "")
        }
        return pageParameters
    }

    private fun getEcommerceParameters(params: ReadableMap?): ECommerceParameters {
        val eCommerceParameters = ECommerceParameters()
        params?.let {
            // The numeric fields are read with getDouble, so JavaScript numbers pass through as
            // doubles. The string fields are passed to the setters as read, nulls included.
            if (it.hasKey(ParamKey.CANCELLATION_VALUE.key)) eCommerceParameters.cancellationValue = it.getDouble(ParamKey.CANCELLATION_VALUE.key)
            if (it.hasKey(ParamKey.CURRENCY.key)) eCommerceParameters.setCurrency(it.getString(ParamKey.CURRENCY.key))
            if (it.hasKey(ParamKey.COUPON_VALUE.key)) eCommerceParameters.couponValue = it.getDouble(ParamKey.COUPON_VALUE.key)
            if (it.hasKey(ParamKey.CUSTOM_PARAMETERS.key)) eCommerceParameters.setCustomParameters(getIntKeyMap(it.getMap(ParamKey.CUSTOM_PARAMETERS.key)))
            if (it.hasKey(ParamKey.MARK_UP.key)) eCommerceParameters.markUp = it.getDouble(ParamKey.MARK_UP.key)
            if (it.hasKey(ParamKey.ORDER_ID.key)) eCommerceParameters.setOrderID(it.getString(ParamKey.ORDER_ID.key))
            if (it.hasKey(ParamKey.ORDER_STATUS.key)) eCommerceParameters.setOrderStatus(it.getString(ParamKey.ORDER_STATUS.key))
            if (it.hasKey(ParamKey.ORDER_VALUE.key)) eCommerceParameters.orderValue = it.getDouble(ParamKey.ORDER_VALUE.key)
            if (it.hasKey(ParamKey.PAYMENT_METHOD.key)) eCommerceParameters.setPaymentMethod(it.getString(ParamKey.PAYMENT_METHOD.key))
            // Products are read as an array, and each element becomes one ProductParameters.
            if (it.hasKey(ParamKey.PRODUCTS.key)) eCommerceParameters.products = getProductParameterList(it.getArray(ParamKey.PRODUCTS.key))
            if (it.hasKey(ParamKey.RETURNING_OR_NEW_CUSTOMER.key)) eCommerceParameters.setReturningOrNewCustomer(it.getString(ParamKey.RETURNING_OR_NEW_CUSTOMER.key))
            if (it.hasKey(ParamKey.RETURN_VALUE.key)) eCommerceParameters.setReturnValue(it.getDouble(ParamKey.RETURN_VALUE.key))
            if (it.hasKey(ParamKey.SHIPPING_COST.key)) eCommerceParameters.setShippingCost(it.getDouble(ParamKey.SHIPPING_COST.key))
            if (it.hasKey(ParamKey.SHIPPING_SERVICE_PROVIDER.key)) eCommerceParameters.setShippingServiceProvider(it.getString(ParamKey.SHIPPING_SERVICE_PROVIDER.key))
            if (it.hasKey(ParamKey.SHIPPING_SPEED.key)) eCommerceParameters.setShippingSpeed(it.getString(ParamKey.SHIPPING_SPEED.key))
            // Status is set only when the key is present, and the string is matched against each
            // enum's value.
            if (it.hasKey(ParamKey.STATUS.key)) {
                val status: String? = it.getString(ParamKey.STATUS.key)
                when (status) {
                    ECommerceParameters.Status.ADDED_TO_BASKET.value -> eCommerceParameters.status = ECommerceParameters.Status.ADDED_TO_BASKET
                    ECommerceParameters.Status.PURCHASED.value -> eCommerceParameters.status = ECommerceParameters.Status.PURCHASED
                    ECommerceParameters.Status.VIEWED.value -> eCommerceParameters.status = ECommerceParameters.Status.VIEWED
                    else -> eCommerceParameters.status = ECommerceParameters.Status.NONE_STATUS
                }
            }
        }
        return eCommerceParameters
    }

    private fun getProductParameterList(products: ReadableArray?): List<ProductParameters> {
        val resultList = mutableListOf<ProductParameters>()
        products?.let {
            // An empty array returns the empty list at once. A null array also yields an empty
            // list.
            if (it.size() <= 0) return resultList
            for (i in 0 until it.size()) {
                val productParameter = ProductParameters()
                val product = it.getMap(i)
                // Each product reads its own keys independently, so missing keys leave that field
                // at the ProductParameters default.
                if (product.hasKey(ParamKey.CATEGORIES.key)) productParameter.setCategories(getIntKeyMap(product.getMap(ParamKey.CATEGORIES.key)))
                if (product.hasKey(ParamKey.COST.key)) productParameter.setCost(product.getDouble(ParamKey.COST.key))
                // Inside a product, the ECOMMERCE_PARAMETERS key holds a flat int-keyed map, not
                // the nested structure used at event level.
                if (product.hasKey(ParamKey.ECOMMERCE_PARAMETERS.key)) productParameter.setEcommerceParameters(getIntKeyMap(product.getMap(ParamKey.ECOMMERCE_PARAMETERS.key)))
                if (product.hasKey(ParamKey.NAME.key)) productParameter.setName(product.getString(ParamKey.NAME.key) ?: "")
                // The advertise id is read with getInt, so a JavaScript number is truncated to an
                // Int here.
                if (product.hasKey(ParamKey.PRODUCT_ADVERTISE_ID.key)) productParameter.setProductAdvertiseID(product.getInt(ParamKey.PRODUCT_ADVERTISE_ID.key))
                if (product.hasKey(ParamKey.PRODUCT_SOLD_OUT.key)) productParameter.setProductSoldOut(product.getBoolean(ParamKey.PRODUCT_SOLD_OUT.key))
                if (product.hasKey(ParamKey.PRODUCT_VARIANT.key)) productParameter.setProductVariant(product.getString(ParamKey.PRODUCT_VARIANT.key))
                if (product.hasKey(ParamKey.QUANTITY.key)) productParameter.setQuantity(product.getDouble(ParamKey.QUANTITY.key))

                // Every array element adds exactly one entry, even one with no recognized keys.
                // The list therefore has the same size as the input array.
                resultList.add(productParameter)
            }
        }
        return resultList
    }

    private fun getUserCategories(params: ReadableMap?): UserCategories {
        val userCategories = UserCategories()
        params?.let {
            if (it.hasKey(ParamKey.BIRTHDAY.key)) {
                val birthdayMap = it.getMap(ParamKey.BIRTHDAY.key)
                // The fallbacks 1, 1 and 1900 apply only when the birthday value itself is null,
                // giving Birthday(1, 1, 1900).
                userCategories.setBirthday(
                    UserCategories.Birthday(
                        birthdayMap?.getInt("day") ?: 1,
                        birthdayMap?.getInt("month") ?: 1,
                        birthdayMap?.getInt("year") ?: 1900
                    )
                )
            }
            if (it.hasKey(ParamKey.CITY.key)) userCategories.setCity(it.getString(ParamKey.CITY.key))
            if (it.hasKey(ParamKey.COUNTRY.key)) userCategories.setCountry(it.getString(ParamKey.COUNTRY.key))
            // Custom categories are assigned directly through the property and keep only integer
            // keys.
            if (it.hasKey(ParamKey.CUSTOM_CATEGORIES.key)) userCategories.customCategories = getIntKeyMap(it.getMap(ParamKey.CUSTOM_CATEGORIES.key))
            if (it.hasKey(ParamKey.CUSTOMER_ID.key)) userCategories.setCustomerId(it.getString(ParamKey.CUSTOMER_ID.key))
            if (it.hasKey(ParamKey.EMAIL_ADDRESS.key)) userCategories.setEmailAddress(it.getString(ParamKey.EMAIL_ADDRESS.key))
            if (it.hasKey(ParamKey.EMAIL_RECEIVER_ID.key)) userCategories.setEmailReceiverId(it.getString(ParamKey.EMAIL_RECEIVER_ID.key))
            if (it.hasKey(ParamKey.FIRST_NAME.key)) userCategories.setFirstName(it.getString(ParamKey.FIRST_NAME.key))
            if (it.hasKey(ParamKey.GENDER.key)) {
                val gender = it.getString(ParamKey.GENDER.key)
                // Matching is exact and case-sensitive. "male", null or any other string becomes
                // UNKNOWN.
                if (gender == "MALE") userCategories.setGender(UserCategories.Gender.MALE)
                else if (gender == "FEMALE") userCategories.setGender(UserCategories.Gender.FEMALE)
                else userCategories.setGender(UserCategories.Gender.UNKNOWN)
            }
            // Most other user fields are simple strings passed straight to their setters, and null
            // values are passed along as they are.
            if (it.hasKey(ParamKey.NEWSLETTER_SUBSCRIBED.key)) userCategories.setNewsletterSubscribed(it.getBoolean(ParamKey.NEWSLETTER_SUBSCRIBED.key))
            if (it.hasKey(ParamKey.LAST_NAME.key)) userCategories.setLastName(it.getString(ParamKey.LAST_NAME.key))
            if (it.hasKey(ParamKey.PHONE_NUMBER.key)) userCategories.setPhoneNumber(it.getString(ParamKey.PHONE_NUMBER.key))
            if (it.hasKey(ParamKey.STREET.key)) userCategories.setStreet(it.getString(ParamKey.STREET.key))
            if (it.hasKey(ParamKey.STREET_NUMBER.key)) userCategories.setStreetNumber(it.getString(ParamKey.STREET_NUMBER.key))
            if (it.hasKey(ParamKey.ZIP_CODE.key)) userCategories.setZipCode(it.getString(ParamKey.ZIP_CODE.key))
        }
        return userCategories
    }

    // Keys that are not integers are skipped.
    private fun getIntKeyMap(reactMap: ReadableMap?): Map<Int, String> {
        // A fresh mutable map is built on every call, so results are never shared between events.
        val map = mutableMapOf<Int, String>()
        reactMap?.let {
            val iterator: ReadableMapKeySetIterator = it.keySetIterator()
            while (iterator.hasNextKey()) {
                val nextKey = iterator.nextKey()

                // Leading zeros and signs are accepted. For example, {"1": "shoes", "02": "red",
                // "x": "y"} gives {1: "shoes", 2: "red"}. If "2" and "02" both appear, both map to
                // key 2 and the one the iterator yields last wins.
                if (nextKey.toIntOrNull() != null) {
                    // Values are read as strings, and a null value is stored as "".
                    map[nextKey.toInt()] = it.getString(nextKey) ?: ""
                }
            }
        }
        // A null input map returns an empty map.
        return map
    }
}
