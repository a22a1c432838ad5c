// Stand-in for YACL's colour controller.
package dev.isxander.yacl3.api.controller;

import java.awt.Color;

import dev.isxander.yacl3.api.Option;

public final class ColorControllerBuilder implements ControllerBuilder<Color> {
    /**
     * The option is ignored here; YACL's builder keeps it.
     */
    public static ColorControllerBuilder create(Option<Color> option) {
        return new ColorControllerBuilder();
    }
}
