// Stand-in for Minecraft's entity (class_1297): network id, UUID and block position.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    /**
     * Fixed at construction here, unlike Minecraft, where entities move.
     */
    private final class_2338 pos;

    public class_1297(class_2338 pos) {
        this.pos = pos;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return pos;
    }
}
