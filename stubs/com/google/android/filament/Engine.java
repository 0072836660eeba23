// Plain stand-in for the renderer's engine (no registry here serves it): nothing is drawn.
package com.google.android.filament;

public class Engine {
}
