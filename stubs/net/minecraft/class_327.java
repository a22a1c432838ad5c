// Stand-in for Minecraft's text renderer (class_327): font height 9 and a fixed advance of 6 per character.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
