package com.google.android.filament;

/** Plain stand-in for the renderer's engine (no registry here serves it): nothing is drawn. */
public class Engine {
}
