// Stand-in for Minecraft's world (class_1937): block states by position, an unset position is air, and whether its
// dimension lets respawn anchors set spawn (the Nether) instead of exploding.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private static final class_2680 AIR = new class_2248().method_9564();

    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public boolean respawnAnchorWorks;

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public void method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    /**
     * The move flag is ignored in this stub.
     */
    public void method_8650(class_2338 pos, boolean move) {
        blocks.remove(pos);
    }
}
