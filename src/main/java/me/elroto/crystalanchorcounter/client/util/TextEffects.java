/*
 * Draws a string one char at a time, colouring each piece by a hue cycle or by blending a palette,
 * and moving x right by each piece's measured width. With animate set, colours shift by clock time
 * times speed; with it unset the pattern is fixed. Every colour is forced fully opaque. With
 * shadow false, method_51433 is called with false as its last argument; otherwise method_25303 is
 * used.
 */
package me.elroto.crystalanchorcounter.client.util;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class TextEffects {

    /**
     * Keeps the low 24 RGB bits and sets alpha to 0xFF, replacing any alpha the input carried.
     */
    private static int withFullAlpha(int rgb) {
        return 0xFF000000 | (rgb & 0x00FFFFFF);
    }

    /**
     * Draw a string with a per-character rainbow that optionally animates over time.
     */
    public static void drawRainbowString(
            class_332 context,
            class_327 textRenderer,
            String text,
            int x,
            int y,
            boolean shadow,
            boolean animate,
            double speed
    ) {
        // Time is read once, so every char drawn in this call shares one animation phase.
        long time = System.currentTimeMillis();
        int drawX = x;

        for (int i = 0; i < text.length(); i++) {
            String s = String.valueOf(text.charAt(i));
            int color = rainbowColor(i, time, animate, speed);
            if (shadow) {
                context.method_25303(textRenderer, s, drawX, y, color);
            } else {
                context.method_51433(textRenderer, s, drawX, y, color, false);
            }
            drawX += textRenderer.method_1727(s);
        }
    }

    /**
     * Draw a string with a per-character palette gradient.
     *
     * @param rgbColors palette as 0xRRGGBB; the position along it wraps around.
     */
    public static void drawGradientString(
            class_332 context,
            class_327 textRenderer,
            String text,
            int x,
            int y,
            boolean shadow,
            boolean animate,
            double speed,
            int[] rgbColors
    ) {
        // A null or empty palette draws the whole string in one call, in opaque white.
        if (rgbColors == null || rgbColors.length == 0) {
            // Fallback to white if palette empty
            if (shadow) {
                context.method_25303(textRenderer, text, x, y, withFullAlpha(0xFFFFFF));
            } else {
                context.method_51433(textRenderer, text, x, y, withFullAlpha(0xFFFFFF), false);
            }
            return;
        }

        // A one-colour palette also draws in one call, so no per-char blending takes place.
        if (rgbColors.length == 1) {
            int color = withFullAlpha(rgbColors[0]);
            if (shadow) {
                context.method_25303(textRenderer, text, x, y, color);
            } else {
                context.method_51433(textRenderer, text, x, y, color, false);
            }
            return;
        }

        long time = System.currentTimeMillis();
        // The offset grows by speed palette lengths per second; e.g. speed 0.5 shifts the colours
        // half a cycle each second.
        double t = animate ? (time / 1000.0) * speed : 0.0;

        int drawX = x;
        // Dividing by len-1 puts the first char at 0 and the last at 1; e.g. five chars get 0,
        // 0.25, 0.5, 0.75 and 1, and the wrap in paletteColor sends 1 back to the first colour.
        int len = Math.max(1, text.length());
        for (int i = 0; i < text.length(); i++) {
            String s = String.valueOf(text.charAt(i));
            // Map character index to [0,1] plus the animation offset
            double p = ((double) i / Math.max(1, len - 1)) + t;
            int rgb = paletteColor(rgbColors, p);
            int argb = withFullAlpha(rgb);

            if (shadow) {
                context.method_25303(textRenderer, s, drawX, y, argb);
            } else {
                context.method_51433(textRenderer, s, drawX, y, argb, false);
            }

            drawX += textRenderer.method_1727(s);
        }
    }

    // ===== Helpers =====

    private static int rainbowColor(int index, long time, boolean animate, double speed) {
        double base = animate ? (time / 1000.0) * speed : 0.0;
        // Hue moves 0.18 per second times speed and 0.03 per char, so char 10 at rest gets hue
        // 0.3; saturation is 0.9.
        double hue = (base * 0.18 + index * 0.03) % 1.0;
        int rgb = Color.HSBtoRGB((float) hue, 0.9f, 1.0f);
        return withFullAlpha(rgb);
    }

    /**
     * Interpolate palette color at position t (wrap-around).
     * @param colors 0xRRGGBB
     * @param position 0..1+ (wraps)
     * @return interpolated 0xRRGGBB
     */
    private static int paletteColor(int[] colors, double position) {
        int n = colors.length;
        double p = position - Math.floor(position); // wrap to [0,1)
        // E.g. three colours at position 1.75 wrap to 0.75 and scale to 1.5, giving i=1, j=2 and
        // fraction 0.5, an even blend of the last two. Because p stays below 1, i is at most n-2
        // whenever n is at least 2.
        double scaled = p * (n - 1);
        int i = (int) Math.floor(scaled);
        int j = Math.min(n - 1, i + 1);
        double fraction = scaled - i;

        int c1 = colors[i];
        int c2 = colors[j];

        int r1 = (c1 >> 16) & 0xFF;
        int g1 = (c1 >> 8) & 0xFF;
        int b1 = c1 & 0xFF;

        int r2 = (c2 >> 16) & 0xFF;
        int g2 = (c2 >> 8) & 0xFF;
        int b2 = c2 & 0xFF;

        int r = (int) Math.round(r1 + (r2 - r1) * fraction);
        int g = (int) Math.round(g1 + (g2 - g1) * fraction);
        int b = (int) Math.round(b1 + (b2 - b1) * fraction);
        // Each channel is a rounded blend of two bytes, so it stays within 0..255 and needs no
        // mask.
        return (r << 16) | (g << 8) | b;
    }
}
