package com.dalnodor.testing;

import android.content.Context;
import com.facebook.soloader.ExternalSoMapping;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** React Native's native libraries can't load on the JVM: SoLoader answers as if they had. */
@Implements(SoLoader.class)
public class ShadowSoLoader {
  @Implementation
  protected static void init(Context context, ExternalSoMapping mapping) {}

  @Implementation
  protected static boolean isInitialized() {
    return true;
  }

  @Implementation
  protected static boolean loadLibrary(String name) {
    return true;
  }
}
