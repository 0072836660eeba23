// Plain stand-in for the monitoring agent's start hook (no registry here serves the agent, and there
// is no monitoring server): the app calls it first thing in onCreate, and it does nothing.
package com.dynatrace.android.callback;

import android.app.Application;

public final class Callback {
    private Callback() {}

    public static void onCreate(Application application) {
    }
}
