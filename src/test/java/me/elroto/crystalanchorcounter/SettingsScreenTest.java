/*
 * Drives the mod's settings the way Mod Menu opens them: the test shows PARENT, creates the
 * "modmenu" entrypoint through a chosen class loader, and shows the screen that its factory builds
 * over PARENT. With YACL present, the tests edit options, save, and press the two position
 * buttons, checking ConfigManager.config and the written JSON file. With YACL hidden by a
 * filtering loader, the same factory has to give a fallback screen whose Back button returns to
 * PARENT. Each test reads Host.CLIENT.field_1755 to see which screen is current.
 */
package me.elroto.crystalanchorcounter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.YACLScreen;

import java.awt.Color;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.config.CounterConfig;
import me.elroto.crystalanchorcounter.client.ui.PositionEditorScreen;
import me.elroto.crystalanchorcounter.client.util.HudFormat;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    /**
     * Tests use assertSame on this one instance to prove that closing or pressing Back hands
     * field_1755 back to the screen the settings were opened from.
     */
    private static final class_437 PARENT = new class_437(class_2561.method_43470("Mods")) {};

    /** Opens the mod's settings from Mod Menu, its entrypoints created through the given class loader. */
    private static class_437 open(ClassLoader loader) {
        Host.CLIENT.method_1507(PARENT);
        ClassLoader before = Thread.currentThread().getContextClassLoader();
        // The previous context loader is put back before the factory runs. That is enough, because
        // the entrypoint's class, once defined by the given loader, resolves the classes it refers
        // to through that same loader.
        Thread.currentThread().setContextClassLoader(loader);
        ModMenuApi menu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        Thread.currentThread().setContextClassLoader(before);
        Host.CLIENT.method_1507(menu.getModConfigScreenFactory().create(PARENT));
        return Host.CLIENT.field_1755;
    }

    @SuppressWarnings("unchecked")
    private static <T> Option<T> option(YACLScreen screen, String name) {
        return (Option<T>) screen.option(name);
    }

    @Test
    void optionsReadAndWriteTheSettingsAndSavingWritesTheFile() throws Exception {
        YACLScreen screen = (YACLScreen) open(SettingsScreenTest.class.getClassLoader());
        assertEquals(List.of("HUD", "Theme", "Position", "Consistency"),
                screen.config.categories().stream().map(c -> c.name().getString()).toList());
        Option<Integer> opacity = option(screen, "HUD Opacity (%)");
        assertEquals(100, opacity.pendingValue());
        // requestSet only stages the value; the config still reads 100 until finishOrSave applies
        // the pending values.
        opacity.requestSet(40);
        option(screen, "Format").requestSet(HudFormat.PRETTY);
        option(screen, "Base Color").requestSet(new Color(0x123456));
        assertEquals(100, ConfigManager.config.hudOpacity);

        screen.finishOrSave();
        assertEquals(40, ConfigManager.config.hudOpacity);
        // The Format option is set with the enum HudFormat.PRETTY, but the config field holds the
        // lowercase string "pretty".
        assertEquals("pretty", ConfigManager.config.format);
        assertEquals(0x123456, ConfigManager.config.baseColor);
        String file = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("crystalanchorcounter.json"));
        // The colour is saved as a plain decimal int: 0x123456 is 1*16^5 + 2*16^4 + 3*16^3 +
        // 4*16^2 + 5*16 + 6 = 1193046. The whole file is passed as the failure message.
        assertTrue(file.contains("\"baseColor\": 1193046"), file);
        screen.method_25419();
        assertSame(PARENT, Host.CLIENT.field_1755);
    }

    @Test
    void resetPositionsClearsEveryCoordinateAndEditPositionsOpensTheEditor() {
        YACLScreen screen = (YACLScreen) open(SettingsScreenTest.class.getClassLoader());
        CounterConfig cfg = ConfigManager.config;
        // Chained assignment gives five sampled coordinate fields and both offsets nonzero values,
        // so the reset has something to clear. The coordinates are boxed Integers that the reset
        // sets to null, while the two offsets are checked through their sum.
        cfg.hudX = cfg.mainY = cfg.crystalGapX = cfg.anchorTimerY = cfg.consistencyX = 5;
        cfg.xOffset = cfg.yOffset = 3;
        screen.press((ButtonOption) screen.option("Reset Positions"));
        for (Integer v : Arrays.asList(cfg.hudX, cfg.mainY, cfg.crystalGapX, cfg.anchorTimerY, cfg.consistencyX)) assertNull(v);
        assertEquals(0, cfg.xOffset + cfg.yOffset);

        screen.press((ButtonOption) screen.option("Edit Positions"));
        assertInstanceOf(PositionEditorScreen.class, Host.CLIENT.field_1755);
    }

    @Test
    void withoutYaclTheFactoryGivesTheMissingDependencyScreenWhoseBackReturns() {
        ClassLoader parent = SettingsScreenTest.class.getClassLoader();
        ClassLoader withoutYacl = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("dev.isxander.")) throw new ClassNotFoundException(name);
                // Classes outside me.elroto. come from the parent, so types the test shares with
                // the mod, such as ModMenuApi and the screen type, are the same Class objects on
                // both sides.
                if (!name.startsWith("me.elroto.")) return super.loadClass(name, resolve);
                // The mod's own classes are defined again from the parent's .class bytes, so they
                // link through this loader and find YACL missing. The lock and findLoadedClass
                // stop a second define of the same name, which defineClass would reject with a
                // LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] b = in.readAllBytes();
                        return defineClass(name, b, 0, b.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        class_437 screen = open(withoutYacl);
        assertEquals("Missing Dependency", screen.method_25440().getString());
        // The new class_332 records every draw in drawn, and its entries are read back as text.
        class_332 ctx = new class_332();
        screen.method_25394(ctx, 0, 0, 0);
        List<String> drawn = ctx.drawn.stream().map(class_332.Drawn::text).toList();
        assertTrue(drawn.contains("Install YetAnotherConfigLib (YACL) to use the settings screen."), drawn.toString());

        class_4185 back = screen.method_25396().get(0);
        assertEquals("Back", back.method_25369().getString());
        // The press lands at one past the button's method_46426 and method_46427 values. That
        // point must fall on the button for Back to run and restore PARENT.
        screen.method_25402(new class_11909(back.method_46426() + 1, back.method_46427() + 1, 0), false);
        assertSame(PARENT, Host.CLIENT.field_1755);
    }
}
