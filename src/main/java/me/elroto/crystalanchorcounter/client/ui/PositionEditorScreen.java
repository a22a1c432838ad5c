/*
 * Shows a dimmed editor where the user drags eight sample HUD text blocks and saves their
 * positions to the shared config. The setup method builds the sample texts and gives each block
 * its stored coordinates, or stacks it below a legacy base point. Rendering draws the optional
 * grid, then each block on a padded box. A left press picks a block, dragging moves it with
 * optional snapping and clamping, and release ends the drag. The Save button copies every position
 * into the config, saves it and returns to the parent screen, while Back leaves without copying.
 */
package me.elroto.crystalanchorcounter.client.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.config.CounterConfig;
import me.elroto.crystalanchorcounter.client.util.HudHelper;
import me.elroto.crystalanchorcounter.client.util.HudFormat;
import me.elroto.crystalanchorcounter.client.util.Mode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Drag all HUD pieces and save their coordinates.
 */
@Environment(EnvType.CLIENT)
public class PositionEditorScreen extends class_437 {
    /**
     * Screen to reopen when either the Save or the Back button closes this one.
     */
    private final class_437 parent;

    /**
     * Kept in a field so the snap state survives when the setup method rebuilds the buttons, whose
     * label reads this value.
     */
    private boolean gridSnap = false;

    /**
     * Editable copies of each block's text and position. List order is drawing order, so later
     * entries appear on top.
     */
    private final List<Part> parts = new ArrayList<>();
    private static final class Part {
        private final String key; private final String label; private String text; private int x; private int y;
        private Part(String key, String label, String text, int x, int y) { this.key=key; this.label=label; this.text=text; this.x=x; this.y=y; }
    }
    /**
     * Index into parts of the block being dragged, or -1 when nothing is held.
     */
    private int draggingIndex = -1;
    /**
     * Offset from the block's corner to the grabbed point, so the block does not jump to put its
     * corner under the cursor.
     */
    private int dragDx = 0;
    private int dragDy = 0;

    public PositionEditorScreen(class_437 parent) {
        super(class_2561.method_43470("Position Editor"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        CounterConfig cfg = ConfigManager.config;
        // Clearing first keeps blocks from being duplicated if setup runs again. Each rebuild
        // rereads the config, so unsaved drags go back to the stored values.
        parts.clear();
        class_327 tr = class_310.method_1551().field_1772;
        // Row spacing for stacked defaults. With a font height of 9 this is 11, so the consistency
        // block defaults to baseY + 77.
        int lineH = tr.field_2000 + 2;
        // Build sample strings for each HUD piece
        String main = buildSampleMain(cfg);
        String crystalGap = buildSampleCrystalGap(cfg);
        String anchorGap = buildSampleAnchorGap(cfg);
        String anchorTimer = "Anchor Timer: 380ms";
        String crystalTimer = "Crystal Timer: 120ms";
        String crystalsTick = "Crystals tick: 1";
        String anchorsTick = "Anchors tick: 0";
        String consistency = "Consistency: 92%";

        int[] base = HudHelper.computeLegacyBasePosition(main, 8);
        int baseX = base[0]; int baseY = base[1];
        // A stored position is used only when both X and Y are set. If either one is null, both
        // fall back to the stacked default.
        parts.add(new Part("main", "Counter", main, (cfg.mainX != null && cfg.mainY != null ? cfg.mainX : baseX), (cfg.mainX != null && cfg.mainY != null ? cfg.mainY : baseY)));
        parts.add(new Part("crystalGap", "Crystal gap", crystalGap, (cfg.crystalGapX != null && cfg.crystalGapY != null ? cfg.crystalGapX : baseX), (cfg.crystalGapX != null && cfg.crystalGapY != null ? cfg.crystalGapY : baseY + lineH)));
        parts.add(new Part("anchorGap", "Anchor gap", anchorGap, (cfg.anchorGapX != null && cfg.anchorGapY != null ? cfg.anchorGapX : baseX), (cfg.anchorGapX != null && cfg.anchorGapY != null ? cfg.anchorGapY : baseY + lineH * 2)));
        parts.add(new Part("anchorTimer", "Anchor Timer", anchorTimer, (cfg.anchorTimerX != null && cfg.anchorTimerY != null ? cfg.anchorTimerX : baseX), (cfg.anchorTimerX != null && cfg.anchorTimerY != null ? cfg.anchorTimerY : baseY + lineH * 3)));
        parts.add(new Part("crystalTimer", "Crystal Timer", crystalTimer, (cfg.crystalTimerX != null && cfg.crystalTimerY != null ? cfg.crystalTimerX : baseX), (cfg.crystalTimerX != null && cfg.crystalTimerY != null ? cfg.crystalTimerY : baseY + lineH * 4)));
        parts.add(new Part("crystalsTick", "Crystals tick", crystalsTick, (cfg.crystalsTickX != null && cfg.crystalsTickY != null ? cfg.crystalsTickX : baseX), (cfg.crystalsTickX != null && cfg.crystalsTickY != null ? cfg.crystalsTickY : baseY + lineH * 5)));
        parts.add(new Part("anchorsTick", "Anchors tick", anchorsTick, (cfg.anchorsTickX != null && cfg.anchorsTickY != null ? cfg.anchorsTickX : baseX), (cfg.anchorsTickX != null && cfg.anchorsTickY != null ? cfg.anchorsTickY : baseY + lineH * 6)));
        parts.add(new Part("consistency", "Consistency", consistency, (cfg.consistencyX != null && cfg.consistencyY != null ? cfg.consistencyX : baseX), (cfg.consistencyX != null && cfg.consistencyY != null ? cfg.consistencyY : baseY + lineH * 7)));

        // Buttons
        int bw = 150, bh = 20;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save & Leave"), b -> {
            // Positions are copied into the config before saving, so the save writes the dragged
            // values.
            applyToConfig();
            ConfigManager.save();
            class_310.method_1551().method_1507(parent);
        }).method_46434(this.field_22789 / 2 - bw - 6, this.field_22790 - 28, bw, bh).method_46431());
        // Back skips applyToConfig, so drags are dropped from the config object.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> class_310.method_1551().method_1507(parent))
                .method_46434(this.field_22789 / 2 + 6, this.field_22790 - 28, bw, bh).method_46431());

        // Grid snap toggle
        this.method_37063(class_4185.method_46430(class_2561.method_43470(gridSnap ? "Grid Snap: ON" : "Grid Snap: OFF"), b -> {
            gridSnap = !gridSnap;
            // Relabels the same button in place, so the setup method does not need to run again.
            b.method_25355(class_2561.method_43470(gridSnap ? "Grid Snap: ON" : "Grid Snap: OFF"));
        }).method_46434(8, 8, 120, bh).method_46431());
    }

    // Sample main counter text for the configured mode and format
    private static String buildSampleMain(CounterConfig cfg) {
        // Fixed sample numbers. In BOTH mode the left side becomes "12 (avg 10)". With the default
        // format the text is "12 | 6".
        int liveC = 12, liveA = 6; int avgC = 10, avgA = 5;
        String left, right;
        Mode m = cfg.mode;
        if (m == Mode.AVG) { left = String.valueOf(avgC); right = String.valueOf(avgA); }
        else if (m == Mode.BOTH) { left = String.format("%d (avg %d)", liveC, avgC); right = String.format("%d (avg %d)", liveA, avgA); }
        else { left = String.valueOf(liveC); right = String.valueOf(liveA); }
        HudFormat fmt = HudFormat.fromString(cfg.format);
        String s;
        switch (fmt) {
            case LONG: s = "Crystals: " + left + " | Anchors: " + right; break;
            case PRETTY: s = "[CPS: " + left + "] [APS: " + right + "]"; break;
            case CHAT: s = "<CPS " + left + "> <APS " + right + ">"; break;
            default: s = left + " | " + right; break;
        }
        return s;
    }

    private static String buildSampleCrystalGap(CounterConfig cfg) {
        // The sign of the delta is flipped before formatting. A delta of -10 shows as " (+10ms)",
        // and the anchor sample's 5 shows as " (-5ms)".
        long gap = 150L; long delta = -10L; String extra = cfg.crystalImprovementIndicator ? String.format(" (%+dms)", -delta) : "";
        return "Crystal gap: " + gap + "ms" + extra;
    }

    private static String buildSampleAnchorGap(CounterConfig cfg) {
        long gap = 210L; long delta = 5L; String extra = cfg.anchorImprovementIndicator ? String.format(" (%+dms)", -delta) : "";
        return "Anchor gap: " + gap + "ms" + extra;
    }

    private void applyToConfig() {
        CounterConfig cfg = ConfigManager.config;
        for (Part p : parts) {
            switch (p.key) {
                // The main block also writes hudX/hudY, keeping that older pair equal to
                // mainX/mainY.
                case "main" -> { cfg.mainX = p.x; cfg.mainY = p.y; cfg.hudX = p.x; cfg.hudY = p.y; }
                case "crystalGap" -> { cfg.crystalGapX = p.x; cfg.crystalGapY = p.y; }
                case "anchorGap" -> { cfg.anchorGapX = p.x; cfg.anchorGapY = p.y; }
                case "anchorTimer" -> { cfg.anchorTimerX = p.x; cfg.anchorTimerY = p.y; }
                case "crystalTimer" -> { cfg.crystalTimerX = p.x; cfg.crystalTimerY = p.y; }
                case "crystalsTick" -> { cfg.crystalsTickX = p.x; cfg.crystalsTickY = p.y; }
                case "anchorsTick" -> { cfg.anchorsTickX = p.x; cfg.anchorsTickY = p.y; }
                case "consistency" -> { cfg.consistencyX = p.x; cfg.consistencyY = p.y; }
            }
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Translucent black overlay across the whole screen, drawn before anything else so the
        // blocks sit on top of it.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
        class_327 tr = class_310.method_1551().field_1772;
        // Draw grid if enabled
        if (gridSnap) {
            CounterConfig cfg = ConfigManager.config;
            // Spacing is at least 2 pixels, so the loops below always advance even when the
            // configured size is zero or negative.
            int gs = Math.max(2, cfg.gridSize);
            int col = 0x22FFFFFF;
            for (int x = 0; x < this.field_22789; x += gs) ctx.method_25294(x, 0, x + 1, this.field_22790, col);
            for (int y = 0; y < this.field_22790; y += gs) ctx.method_25294(0, y, this.field_22789, y + 1, col);
        }
        // Draw all parts with highlight background
        for (int i = 0; i < parts.size(); i++) {
            Part p = parts.get(i);
            int w = tr.method_1727(p.text); int h = tr.field_2000 + 2;
            // The held block gets a cyan box. All others get a darker translucent box.
            int bg = (i == draggingIndex) ? 0x8800FFFF : 0x66000000;
            // The box extends 4 pixels past the text on every side. The hit test in the press
            // handler uses the same rectangle, so the two must change together.
            ctx.method_25294(p.x - 4, p.y - 4, p.x + w + 4, p.y + h + 4, bg);
            HudHelper.drawHudText(ctx, p.text, p.x, p.y);
        }
        ctx.method_27534(tr, class_2561.method_43470("Drag each element. Save & Leave to apply."), this.field_22789 / 2, 34, 0xFFFFFFFF);
        // Called last, so whatever the parent class draws for this screen lands over the overlay
        // and boxes.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() == 0) {
            double mx = click.comp_4798();
            double my = click.comp_4799();
            class_327 tr = class_310.method_1551().field_1772;
            // Any earlier drag is cleared, so a press that hits no block leaves nothing held.
            draggingIndex = -1;
            // Searching from the end picks the block drawn last, which is the visible one where
            // boxes overlap.
            for (int i = parts.size() - 1; i >= 0; i--) { // topmost first
                Part p = parts.get(i);
                int w = tr.method_1727(p.text), h = tr.field_2000 + 2;
                int x1 = p.x - 4, y1 = p.y - 4, x2 = p.x + w + 4, y2 = p.y + h + 4;
                if (mx >= x1 && mx <= x2 && my >= y1 && my <= y2) {
                    draggingIndex = i; dragDx = (int)mx - p.x; dragDy = (int)my - p.y; return true;
                }
            }
        }
        // Presses that miss every block, and presses with other buttons, are passed to the parent
        // class so the buttons still respond.
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Only releasing the left button ends a drag.
        if (click.method_74245() == 0) draggingIndex = -1;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Without a held block, the event goes unchanged to the parent class.
        if (draggingIndex < 0) return super.method_25403(click, offsetX, offsetY);
        if (click.method_74245() == 0) {
            Part p = parts.get(draggingIndex);
            class_327 tr = class_310.method_1551().field_1772; CounterConfig cfg = ConfigManager.config;
            int w = tr.method_1727(p.text), h = tr.field_2000 + 2;
            // The position comes from the absolute cursor minus the grab offset, not from summing
            // the offset arguments, so rounding does not drift over a long drag.
            int nx = (int)click.comp_4798() - dragDx;
            int ny = (int)click.comp_4799() - dragDy;
            if (gridSnap) {
                int gs = Math.max(2, cfg.gridSize);
                // Rounds to the nearest grid line. With a grid size of 8, an nx of 13 gives 13/8 =
                // 1.625, which rounds to 2, so nx becomes 16.
                nx = Math.round(nx / (float) gs) * gs;
                ny = Math.round(ny / (float) gs) * gs;
            }
            // Clamping runs after snapping, so a block pushed against a screen edge can end up off
            // the grid.
            p.x = HudHelper.clampHudX(nx, this.field_22789, w);
            p.y = HudHelper.clampHudY(ny, this.field_22790, h);
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }
}
