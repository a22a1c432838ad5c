// Stand-in for Minecraft's respawn anchor block (class_4969): its charges property, 0 to 4, 0 by default, and whether a
// world is one where it sets spawn.
package net.minecraft;

import java.util.Map;

public class class_4969 extends class_2248 {
    public static final class_2769<Integer> field_23153 = new class_2769<>("charges");

    public static boolean method_27353(class_1937 world) {
        return world.respawnAnchorWorks;
    }

    @Override
    public class_2680 method_9564() {
        return new class_2680(this, Map.of(field_23153, 0));
    }
}
