/*
 * Client-only output target; BOTH makes both hud() and chat() return true.
 */
package me.elroto.crystalanchorcounter.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum DisplayMode {
    HUD,
    CHAT,
    BOTH;

    public boolean hud() { return this == HUD || this == BOTH; }
    public boolean chat() { return this == CHAT || this == BOTH; }
}
