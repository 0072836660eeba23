package com.google.android.filament;

/** Plain stand-in for the renderer's material instance (no registry here serves it). */
public class MaterialInstance {
}
