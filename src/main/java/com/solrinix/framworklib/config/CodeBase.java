/*
 * Integer constants set from base 0xFF000000, plus offsets one to three.
 */
package com.solrinix.framworklib.config;

public interface CodeBase {
    interface System {
        int Immersive = 0xFF000001;
        int DefaultColor = 0xFF000002;
        int DefaultLight = 0xFF000003;
        int BASE = 0xFF000000;
    }
}
