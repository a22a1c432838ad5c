/*
 * Checks the colours and positions that TextEffects passes to a class_332 that records draws. The
 * rainbow draws one character at a time with a stepped hue. The gradient blends a palette along
 * the string and wraps, with special cases for an empty palette or one colour.
 */
package me.elroto.crystalanchorcounter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.List;

import me.elroto.crystalanchorcounter.client.util.TextEffects;

import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_332.Drawn;

import org.junit.jupiter.api.Test;

class TextEffectsTest {
    private final class_327 font = new class_327();
    private final class_332 ctx = new class_332();

    @Test
    void rainbowDrawsEachCharacterWithItsOwnHue() {
        // x moves by the width from font, 6 per character (10 to 16). The hue steps 0.03 per
        // character at saturation 0.9 and full brightness, and starts again at 0 on each call. The
        // first boolean passes straight through to the draw.
        TextEffects.drawRainbowString(ctx, font, "ab", 10, 20, true, false, 1.0);
        TextEffects.drawRainbowString(ctx, font, "c", 0, 0, false, false, 1.0);
        assertEquals(List.of(
                new Drawn("a", 10, 20, Color.HSBtoRGB(0f, 0.9f, 1f) | 0xFF000000, true),
                new Drawn("b", 16, 20, Color.HSBtoRGB(0.03f, 0.9f, 1f) | 0xFF000000, true),
                new Drawn("c", 0, 0, Color.HSBtoRGB(0f, 0.9f, 1f) | 0xFF000000, false)), ctx.drawn);
    }

    @Test
    void gradientBlendsThePaletteAlongTheStringAndWrapsAtTheEnd() {
        // The palette's alpha is replaced by 0xFF. With two colours over three characters, "b" is
        // the even blend, red and blue 0xFF each halved to 0x80, and "c" wraps back to the first
        // colour.
        TextEffects.drawGradientString(ctx, font, "abc", 0, 0, false, false, 1.0, new int[] { 0x00FF0000, 0x0000FF });
        assertEquals(List.of(new Drawn("a", 0, 0, 0xFFFF0000, false), new Drawn("b", 6, 0, 0xFF800080, false),
                new Drawn("c", 12, 0, 0xFFFF0000, false)), ctx.drawn);
    }

    @Test
    void anEmptyPaletteDrawsWhiteAndOneColourDrawsThatColour() {
        // An empty palette gives one white draw of the whole string. One colour gives one draw in
        // that colour, with its 0x7F alpha forced to 0xFF.
        TextEffects.drawGradientString(ctx, font, "hi", 1, 2, true, true, 1.0, new int[0]);
        TextEffects.drawGradientString(ctx, font, "hi", 1, 2, false, true, 1.0, new int[] { 0x7F123456 });
        assertEquals(List.of(new Drawn("hi", 1, 2, 0xFFFFFFFF, true), new Drawn("hi", 1, 2, 0xFF123456, false)), ctx.drawn);
    }
}
