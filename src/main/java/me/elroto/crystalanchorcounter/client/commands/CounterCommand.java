/*
 * Builds the client-side /counter command tree: one toggle node and three choice nodes, each
 * writing one field of the shared ConfigManager.config. Every leaf that executes ends in
 * saveAndReply, so a change is written to disk before the player sees the confirmation. The choice
 * helper turns an enum's values into literal words through an id function. The same function names
 * the value in the reply, so the typed word and the echoed word match.
 */
package me.elroto.crystalanchorcounter.client.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;

import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.config.CounterConfig;
import me.elroto.crystalanchorcounter.client.util.HudFormat;
import me.elroto.crystalanchorcounter.client.util.Mode;
import me.elroto.crystalanchorcounter.client.util.Position;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * /counter toggle | mode &lt;live|avg|both&gt; | format &lt;short|long|pretty|chat&gt; |
 * position &lt;top_left|top_right|bottom_left|bottom_right|hotbar&gt;
 */
@Environment(EnvType.CLIENT)
public class CounterCommand {

    /**
     * Only leaves carry executes, so "counter" or "counter mode" alone has no command and
     * Brigadier rejects it with a syntax error.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("counter")
                .then(ClientCommandManager.literal("toggle").executes(ctx -> {
                    CounterConfig cfg = ConfigManager.config;
                    // A null setting hides the HUD, so toggling it turns the HUD on.
                    cfg.hudEnabled = cfg.hudEnabled == null || !cfg.hudEnabled;
                    // hudEnabled is non-null after the assignment above, so unboxing it here
                    // cannot fail.
                    return saveAndReply(ctx.getSource(), "HUD " + (cfg.hudEnabled ? "enabled" : "disabled"));
                }))
                .then(choice("mode", Mode.values(), m -> m.name().toLowerCase(Locale.ROOT), m -> ConfigManager.config.mode = m))
                .then(choice("format", HudFormat.values(), HudFormat::id, f -> ConfigManager.config.format = f.id()))
                .then(choice("position", Position.values(), p -> p.name().toLowerCase(Locale.ROOT), p -> ConfigManager.config.position = p)));
    }

    /** One literal per value under the setting's name; each sets the value, saves and answers. */
    private static <E> LiteralArgumentBuilder<FabricClientCommandSource> choice(
            String setting, E[] values, Function<E, String> id, Consumer<E> apply) {
        // Brigadier literals match exactly, so a word in another case, such as "PRETTY", never
        // reaches a leaf; mode and position words are lowercased names, so Mode.AVG is typed as
        // avg.
        LiteralArgumentBuilder<FabricClientCommandSource> node = ClientCommandManager.literal(setting);
        for (E value : values) {
            // Each loop pass captures its own value, so every leaf applies the value it was built
            // for.
            node.then(ClientCommandManager.literal(id.apply(value)).executes(ctx -> {
                // The apply lambdas read the static ConfigManager.config when run, not at
                // registration, so they write into whatever object the last load put there.
                apply.accept(value);
                return saveAndReply(ctx.getSource(), "Counter " + setting + " set to " + id.apply(value));
            }));
        }
        return node;
    }

    /**
     * save only prints failures, so the feedback is still sent and success returned when the file
     * could not be written.
     */
    private static int saveAndReply(FabricClientCommandSource source, String message) {
        ConfigManager.save();
        source.sendFeedback(class_2561.method_43470(message));
        // SINGLE_SUCCESS is 1, the result count Brigadier hands back from execute.
        return Command.SINGLE_SUCCESS;
    }
}
