// Stand-in for Minecraft's draw context (class_332): keeps what is drawn, in order, for the host side to read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One drawn string, or a fill (text null) at its top left corner. */
    public record Drawn(String text, int x, int y, int color, boolean shadow) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        method_51433(textRenderer, text, x, y, color, true);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(text, x, y, color, shadow));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn(null, x1, y1, color, false));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        method_25303(textRenderer, s, centerX - textRenderer.method_1727(s) / 2, y, color);
    }
}
