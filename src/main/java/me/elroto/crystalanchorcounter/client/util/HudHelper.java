package me.elroto.crystalanchorcounter.client.util;

import java.util.ArrayList;
import java.util.List;

import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.config.CounterConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class HudHelper {

    private HudHelper() {}

    /**
     * Compute the legacy HUD base position (x, y) for a given first line and number of lines.
     *
     * @param firstLine The text of the first HUD line (used to measure width).
     * @param lines     Number of lines in the HUD block.
     * @return int array of {x, y} for the top-left of the block.
     */
    public static int[] computeLegacyBasePosition(String firstLine, int lines) {
        class_310 client = class_310.method_1551();
        CounterConfig cfg = ConfigManager.config;

        class_327 textRenderer = client.field_1772;
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        int w = textRenderer.method_1727(firstLine == null ? "" : firstLine);
        // Adds 2 pixels of spacing per line; the height of the block is this line height times
        // lines.
        int lineH = textRenderer.field_2000 + 2;
        // A line count of zero or less is treated as one line so bottom anchors still leave room
        // for text.
        int h = Math.max(1, lines) * lineH;

        int xOff = cfg != null ? cfg.xOffset : 0;
        int yOff = cfg != null ? cfg.yOffset : 0;

        // Anchor-aware padding
        Position pos = cfg != null && cfg.position != null ? cfg.position : Position.HOTBAR;

        int x, y;
        switch (pos) {
            case TOP_LEFT -> {
                x = 5 + xOff;
                y = 5 + yOff;
            }
            case TOP_RIGHT -> {
                x = screenW - 5 - w + xOff;
                y = 5 + yOff;
            }
            case BOTTOM_LEFT -> {
                x = 5 + xOff;
                y = screenH - 5 - h + yOff;
            }
            case BOTTOM_RIGHT -> {
                x = screenW - 5 - w + xOff;
                y = screenH - 5 - h + yOff;
            }
            case HOTBAR -> {
                x = (screenW / 2) - (w / 2) + xOff; // centered horizontally
                // The block is placed 49 pixels above the bottom edge so it clears the hotbar.
                y = screenH - 49 - h + yOff;        // lifted above the hotbar
            }
            default -> {
                x = (screenW / 2) - (w / 2) + xOff;
                y = screenH - 49 - h + yOff;
            }
        }

        // Clamp to screen bounds
        x = clampHudX(x, screenW, w);
        // Clamping runs after the offsets, so user offsets can never push the block off screen; if
        // the block is larger than the screen it pins to 0.
        y = clampHudY(y, screenH, h);

        return new int[] { x, y };
    }

    /** Clamp the HUD x within [0, screenWidth - textWidth]. */
    public static int clampHudX(int x, int screenWidth, int textWidth) {
        // When the text is wider than the screen, max is 0 and every x becomes 0.
        int max = Math.max(0, screenWidth - textWidth);
        if (x < 0) return 0;
        if (x > max) return max;
        return x;
    }

    /** Clamp the HUD y within [0, screenHeight - contentHeight]. */
    public static int clampHudY(int y, int screenHeight, int contentHeight) {
        int max = Math.max(0, screenHeight - contentHeight);
        if (y < 0) return 0;
        if (y > max) return max;
        return y;
    }

    /**
     * Draw HUD text:
     * - Rainbow mode: animated per-character rainbow
     * - Gradient mode: palette interpolation per character along the string
     * - Base color: config.baseColor, or theme color, or white
     * - Alpha: HUD opacity
     */
    public static void drawHudText(class_332 context, String text, int x, int y) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        if (text == null || text.isEmpty()) return;

        CounterConfig cfg = ConfigManager.config;
        if (cfg == null) {
            // Without a config the text is drawn in opaque white (-1 is 0xFFFFFFFF) with a shadow.
            context.method_25303(textRenderer, text, x, y, -1);
            return;
        }

        // Resolve alpha from HUD opacity (0-100)
        int alpha = 255;
        try {
            int op = cfg.hudOpacity;
            if (op < 0) op = 0;
            if (op > 100) op = 100;
            // Example: opacity 50 gives round(127.5) = 128, and opacity 100 gives 255.
            alpha = (int)Math.round((op / 100.0) * 255.0);
        } catch (Throwable ignored) {}
        alpha = class_3532.method_15340(alpha, 0, 255);

        // Compute width for progress
        int totalW = textRenderer.method_1727(text);

        boolean rainbow = cfg.rainbowMode;
        boolean gradient = cfg.gradientMode;

        if (!rainbow && !gradient) {
            // Simple colored text (no per-character effects)
            int rgb = 0xFFFFFF;
            // An explicit base color takes priority over the theme color, and white applies only
            // when both are null.
            if (cfg.baseColor != null) rgb = cfg.baseColor;
            else if (cfg.theme != null) rgb = cfg.theme.getColor();
            // Ensure RGB only
            rgb = rgb & 0x00FFFFFF;
            int argb = (alpha << 24) | rgb;
            context.method_25303(textRenderer, text, x, y, argb);
            return;
        }

        if (totalW <= 0) {
            // Zero-width text: draw it plainly
            context.method_25303(textRenderer, text, x, y, (alpha << 24) | 0xFFFFFF);
            return;
        }

        // Animation parameters
        double speed = cfg.animationEnabled ? cfg.animationSpeed : 0.0;
        // An enabled speed is clamped to 0.05..10; with animation disabled the colors stand still.
        if (cfg.animationEnabled && speed < 0.05) speed = 0.05;
        if (speed > 10.0) speed = 10.0;

        double t = (System.currentTimeMillis() / 1000.0) * speed;
        // Only the fractional part is kept, so the offset stays in [0,1) and large timestamps do
        // not distort p.
        double offset = t - Math.floor(t); // repeat 0..1

        // Build gradient palette colors if needed
        int[] grad = null;
        if (gradient) {
            grad = buildGradientColors(cfg);
        }

        // Draw per codepoint
        int curX = x;
        // Steps by code point so surrogate pairs are never split into two unrenderable halves.
        for (int idx = 0; idx < text.length();) {
            int cp = text.codePointAt(idx);
            int cc = Character.charCount(cp);
            String ch = new String(Character.toChars(cp)); // single codepoint string
            int cw = textRenderer.method_1727(ch);

            // progress across the string where this char lies
            double u = (double)(curX - x) / Math.max(1, totalW);
            double p = (u + offset);
            p -= Math.floor(p); // wrap 0..1

            int rgb;
            if (rainbow) {
                // HSV to RGB hue cycle
                rgb = class_3532.method_15369((float)p, 1.0f, 1.0f) & 0xFFFFFF;
            } else {
                // gradientAt clamps instead of wrapping, so with a gradient the jump from the last
                // color back to the first happens where p wraps.
                rgb = gradientAt(grad, p) & 0xFFFFFF;
            }

            int argb = (alpha << 24) | rgb;
            context.method_25303(textRenderer, ch, curX, y, argb);

            curX += cw;
            idx += cc;
        }
    }

    // ===== Gradient Helpers =====

    private static int[] buildGradientColors(CounterConfig cfg) {
        // always include first
        List<Integer> out = new ArrayList<>(5);
        int c1 = cfg.gradientColor1 != null ? cfg.gradientColor1 : 0xFF5555; // default red-ish
        out.add(c1 & 0x00FFFFFF);

        if (cfg.gradientColor2Enabled) {
            int c2 = cfg.gradientColor2 != null ? cfg.gradientColor2 : 0x55FFFF; // default cyan
            out.add(c2 & 0x00FFFFFF);
        }
        if (cfg.gradientColor3Enabled) {
            int c3 = cfg.gradientColor3 != null ? cfg.gradientColor3 : 0xAA55FF; // default purple
            out.add(c3 & 0x00FFFFFF);
        }
        if (cfg.gradientColor4Enabled) {
            int c4 = cfg.gradientColor4 != null ? cfg.gradientColor4 : 0xFFFF55; // default yellow
            out.add(c4 & 0x00FFFFFF);
        }
        if (cfg.gradientColor5Enabled) {
            int c5 = cfg.gradientColor5 != null ? cfg.gradientColor5 : 0x55FF55; // default light green
            out.add(c5 & 0x00FFFFFF);
        }

        int[] result = new int[out.size()];
        for (int i = 0; i < out.size(); i++) result[i] = out.get(i);
        return result;
    }

    private static int gradientAt(int[] colors, double t) {
        if (colors == null || colors.length == 0) return 0xFFFFFF;
        if (colors.length == 1) return colors[0];

        if (t < 0.0) t = 0.0;
        if (t > 1.0) t = 1.0;

        // positions evenly spaced
        double scaled = t * (colors.length - 1);
        int i = (int)Math.floor(scaled);
        // With t = 1 the index equals the last position, so it returns the final color directly
        // rather than reading past the array.
        if (i >= colors.length - 1) return colors[colors.length - 1];
        double frac = scaled - i;

        int c1 = colors[i];
        int c2 = colors[i + 1];

        int r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
        int r2 = (c2 >> 16) & 0xFF, g2 = (c2 >> 8) & 0xFF, b2 = c2 & 0xFF;

        int r = (int)Math.round(class_3532.method_16436(frac, r1, r2));
        int g = (int)Math.round(class_3532.method_16436(frac, g1, g2));
        int b = (int)Math.round(class_3532.method_16436(frac, b1, b2));
        return ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }
}
