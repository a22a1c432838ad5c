/*
 * Gives Mod Menu a factory for the settings screen. The factory first checks that YACL's main
 * class loads, then reaches CACConfigScreen.create by reflection, so that class is loaded only
 * once YACL is known to be present. Any failure, or a result that is not a screen, falls back to a
 * small screen that asks for YACL and offers a Back button.
 */
package me.elroto.crystalanchorcounter.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> {
            if (!hasClass("dev.isxander.yacl3.api.YetAnotherConfigLib")) {
                return new MissingDependencyScreen(parent);
            }
            try {
                // Looked up by name so that this class carries no direct link to CACConfigScreen
                // or its YACL imports.
                Class<?> cls = Class.forName("me.elroto.crystalanchorcounter.client.config.CACConfigScreen");
                Method m = cls.getMethod("create", class_437.class);
                Object screen = m.invoke(null, parent);
                // A null or non-screen result is not returned; control falls through to the
                // fallback screen.
                if (screen instanceof class_437 s) return s;
            } catch (Throwable t) {
                // Any Throwable, including a linkage error or an exception wrapped by invoke, is
                // printed and ends in the fallback screen.
                t.printStackTrace();
            }
            return new MissingDependencyScreen(parent);
        };
    }

    private static boolean hasClass(String name) {
        try {
            // Class.forName also initializes the class, and any Throwable, not only
            // ClassNotFoundException, counts as absent.
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static final class MissingDependencyScreen extends class_437 {
        private final class_437 parent;

        private MissingDependencyScreen(class_437 parent) {
            super(class_2561.method_43470("Missing Dependency"));
            this.parent = parent;
        }

        @Override
        protected void method_25426() {
            // The Back button returns to the parent through the same call that CACConfigScreen
            // uses to open the position editor.
            this.method_37063(
                    class_4185.method_46430(
                            class_2561.method_43470("Back"),
                            b -> class_310.method_1551().method_1507(parent)
                    ).method_46434(this.field_22789 / 2 - 75, this.field_22790 - 28, 150, 20).method_46431()
            );
        }

        @Override
        public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
            // Fills the whole area with 0xAA000000, partly transparent black in ARGB, before
            // drawing the message; the inherited draw runs last.
            ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
            ctx.method_27534(
                    this.field_22793,
                    class_2561.method_43470("Install YetAnotherConfigLib (YACL) to use the settings screen."),
                    this.field_22789 / 2,
                    this.field_22790 / 2 - 10,
                    0xFFFFFFFF
            );
            super.method_25394(ctx, mouseX, mouseY, delta);
        }
    }
}
