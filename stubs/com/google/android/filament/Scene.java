// Plain stand-in for the renderer's scene (no registry here serves it): nothing is drawn, so it
// holds no entities.
package com.google.android.filament;

public class Scene {
    public int[] getEntities() {
        return new int[0];
    }

    public void removeEntities(int[] entities) {
    }
}
