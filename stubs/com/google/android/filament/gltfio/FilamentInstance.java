package com.google.android.filament.gltfio;

/** Plain stand-in for a loaded glTF model instance (no registry here serves the renderer). */
public class FilamentInstance {
}
