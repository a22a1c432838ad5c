// Stand-in for Minecraft's client (class_310): the one instance, its window, options, text renderer, player and screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    private final class_1041 window;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;

    public class_310(int scaledWidth, int scaledHeight) {
        this.window = new class_1041(scaledWidth, scaledHeight);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Sets the current screen and initialises it at the window's scaled size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }
}
