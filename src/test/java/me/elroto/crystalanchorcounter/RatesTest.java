/*
 * Checks the HUD's first line after two crystal breaks and one anchor explosion. The live count
 * covers the last second of wall time, while each average changes only once every twenty ticks.
 */
package me.elroto.crystalanchorcounter;

import static me.elroto.crystalanchorcounter.Host.anchor;
import static me.elroto.crystalanchorcounter.Host.breakCrystal;
import static me.elroto.crystalanchorcounter.Host.detonate;
import static me.elroto.crystalanchorcounter.Host.hud;
import static me.elroto.crystalanchorcounter.Host.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.util.Mode;

import org.junit.jupiter.api.Test;

class RatesTest {
    @Test
    void liveCountsTheLastSecondAndAveragesRollEveryTwentyTicks() throws InterruptedException {
        breakCrystal(0, 0);
        breakCrystal(2, 0);
        detonate(anchor(4, 0, 1));
        assertEquals("2 | 1", hud().get(0));

        ConfigManager.config.mode = Mode.BOTH;
        // Nineteen ticks leave both averages at 0. The twentieth tick rolls them to this window's
        // counts of 2 and 1.
        ticks(19);
        assertEquals("2 (avg 0) | 1 (avg 0)", hud().get(0));
        ticks(1);
        assertEquals("2 (avg 2) | 1 (avg 1)", hud().get(0));

        // Sleeping past one second drops both events out of the live counts, while the averages
        // keep their values until the next roll.
        Thread.sleep(1001);
        ticks(1);
        assertEquals("0 (avg 2) | 0 (avg 1)", hud().get(0));
        ConfigManager.config.mode = Mode.AVG;
        assertEquals("2 | 1", hud().get(0));
        ticks(19);
        assertEquals("0 | 0", hud().get(0));
    }
}
