package com.dalnodor.testing;

import com.facebook.react.bridge.WritableNativeMap;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A native map created with new WritableNativeMap(), backed by a Java map on the JVM. */
@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap {
  public final Map<String, Object> values = new HashMap<>();

  @Implementation
  protected void __constructor__() {}

  @Implementation
  protected void putString(String key, String value) {
    values.put(key, value);
  }
}
