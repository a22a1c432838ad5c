/*
 * Client-only enum with three modes: LIVE, AVG and BOTH.
 */
package me.elroto.crystalanchorcounter.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum Mode {
    LIVE,
    AVG,
    BOTH
}
