// Stand-in for YACL's option: a name and a binding; a pending value set on the screen is applied through the binding.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public interface Option<T> {
    class_2561 name();

    Binding<T> binding();

    ControllerBuilder<T> controller();

    T pendingValue();

    void requestSet(T value);

    void applyValue();

    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    final class Builder<T> {
        private class_2561 name;
        private Binding<T> binding;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * The description is dropped here; YACL keeps it.
         */
        public Builder<T> description(OptionDescription description) {
            return this;
        }

        public Builder<T> binding(T def, Supplier<T> getter, Consumer<T> setter) {
            return binding(Binding.generic(def, getter, setter));
        }

        public Builder<T> binding(Binding<T> binding) {
            this.binding = binding;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            Impl<T> option = new Impl<>(name, binding);
            option.controller = controller.apply(option);
            return option;
        }
    }

    /** The option that both builders make; its pending value starts at the bound setting. */
    class Impl<T> implements Option<T> {
        private final class_2561 name;
        private final Binding<T> binding;
        private ControllerBuilder<T> controller;
        private T pendingValue;

        Impl(class_2561 name, Binding<T> binding) {
            this.name = name;
            this.binding = binding;
            this.pendingValue = binding.getValue();
        }

        public class_2561 name() { return name; }
        public Binding<T> binding() { return binding; }
        public ControllerBuilder<T> controller() { return controller; }
        public T pendingValue() { return pendingValue; }
        /**
         * Here requestSet only stores the value. YACL also notifies the option's listeners of the
         * change.
         */
        public void requestSet(T value) { pendingValue = value; }
        public void applyValue() { binding.setValue(pendingValue); }
    }
}
