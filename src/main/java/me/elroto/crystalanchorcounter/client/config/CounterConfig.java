/*
 * Plain mutable holder for every HUD, theme, position, consistency and per-tick setting, with the
 * defaults in the field initializers. Gson fills it field by field, so each public field name is
 * also its JSON key. Renaming a field drops that saved value back to its default on the next load.
 */
package me.elroto.crystalanchorcounter.client.config;

import me.elroto.crystalanchorcounter.client.util.DisplayMode;
import me.elroto.crystalanchorcounter.client.util.Mode;
import me.elroto.crystalanchorcounter.client.util.Position;
import me.elroto.crystalanchorcounter.client.util.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Every setting of the mod, stored as JSON by ConfigManager. A null colour or coordinate means
 * "not set".
 */
@Environment(EnvType.CLIENT)
public class CounterConfig {
    // HUD
    public Boolean hudEnabled = true;
    /**
     * Percent of full alpha; HudTest expects 50 to give alpha 0x80, 150 to clamp to 0xFF and 0 to
     * draw fully transparent.
     */
    public int hudOpacity = 100;
    public Mode mode = Mode.LIVE;
    /**
     * Holds a HudFormat id string, not the enum; HudTest shows " CHAT " is still read as chat and
     * an unknown word falls back to the short layout.
     */
    public String format = "short";

    // Theme
    public Integer baseColor = null;
    public Theme theme = null;
    public boolean rainbowMode = false;
    public boolean gradientMode = false;
    /**
     * Gradient stops; stop 1 has no enabled flag, and HudTest turns stops 2 and 3 off to get a
     * one-colour gradient from stop 1.
     */
    public Integer gradientColor1 = null;
    public Integer gradientColor2 = null;
    public Integer gradientColor3 = null;
    public Integer gradientColor4 = null;
    public Integer gradientColor5 = null;
    public boolean gradientColor2Enabled = true;
    public boolean gradientColor3Enabled = true;
    public boolean gradientColor4Enabled = false;
    public boolean gradientColor5Enabled = false;
    public boolean animationEnabled = true;
    public double animationSpeed = 1.0;

    // Position
    public Position position = Position.HOTBAR;
    public int xOffset = 0;
    public int yOffset = 0;
    /**
     * Step the position editor rounds drags to when grid snap is on; with 10, a part dragged to
     * 158,84 lands at 160,80.
     */
    public int gridSize = 8;
    /**
     * Saved screen coordinates per HUD part; a part uses them only when both of its pair are set,
     * otherwise it keeps its slot in the stacked block.
     */
    public Integer hudX = null, hudY = null;
    public Integer mainX = null, mainY = null;
    public Integer crystalGapX = null, crystalGapY = null;
    public Integer anchorGapX = null, anchorGapY = null;
    public Integer anchorTimerX = null, anchorTimerY = null;
    public Integer crystalTimerX = null, crystalTimerY = null;
    public Integer crystalsTickX = null, crystalsTickY = null;
    public Integer anchorsTickX = null, anchorsTickY = null;
    public Integer consistencyX = null, consistencyY = null;

    // Consistency
    public boolean consistencyEnabled = false;
    public DisplayMode consistencyDisplayMode = DisplayMode.HUD;
    public boolean consistencyScoreEnabled = false;
    public boolean crystalConsistencyEnabled = false;
    public boolean crystalConsistencyPlaceToBreak = false;
    /**
     * Milliseconds, like anchorGapResetMs below.
     */
    public int crystalGapResetMs = 5000;
    public boolean crystalImprovementIndicator = false;
    public boolean anchorConsistencyEnabled = false;
    public boolean anchorConsistencyExplosionGap = true;
    public boolean anchorConsistencyPlaceToExplode = false;
    public int anchorGapResetMs = 5000;
    public boolean anchorImprovementIndicator = false;

    // Per tick
    public boolean perTpsEnabled = false;
    public boolean perTpsChatEnabled = false;
}
