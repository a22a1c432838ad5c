// Stand-in for Minecraft's screen (class_437): title, size, buttons, and the mouse events a click presses them with.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    private final class_2561 title;
    private final List<class_4185> buttons = new ArrayList<>();
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_25440() {
        return title;
    }

    public List<class_4185> method_25396() {
        return buttons;
    }

    /** Called by the client when the screen is shown: sizes it and runs its init. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (class_4185 b : buttons) b.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Presses the first button under a left click, without the focus and dragging Minecraft sets.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_4185 b : buttons) {
            if (click.method_74245() == 0 && b.method_25405(click.comp_4798(), click.comp_4799())) {
                b.method_25306();
                return true;
            }
        }
        return false;
    }

    /**
     * This and the drag handler return false; Minecraft forwards both to the focused widget.
     */
    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return false;
    }
}
