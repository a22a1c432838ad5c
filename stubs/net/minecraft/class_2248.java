// Stand-in for Minecraft's block (class_2248): its default state.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    public class_2680 method_9564() {
        return new class_2680(this, Map.of());
    }
}
