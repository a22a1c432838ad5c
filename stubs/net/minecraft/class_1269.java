// Stand-in for Minecraft's action result (class_1269): PASS lets the next listener and the game act.
package net.minecraft;

public enum class_1269 {
    field_5811
}
