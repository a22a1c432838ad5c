// Stand-in for YACL's button option: an action run with the settings screen and the option when pressed.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.BiConsumer;

import net.minecraft.class_2561;

public interface ButtonOption extends Option<BiConsumer<YACLScreen, ButtonOption>> {
    BiConsumer<YACLScreen, ButtonOption> action();

    static Builder createBuilder() {
        return new Builder();
    }

    final class Builder {
        private class_2561 name;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * The description is dropped here; YACL keeps it for the option's tooltip.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            return new Button(name, action);
        }
    }

    final class Button extends Option.Impl<BiConsumer<YACLScreen, ButtonOption>> implements ButtonOption {
        Button(class_2561 name, BiConsumer<YACLScreen, ButtonOption> action) {
            super(name, Binding.generic(action, () -> action, v -> {}));
        }

        public BiConsumer<YACLScreen, ButtonOption> action() {
            return pendingValue();
        }
    }
}
