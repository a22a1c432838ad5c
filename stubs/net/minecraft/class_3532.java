// Stand-in for Minecraft's math helper (class_3532): clamp, HSV to RGB and lerp.
package net.minecraft;

import java.awt.Color;

public final class class_3532 {
    private class_3532() {}

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** Hue, saturation and value in 0..1 to 0xRRGGBB. */
    public static int method_15369(float hue, float saturation, float value) {
        return Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
