/*
 * Client-only text formats, each with a lowercase string id that fromString matches after trimming
 * and lowercasing the input.
 */
package me.elroto.crystalanchorcounter.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum HudFormat {
    SHORT("short"),
    LONG("long"),
    PRETTY("pretty"),
    CHAT("chat");

    private final String id;

    HudFormat(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Null, or text matching none of the four ids, falls back to SHORT; e.g. " Long " gives LONG,
     * "tiny" gives SHORT.
     */
    public static HudFormat fromString(String s) {
        if (s == null) return SHORT;
        String v = s.trim().toLowerCase();
        for (HudFormat f : values()) {
            if (f.id.equals(v)) return f;
        }
        return SHORT;
    }
}
