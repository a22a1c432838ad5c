// Stand-in for Minecraft's client player (class_746): shows each chat line on the console as it arrives.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_2338 pos) {
        super(pos);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        super.method_7353(message, overlay);
        System.out.println("[chat] " + message.getString());
    }
}
