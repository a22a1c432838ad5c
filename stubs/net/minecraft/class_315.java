// Stand-in for Minecraft's game options (class_315): the hide-GUI (F1) flag.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
