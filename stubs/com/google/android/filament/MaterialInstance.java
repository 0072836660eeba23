// Plain stand-in for the renderer's material instance (no registry here serves it).
package com.google.android.filament;

public class MaterialInstance {
}
