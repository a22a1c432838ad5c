// Stand-in for YACL's settings screen: finds options by name, presses button options, saves and closes back to the parent.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import net.minecraft.class_310;
import net.minecraft.class_437;

public class YACLScreen extends class_437 {
    public final YetAnotherConfigLib config;
    private final class_437 parent;

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    /** The option with this name, in any category, or null. */
    public Option<?> option(String name) {
        for (ConfigCategory c : config.categories()) {
            for (OptionGroup g : c.groups()) {
                for (Option<?> o : g.options()) {
                    if (o.name().getString().equals(name)) return o;
                }
            }
        }
        return null;
    }

    public void press(ButtonOption button) {
        button.action().accept(this, button);
    }

    /** Applies every pending value through its binding, then runs the save callback. */
    public void finishOrSave() {
        for (ConfigCategory c : config.categories()) {
            for (OptionGroup g : c.groups()) {
                g.options().forEach(Option::applyValue);
            }
        }
        config.saveFunction().run();
    }

    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
