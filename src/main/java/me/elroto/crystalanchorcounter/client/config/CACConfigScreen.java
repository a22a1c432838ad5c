/*
 * Turns the shared counter configuration into a YACL screen with four categories: HUD, Theme,
 * Position and Consistency. Each option binds a getter and setter straight onto one CounterConfig
 * object, and the first argument of each binding is YACL's reset default. The six colour options
 * go through prebuilt Binding objects that convert between packed 24-bit integers and
 * java.awt.Color, and the format option converts between the stored string and HudFormat. Two
 * button options act at once instead of waiting for YACL's save: one moves to the position editor,
 * and one clears stored positions and writes the file. ModMenuIntegration reaches this class only
 * through reflection, after checking that YACL loads.
 */
package me.elroto.crystalanchorcounter.client.config;

import dev.isxander.yacl3.api.Binding;
import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.DoubleSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.awt.Color;

import me.elroto.crystalanchorcounter.client.ui.PositionEditorScreen;
import me.elroto.crystalanchorcounter.client.util.DisplayMode;
import me.elroto.crystalanchorcounter.client.util.HudFormat;
import me.elroto.crystalanchorcounter.client.util.Mode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Marked client-only for Fabric. Its body names YACL types directly, so this class cannot link
 * unless YACL is present. That is why ModMenuIntegration looks up create by name, and only after
 * confirming that YACL's main class loads; calling create directly from code that must run without
 * YACL would throw at link time.
 */
@Environment(EnvType.CLIENT)
public class CACConfigScreen {

    /**
     * Builds the YACL settings screen over the shared ConfigManager.config instance. Every getter
     * reads and every setter writes that object directly, so edits land in memory as soon as YACL
     * applies them, and only the save callback and Reset Positions persist them. The returned
     * screen goes back to parent when closed.
     */
    public static class_437 create(class_437 parent) {
        // Captured once. Every lambda below closes over this local reference, so all options read
        // and write the object that ConfigManager.config held when the screen was built. If
        // ConfigManager.config is pointed at a different object while this screen is open, edits
        // still go to the old object, and the save callback and Reset Positions write whatever
        // ConfigManager.save then uses.
        CounterConfig cfg = ConfigManager.config;

        // The stored format is a string. The getter parses it with HudFormat.fromString on every
        // read, and the setter stores v.id(), so the string stays the persisted form and the enum
        // exists only inside the screen. The first argument is also a parse of cfg.format, taken
        // once here. YACL's reset-to-default for Format therefore restores the format in effect
        // when the screen opened, not a fixed value.
        Binding<HudFormat> formatBinding = Binding.generic(
                HudFormat.fromString(cfg.format),
                () -> HudFormat.fromString(cfg.format),
                v -> cfg.format = v.id()
        );

        // Colours are kept as plain 24-bit RGB integers with no alpha. On read, a null field falls
        // back to white (0xFFFFFF), and the mask clears any high byte before new Color builds an
        // opaque colour. On write, getRGB returns ARGB, so opaque white comes back as 0xFFFFFFFF
        // and the mask reduces it to 0xFFFFFF (16777215). The decoded #FFFFFF is YACL's reset
        // default and matches the null fallback, so reset and missing values agree.
        Binding<Color> baseColorBinding = Binding.generic(
                Color.decode("#FFFFFF"),
                () -> new Color((cfg.baseColor == null ? 0xFFFFFF : cfg.baseColor) & 0xFFFFFF),
                v -> cfg.baseColor = (v.getRGB() & 0xFFFFFF)
        );

        // Uses the same conversion as the base colour, with 0xFF5555 as both the null fallback and
        // the reset default. Trace: picking RGB (255, 85, 85) gives getRGB() = 0xFFFF5555. Masking
        // leaves 0xFF5555, which is stored, and reading 0xFF5555 back yields the same opaque
        // colour, so a round trip is lossless for the three colour channels. Unlike colours 2 to
        // 5, this one has no Use tick box in the Gradient Colors group.
        Binding<Color> g1 = Binding.generic(
                Color.decode("#FF5555"),
                () -> new Color((cfg.gradientColor1 == null ? 0xFF5555 : cfg.gradientColor1) & 0xFFFFFF),
                v -> cfg.gradientColor1 = (v.getRGB() & 0xFFFFFF)
        );
        // Second gradient colour, falling back to 0x55FFFF when null. Its option comes right after
        // the Use Gradient Color 2 tick box, whose reset default is true. The tick box and this
        // colour are separate fields, so turning the toggle off leaves gradientColor2 stored and
        // editable as it was.
        Binding<Color> g2 = Binding.generic(
                Color.decode("#55FFFF"),
                () -> new Color((cfg.gradientColor2 == null ? 0x55FFFF : cfg.gradientColor2) & 0xFFFFFF),
                v -> cfg.gradientColor2 = (v.getRGB() & 0xFFFFFF)
        );
        // Third gradient colour, with 0xAA55FF as fallback and default. A stored value with bits
        // above the low 24, say 0x7FAA55FF, still reads back as 0xAA55FF because the mask is
        // applied before the Color is built. Its Use toggle also resets to true, so after a full
        // reset colours 2 and 3 are enabled and colours 4 and 5 are not.
        Binding<Color> g3 = Binding.generic(
                Color.decode("#AA55FF"),
                () -> new Color((cfg.gradientColor3 == null ? 0xAA55FF : cfg.gradientColor3) & 0xFFFFFF),
                v -> cfg.gradientColor3 = (v.getRGB() & 0xFFFFFF)
        );
        // Fourth gradient colour, with 0xFFFF55 as fallback and default. Its Use Gradient Color 4
        // toggle resets to false. This value is still kept, shown and editable while that toggle
        // is off, because the two options write different fields.
        Binding<Color> g4 = Binding.generic(
                Color.decode("#FFFF55"),
                () -> new Color((cfg.gradientColor4 == null ? 0xFFFF55 : cfg.gradientColor4) & 0xFFFFFF),
                v -> cfg.gradientColor4 = (v.getRGB() & 0xFFFFFF)
        );
        // Fifth and last gradient colour, with 0x55FF55 as fallback and default and the same mask
        // on read and write. Like colour 4, its enable toggle resets to false. Each of the six
        // colour Binding objects is used by exactly one option, so adding a colour means adding a
        // field, a Binding here, and a toggle-and-colour pair in the group below.
        Binding<Color> g5 = Binding.generic(
                Color.decode("#55FF55"),
                () -> new Color((cfg.gradientColor5 == null ? 0x55FF55 : cfg.gradientColor5) & 0xFFFFFF),
                v -> cfg.gradientColor5 = (v.getRGB() & 0xFFFFFF)
        );

        // Builds the categories in the order they appear. HUD covers visibility, opacity (0 to 100
        // in steps of 1, so 101 positions), mode and format. Theme covers the base colour, the
        // mode toggles, the gradient colours and the animation speed (0.05 to 10.0 in 0.05 steps,
        // so 200 positions). Position holds the editor button, grid size (2 to 64) and the reset
        // button. Consistency holds the readouts, two gap resets (250 to 60000 ms in 50 ms steps)
        // and per-tick counts. Edit Positions passes a new PositionEditorScreen, with the current
        // YACL screen as its parent, to class_310.method_1551().method_1507.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43470("Crystal Anchor Counter"))

                // HUD
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("HUD"))
                        .tooltip(class_2561.method_43470("Basic HUD settings."))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Display"))
                                .description(OptionDescription.of(class_2561.method_43470("Controls what the HUD shows and how it looks.")))
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("HUD Enabled"))
                                        .description(OptionDescription.of(class_2561.method_43470("Show the counter on-screen.")))
                                        .binding(true, () -> cfg.hudEnabled != null && cfg.hudEnabled, v -> cfg.hudEnabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Integer>createBuilder()
                                        .name(class_2561.method_43470("HUD Opacity (%)"))
                                        .description(OptionDescription.of(class_2561.method_43470("0 = invisible, 100 = fully visible.")))
                                        .binding(100, () -> cfg.hudOpacity, v -> cfg.hudOpacity = v)
                                        .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(0, 100).step(1))
                                        .build())
                                .option(Option.<Mode>createBuilder()
                                        .name(class_2561.method_43470("Mode"))
                                        .description(OptionDescription.of(class_2561.method_43470("Live, avg, or both.")))
                                        .binding(Mode.LIVE, () -> cfg.mode, v -> cfg.mode = v)
                                        .controller(opt -> EnumControllerBuilder.create(opt).enumClass(Mode.class))
                                        .build())
                                .option(Option.<HudFormat>createBuilder()
                                        .name(class_2561.method_43470("Format"))
                                        .description(OptionDescription.of(class_2561.method_43470("Short, long, pretty, or chat style text.")))
                                        .binding(formatBinding)
                                        .controller(opt -> EnumControllerBuilder.create(opt).enumClass(HudFormat.class))
                                        .build())
                                .build())
                        .build())

                // Theme
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Theme"))
                        .tooltip(class_2561.method_43470("Colors and animations."))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Color"))
                                .description(OptionDescription.of(class_2561.method_43470("Pick a solid color, rainbow, or a gradient.")))
                                .option(Option.<Color>createBuilder()
                                        .name(class_2561.method_43470("Base Color"))
                                        .description(OptionDescription.of(class_2561.method_43470("Used when rainbow and gradient are off.")))
                                        .binding(baseColorBinding)
                                        .controller(ColorControllerBuilder::create)
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Rainbow Mode"))
                                        .description(OptionDescription.of(class_2561.method_43470("Overrides everything with animated rainbow text.")))
                                        .binding(false, () -> cfg.rainbowMode, v -> cfg.rainbowMode = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Gradient Mode"))
                                        .description(OptionDescription.of(class_2561.method_43470("Blend between multiple colors.")))
                                        .binding(false, () -> cfg.gradientMode, v -> cfg.gradientMode = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Gradient Colors"))
                                .description(OptionDescription.of(class_2561.method_43470("Color 1 is always used. Enable extra colors to extend the gradient.")))

                                .option(Option.<Color>createBuilder()
                                        .name(class_2561.method_43470("Gradient Color 1"))
                                        .binding(g1)
                                        .controller(ColorControllerBuilder::create)
                                        .build())

                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Use Gradient Color 2"))
                                        .binding(true, () -> cfg.gradientColor2Enabled, v -> cfg.gradientColor2Enabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Color>createBuilder()
                                        .name(class_2561.method_43470("Gradient Color 2"))
                                        .binding(g2)
                                        .controller(ColorControllerBuilder::create)
                                        .build())

                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Use Gradient Color 3"))
                                        .binding(true, () -> cfg.gradientColor3Enabled, v -> cfg.gradientColor3Enabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Color>createBuilder()
                                        .name(class_2561.method_43470("Gradient Color 3"))
                                        .binding(g3)
                                        .controller(ColorControllerBuilder::create)
                                        .build())

                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Use Gradient Color 4"))
                                        .binding(false, () -> cfg.gradientColor4Enabled, v -> cfg.gradientColor4Enabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Color>createBuilder()
                                        .name(class_2561.method_43470("Gradient Color 4"))
                                        .binding(g4)
                                        .controller(ColorControllerBuilder::create)
                                        .build())

                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Use Gradient Color 5"))
                                        .binding(false, () -> cfg.gradientColor5Enabled, v -> cfg.gradientColor5Enabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Color>createBuilder()
                                        .name(class_2561.method_43470("Gradient Color 5"))
                                        .binding(g5)
                                        .controller(ColorControllerBuilder::create)
                                        .build())

                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Animation"))
                                .description(OptionDescription.of(class_2561.method_43470("Controls how fast rainbow/gradient moves.")))
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Animation Enabled"))
                                        .binding(true, () -> cfg.animationEnabled, v -> cfg.animationEnabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Double>createBuilder()
                                        .name(class_2561.method_43470("Animation Speed"))
                                        .description(OptionDescription.of(class_2561.method_43470("Higher = faster movement.")))
                                        .binding(1.0, () -> cfg.animationSpeed, v -> cfg.animationSpeed = v)
                                        .controller(opt -> DoubleSliderControllerBuilder.create(opt).range(0.05, 10.0).step(0.05))
                                        .build())
                                .build())
                        .build())

                // Position
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Position"))
                        .tooltip(class_2561.method_43470("Move each HUD element around."))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Editor"))
                                .description(OptionDescription.of(class_2561.method_43470("Drag each element on-screen and save.")))
                                .option(ButtonOption.createBuilder()
                                        .name(class_2561.method_43470("Edit Positions"))
                                        .description(OptionDescription.of(class_2561.method_43470("Open drag-and-drop editor.")))
                                        .action((screen, opt) -> class_310.method_1551().method_1507(new PositionEditorScreen(screen)))
                                        .build())
                                .option(Option.<Integer>createBuilder()
                                        .name(class_2561.method_43470("Grid Size"))
                                        .description(OptionDescription.of(class_2561.method_43470("Used by Grid Snap in the editor.")))
                                        .binding(8, () -> cfg.gridSize, v -> cfg.gridSize = v)
                                        .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(2, 64).step(1))
                                        .build())
                                .option(ButtonOption.createBuilder()
                                        .name(class_2561.method_43470("Reset Positions"))
                                        .description(OptionDescription.of(class_2561.method_43470("Return all elements to default placement.")))
                                        .action((screen, opt) -> {
                                            // Reset runs as soon as the button is pressed,
                                            // independent of YACL's save. It sets each stored
                                            // coordinate pair to null rather than to numbers,
                                            // starting with the HUD-wide pair. The code that reads
                                            // these fields decides how a null pair is placed.
                                            cfg.hudX = null; cfg.hudY = null;
                                            // Main element pair. Like every pair here, X and Y are
                                            // cleared together, so no element keeps half of a
                                            // stored position.
                                            cfg.mainX = null; cfg.mainY = null;
                                            // Position pair for the crystal gap element; its
                                            // toggle is in the Crystal group of the Consistency
                                            // category.
                                            cfg.crystalGapX = null; cfg.crystalGapY = null;
                                            // Anchor gap element pair, the counterpart of the
                                            // crystal gap pair above.
                                            cfg.anchorGapX = null; cfg.anchorGapY = null;
                                            // Anchor timer pair. The order of these assignments
                                            // does not matter, because each writes a separate
                                            // field and nothing is read back before the save
                                            // below.
                                            cfg.anchorTimerX = null; cfg.anchorTimerY = null;
                                            // Crystal timer pair, matching the Crystal Timer
                                            // option in the Consistency category.
                                            cfg.crystalTimerX = null; cfg.crystalTimerY = null;
                                            // Pair for the per-tick crystal count element,
                                            // governed by the Show Crystals/Anchors per Tick
                                            // option.
                                            cfg.crystalsTickX = null; cfg.crystalsTickY = null;
                                            // Per-tick anchor count pair, cleared alongside the
                                            // crystal one because a single option covers both.
                                            cfg.anchorsTickX = null; cfg.anchorsTickY = null;
                                            // Consistency score element pair, the last of the nine
                                            // pairs that are set to null.
                                            cfg.consistencyX = null; cfg.consistencyY = null;
                                            // The two offsets are set to 0, not null, so they are
                                            // the only values here reset to a concrete number.
                                            // Grid Size is not touched by the reset.
                                            cfg.xOffset = 0; cfg.yOffset = 0;
                                            // Writes straight away, so the reset does not depend
                                            // on the user pressing YACL's save. The write uses
                                            // whatever cfg holds at this moment, so option edits
                                            // YACL has already applied are saved along with the
                                            // cleared positions.
                                            ConfigManager.save();
                                        })
                                        .build())
                                .build())
                        .build())

                // Consistency
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Consistency"))
                        .tooltip(class_2561.method_43470("Timing + live consistency score."))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("General"))
                                .description(OptionDescription.of(class_2561.method_43470("Enable timing readouts and choose where they show.")))
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Enabled"))
                                        .binding(false, () -> cfg.consistencyEnabled, v -> cfg.consistencyEnabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<DisplayMode>createBuilder()
                                        .name(class_2561.method_43470("Display Mode"))
                                        .description(OptionDescription.of(class_2561.method_43470("Show timing lines in HUD, chat, or both.")))
                                        .binding(DisplayMode.HUD, () -> cfg.consistencyDisplayMode, v -> cfg.consistencyDisplayMode = v)
                                        .controller(opt -> EnumControllerBuilder.create(opt).enumClass(DisplayMode.class))
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Live Consistency Score"))
                                        .description(OptionDescription.of(class_2561.method_43470("0-100 pressure score that updates every second (higher = less downtime).")))
                                        .binding(false, () -> cfg.consistencyScoreEnabled, v -> cfg.consistencyScoreEnabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Crystal"))
                                .description(OptionDescription.of(class_2561.method_43470("Measures time between crystal breaks.")))
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Crystal Gap"))
                                        .binding(false, () -> cfg.crystalConsistencyEnabled, v -> cfg.crystalConsistencyEnabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Crystal Timer"))
                                        .description(OptionDescription.of(class_2561.method_43470("Time from placing a crystal to it breaking.")))
                                        .binding(false, () -> cfg.crystalConsistencyPlaceToBreak, v -> cfg.crystalConsistencyPlaceToBreak = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Integer>createBuilder()
                                        .name(class_2561.method_43470("Crystal Gap Reset (ms)"))
                                        .description(OptionDescription.of(class_2561.method_43470("If you go idle longer than this, the next gap won’t jump huge.")))
                                        .binding(5000, () -> cfg.crystalGapResetMs, v -> cfg.crystalGapResetMs = v)
                                        .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(250, 60000).step(50))
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Crystal Improvement Indicator"))
                                        .description(OptionDescription.of(class_2561.method_43470("Shows how much faster/slower than the last one.")))
                                        .binding(false, () -> cfg.crystalImprovementIndicator, v -> cfg.crystalImprovementIndicator = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Anchor"))
                                .description(OptionDescription.of(class_2561.method_43470("Measures timing for anchor explosions.")))
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Anchor Gap"))
                                        .binding(false, () -> cfg.anchorConsistencyEnabled, v -> cfg.anchorConsistencyEnabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Explosion → Explosion (ms)"))
                                        .description(OptionDescription.of(class_2561.method_43470("Time from the last explosion to the next.")))
                                        .binding(true, () -> cfg.anchorConsistencyExplosionGap, v -> cfg.anchorConsistencyExplosionGap = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Anchor Timer"))
                                        .description(OptionDescription.of(class_2561.method_43470("Time from placing an anchor to exploding it.")))
                                        .binding(false, () -> cfg.anchorConsistencyPlaceToExplode, v -> cfg.anchorConsistencyPlaceToExplode = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Integer>createBuilder()
                                        .name(class_2561.method_43470("Anchor Gap Reset (ms)"))
                                        .description(OptionDescription.of(class_2561.method_43470("If you go idle longer than this, the next gap won’t jump huge.")))
                                        .binding(5000, () -> cfg.anchorGapResetMs, v -> cfg.anchorGapResetMs = v)
                                        .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(250, 60000).step(50))
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Anchor Improvement Indicator"))
                                        .description(OptionDescription.of(class_2561.method_43470("Shows how much faster/slower than the last one.")))
                                        .binding(false, () -> cfg.anchorImprovementIndicator, v -> cfg.anchorImprovementIndicator = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Per Tick"))
                                .description(OptionDescription.of(class_2561.method_43470("Shows per-tick counts (last tick).")))
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Show Crystals/Anchors per Tick"))
                                        .binding(false, () -> cfg.perTpsEnabled, v -> cfg.perTpsEnabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Also Send to Chat Each Second"))
                                        .description(OptionDescription.of(class_2561.method_43470("Posts a short summary once per second.")))
                                        .binding(false, () -> cfg.perTpsChatEnabled, v -> cfg.perTpsChatEnabled = v)
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .build())
                        .build())

                .save(ConfigManager::save)
                .build()
                .generateScreen(parent);
    }
}
