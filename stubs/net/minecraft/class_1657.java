// Stand-in for Minecraft's player (class_1657): the stacks in its hands and its chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1657 extends class_1297 {
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    public final List<String> chat = new ArrayList<>();

    public class_1657(class_2338 pos) {
        super(pos);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    /** Adds a line to this player's chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        // The overlay flag is ignored in this stub.
        chat.add(message.getString());
    }
}
