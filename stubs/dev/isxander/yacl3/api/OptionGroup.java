// Stand-in for YACL's option group: a named list of options.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public final class OptionGroup {
    private final List<Option<?>> options;

    private OptionGroup(List<Option<?>> options) {
        this.options = options;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public List<Option<?>> options() {
        return options;
    }

    public static final class Builder {
        private final List<Option<?>> options = new ArrayList<>();

        /**
         * The name is ignored here, as is the description below; YACL shows them as the group's
         * header.
         */
        public Builder name(class_2561 name) {
            return this;
        }

        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public OptionGroup build() {
            return new OptionGroup(options);
        }
    }
}
