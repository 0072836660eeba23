/*
 * Bridges a JavaScript requestReview call to StoreReviewModuleImpl, passing the application
 * context. The call returns nothing to JavaScript, so any outcome stays on the native side.
 */
package com.dalnodor.storeReview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class StoreReviewModule extends ReactContextBaseJavaModule {
  public StoreReviewModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "ReactNativeStoreReview";
  }

  @ReactMethod
  public void requestReview() {
    StoreReviewModuleImpl.requestReview(getReactApplicationContext());
  }
}
