// Plain stand-in for a loaded glTF model instance (no registry here serves the renderer).
package com.google.android.filament.gltfio;

public class FilamentInstance {
}
