// Stand-in for Minecraft's item registry (class_1802): air, respawn anchor, end crystal and glowstone.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792();
    public static final class_1792 field_23141 = new class_1792();
    public static final class_1792 field_8301 = new class_1792();
    public static final class_1792 field_8801 = new class_1792();

    private class_1802() {}
}
