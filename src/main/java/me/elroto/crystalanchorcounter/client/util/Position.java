/*
 * Client-only screen anchors: the four corners plus HOTBAR.
 */
package me.elroto.crystalanchorcounter.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum Position {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    HOTBAR
}
