package me.elroto.crystalanchorcounter;

import static me.elroto.crystalanchorcounter.Host.breakCrystal;
import static me.elroto.crystalanchorcounter.Host.hud;
import static me.elroto.crystalanchorcounter.Host.render;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.elroto.crystalanchorcounter.client.config.CounterConfig;
import me.elroto.crystalanchorcounter.client.util.Mode;
import me.elroto.crystalanchorcounter.client.util.Position;
import me.elroto.crystalanchorcounter.client.util.Theme;

import net.minecraft.class_332.Drawn;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest {
    private CounterConfig cfg;

    @BeforeEach
    void freshSettings() {
        cfg = Host.freshConfig();
    }

    private static String at(Drawn d) {
        return d.text() + "@" + d.x() + "," + d.y();
    }

    @Test
    void mainLineFollowsFormatAndMode() throws InterruptedException {
        breakCrystal(0, 0);
        // Short format in live mode: one broken crystal, no anchors.
        assertEquals("1 | 0", hud().get(0));
        cfg.mode = Mode.AVG;
        cfg.format = "long";
        // Averages still show 0 right after the single break.
        assertEquals("Crystals: 0 | Anchors: 0", hud().get(0));
        cfg.mode = Mode.BOTH;
        cfg.format = "pretty";
        assertEquals("[CPS: 1 (avg 0)] [APS: 0 (avg 0)]", hud().get(0));
        cfg.mode = Mode.LIVE;
        // Case and surrounding spaces are ignored when the format id is matched.
        cfg.format = " CHAT ";
        assertEquals("<CPS 1> <APS 0>", hud().get(0));
        cfg.format = "unknown";
        assertEquals("1 | 0", hud().get(0));
        // Leaves the live window empty so this test's break does not show up in later tests.
        Host.settle();
    }

    @Test
    void theBlockStacksFromItsAnchorWithOffsetsAndIsClampedToTheScreen() {
        // "0 | 0" is 30 wide, a line 11 high, the screen 427 x 240
        assertEquals("0 | 0@198,180", at(render().get(0)));
        cfg.position = Position.TOP_LEFT;
        cfg.xOffset = 3;
        cfg.yOffset = 4;
        assertEquals("0 | 0@8,9", at(render().get(0)));
        cfg.position = Position.TOP_RIGHT;
        // 427 − 30 − 5 + 3 = 395: the same 5-pixel margin as on the left, where 5 + 3 = 8.
        assertEquals("0 | 0@395,9", at(render().get(0)));
        cfg.position = Position.BOTTOM_RIGHT;
        cfg.xOffset = 500;
        cfg.yOffset = 0;
        // 397 = 427 − 30, as the 500 offset is clamped; 224 = 240 − 11 − 5.
        assertEquals("0 | 0@397,224", at(render().get(0)));

        cfg.position = Position.BOTTOM_LEFT;
        cfg.xOffset = -50;
        cfg.consistencyEnabled = true;
        cfg.perTpsEnabled = true;
        List<Drawn> lines = render();
        // The three lines stack upward so the last ends at 235, and x −50 clamps to 0; consistency
        // is on but no consistency part is, so it adds no line.
        assertEquals(List.of("0 | 0@0,202", "Crystals/tick: 0.00@0,213", "Anchors/tick: 0.00@0,224"),
                lines.stream().map(HudTest::at).toList());
    }

    @Test
    void savedCoordinatesNeedBothAxesAndAreClamped() {
        cfg.consistencyEnabled = true;
        cfg.perTpsEnabled = true;
        cfg.consistencyScoreEnabled = true;
        cfg.mainX = 100;
        cfg.mainY = 50;
        cfg.crystalsTickX = 10;
        cfg.anchorsTickY = 10;
        cfg.consistencyX = 1000;
        cfg.consistencyY = -5;
        // The main line uses its saved pair. The tick lines each have only one axis set, so they
        // keep their slots in the block. The consistency line is clamped from 1000,−5 to 337,0.
        assertEquals(List.of("0 | 0@100,50", "Crystals/tick: 0.00@198,158", "Anchors/tick: 0.00@198,169",
                        "Consistency: 0%@337,0"),
                render().stream().map(HudTest::at).toList());
    }

    @Test
    void colourIsBaseOverThemeOverWhiteAtTheChosenOpacity() {
        assertEquals(0xFFFFFFFF, render().get(0).color());
        cfg.theme = Theme.RED;
        assertEquals(0xFFFF5555, render().get(0).color());
        cfg.baseColor = 0x123456;
        cfg.hudOpacity = 50;
        // 50 percent of 255 rounds to 0x80 alpha.
        assertEquals(0x80123456, render().get(0).color());
        cfg.hudOpacity = 150;
        assertEquals(0xFF123456, render().get(0).color());
    }

    @Test
    void rainbowAndGradientColourEachCharacter() {
        cfg.rainbowMode = true;
        List<Drawn> rainbow = render();
        assertEquals(List.of("0", " ", "|", " ", "0"), rainbow.stream().map(Drawn::text).toList());
        // Each character is drawn on its own, 6 pixels after the one before.
        assertEquals(List.of(198, 204, 210, 216, 222), rainbow.stream().map(Drawn::x).toList());
        assertTrue(rainbow.stream().map(Drawn::color).distinct().count() > 1);
        cfg.animationEnabled = false;
        // With animation off, the first character is pure red.
        assertEquals(0xFFFF0000, render().get(0).color());

        cfg.rainbowMode = false;
        cfg.gradientMode = true;
        cfg.gradientColor1 = 0x102030;
        cfg.gradientColor2Enabled = false;
        cfg.gradientColor3Enabled = false;
        cfg.hudOpacity = 0;
        assertTrue(render().stream().allMatch(d -> d.color() == 0x00102030));

        cfg.gradientColor2Enabled = true;
        cfg.gradientColor2 = 0x102030 + 0x200000;
        for (Drawn d : render()) {
            // hudOpacity is still 0, so the alpha byte is 0 and shifting by 16 leaves just the red
            // byte.
            int red = d.color() >> 16;
            assertTrue(red >= 0x10 && red <= 0x30, Integer.toHexString(d.color()));
            assertEquals(0x2030, d.color() & 0xFFFF);
        }
    }

    @Test
    void nothingIsDrawnWithTheGuiHiddenTheHudOffOrNoPlayer() {
        Host.CLIENT.field_1690.field_1842 = true;
        assertEquals(List.of(), render());
        Host.CLIENT.field_1690.field_1842 = false;
        cfg.hudEnabled = false;
        assertEquals(List.of(), render());
        // A null hudEnabled hides the HUD, as false does.
        cfg.hudEnabled = null;
        assertEquals(List.of(), render());
        cfg.hudEnabled = true;
        Host.CLIENT.field_1724 = null;
        assertEquals(List.of(), render());
        // Restores the shared player for later tests.
        Host.CLIENT.field_1724 = Host.PLAYER;
        assertEquals(1, render().size());
    }
}
