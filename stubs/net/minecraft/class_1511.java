// Stand-in for Minecraft's end crystal entity (class_1511).
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_2338 pos) {
        super(pos);
    }
}
