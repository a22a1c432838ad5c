/*
 * Closed set of named HUD colours, each holding one 0xRRGGBB value without alpha, which getColor
 * returns for CounterConfig.theme.
 */
package me.elroto.crystalanchorcounter.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum Theme {
    WHITE(0xFFFFFF),
    RED(0xFF5555),
    CYAN(0x55FFFF),
    PURPLE(0xAA55FF),
    YELLOW(0xFFFF55),
    LIGHT_GREEN(0x55FF55);

    private final int color;

    Theme(int color) {
        this.color = color;
    }

    /** The theme's colour as 0xRRGGBB. */
    public int getColor() {
        return color;
    }
}
