/*
 * Drives PositionEditorScreen with press, drag and release events and reads back where its eight
 * sample parts are drawn. Drags change only the editor's working positions. Save & Leave writes
 * them into the config and the file and returns to the parent screen, while Back returns without
 * writing. Grid snap rounds dragged positions to cfg.gridSize.
 */
package me.elroto.crystalanchorcounter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import me.elroto.crystalanchorcounter.client.config.CounterConfig;
import me.elroto.crystalanchorcounter.client.ui.PositionEditorScreen;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PositionEditorTest {
    /**
     * An anonymous subclass of class_437, used only as the screen to return to.
     */
    private static final class_437 PARENT = new class_437(class_2561.method_43470("Settings")) {};
    private CounterConfig cfg;
    private PositionEditorScreen editor;

    @BeforeEach
    void openEditor() {
        // The parent is opened first, so leaving the editor has a screen to return to.
        Host.CLIENT.method_1507(PARENT);
        cfg = Host.freshConfig();
        editor = new PositionEditorScreen(PARENT);
        Host.CLIENT.method_1507(editor);
    }

    /** The sample parts as drawn: text@x,y. */
    private List<String> parts() {
        class_332 ctx = new class_332();
        // Only draws with text are kept, and the first eight are the sample parts, as the assert
        // below expects.
        editor.method_25394(ctx, 0, 0, 0);
        return ctx.drawn.stream().filter(d -> d.text() != null).limit(8)
                .map(d -> d.text() + "@" + d.x() + "," + d.y()).toList();
    }

    private void drag(int fromX, int fromY, int toX, int toY) {
        editor.method_25402(new class_11909(fromX, fromY, 0), false);
        // The drag passes the whole distance from press to release in one step.
        editor.method_25403(new class_11909(toX, toY, 0), toX - fromX, toY - fromY);
        editor.method_25406(new class_11909(toX, toY, 0));
    }

    private void click(String label) {
        class_4185 b = editor.method_25396().stream()
                .filter(w -> w.method_25369().getString().equals(label)).findFirst().orElseThrow();
        // Presses one pixel inside the button's corner.
        editor.method_25402(new class_11909(b.method_46426() + 1, b.method_46427() + 1, 0), false);
    }

    @Test
    void eightPartsDrawnWhereTheHudPutsThemAndSaveKeepsTheDrag() throws Exception {
        // the sample main line "12 | 6" is 36 wide; eight lines of 11 sit above the hotbar
        assertEquals(List.of("12 | 6@195,103", "Crystal gap: 150ms@195,114", "Anchor gap: 210ms@195,125",
                "Anchor Timer: 380ms@195,136", "Crystal Timer: 120ms@195,147", "Crystals tick: 1@195,158",
                "Anchors tick: 0@195,169", "Consistency: 92%@195,180"), parts());
        // the click hits the main part and the crystal gap drawn over it: the one on top moves
        drag(200, 116, 500, 300);
        // 195 + 300 and 114 + 184 are clamped to 319,229, so the part's right and bottom edges
        // meet the screen's.
        assertEquals("Crystal gap: 150ms@319,229", parts().get(1));
        drag(200, 105, 160, 85);
        // 195 − 40 = 155 and 103 − 20 = 83.
        assertEquals("12 | 6@155,83", parts().get(0));

        click("Save & Leave");
        assertSame(PARENT, Host.CLIENT.field_1755);
        // Save gives every part a saved pair, dragged or not: hudX/hudY follow the main part, and
        // the consistency part keeps its drawn 195,180.
        assertEquals(List.of(155, 83, 155, 83, 319, 229, 195, 180), List.of(cfg.mainX, cfg.mainY, cfg.hudX, cfg.hudY,
                cfg.crystalGapX, cfg.crystalGapY, cfg.consistencyX, cfg.consistencyY));
        String file = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("crystalanchorcounter.json"));
        assertTrue(file.contains("\"crystalGapX\": 319"), file);
    }

    @Test
    void backReturnsAndKeepsNothing() {
        drag(200, 105, 160, 85);
        click("Back");
        assertSame(PARENT, Host.CLIENT.field_1755);
        // Drags stay in the editor until they are saved.
        assertNull(cfg.mainX);
    }

    @Test
    void gridSnapRoundsTheDragToTheGridSize() {
        click("Grid Snap: OFF");
        // The third widget is the grid snap button, and its label shows the new state.
        assertEquals("Grid Snap: ON", editor.method_25396().get(2).method_25369().getString());
        cfg.gridSize = 10;
        drag(200, 105, 163, 86);
        // 195 − 37 = 158 and 103 − 19 = 84 round to the nearest multiple of 10, giving 160,80.
        assertEquals("12 | 6@160,80", parts().get(0));
    }
}
