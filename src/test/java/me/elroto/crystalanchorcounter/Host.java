/*
 * Stands in for the game in the tests. The static initializer deletes the settings file, runs
 * every client entrypoint once per JVM, registers the mod's commands into COMMANDS and gives the
 * client its player. The helpers fire the Fabric events the mod listens to with the shared CLIENT,
 * WORLD and PLAYER: block use, entity load and unload, attack, tick end and HUD render. They then
 * read back what the HUD drew. Settings and the mod's own state carry across test classes, so
 * tests reset them with freshConfig and settle.
 */
package me.elroto.crystalanchorcounter;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.util.List;

import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.config.CounterConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1511;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4969;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/** The game's side in the tests: starts the mod once per test JVM and fires the events it listens to. */
final class Host {
    static final class_1268 HAND = class_1268.field_5808;
    /**
     * Built with 427 and 240, the screen size the HUD tests work positions out against.
     */
    static final class_310 CLIENT = new class_310(427, 240);
    static final class_638 WORLD = new class_638();
    static final class_746 PLAYER = new class_746(new class_2338(0, 64, 0));
    static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();

    static {
        try {
            // Removed before the entrypoints run, so the mod's load finds no file and starts from
            // defaults.
            Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("crystalanchorcounter.json"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        ClientCommandRegistrationCallback.EVENT.invoker().register(COMMANDS, new class_7157());
        // Set after start-up; HudTest expects nothing to be drawn while this is null.
        CLIENT.field_1724 = PLAYER;
    }

    private Host() {}

    /** Default settings, after the mod has loaded its own. */
    static CounterConfig freshConfig() {
        // Only swaps the object in memory; the file keeps its last saved contents until something
        // calls save.
        return ConfigManager.config = new CounterConfig();
    }

    static void use(class_1792 item, class_2338 pos, class_2350 face) {
        // The item goes into HAND first, because the use callback sees what the player holds.
        PLAYER.method_6122(HAND, new class_1799(item));
        UseBlockCallback.EVENT.invoker().interact(PLAYER, WORLD, HAND, new class_3965(pos, face));
    }

    /** Places a crystal on the block at base; the crystal loads at spawn. */
    static class_1511 placeCrystal(class_2338 base, class_2338 spawn) {
        // A plain block is set at base before the item is used on its field_11036 face; the
        // crystal entity is then loaded at spawn.
        WORLD.method_8501(base, new class_2248().method_9564());
        use(class_1802.field_8301, base, class_2350.field_11036);
        return load(spawn);
    }

    static class_1511 load(class_2338 pos) {
        class_1511 crystal = new class_1511(pos);
        ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(crystal, WORLD);
        return crystal;
    }

    static void attack(class_1511 crystal) {
        AttackEntityCallback.EVENT.invoker().interact(PLAYER, WORLD, HAND, crystal, new class_3966());
    }

    static void unload(class_1511 crystal) {
        ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(crystal, WORLD);
    }

    /** A crystal placed at x, z, attacked and gone. */
    static void breakCrystal(int x, int z) {
        class_2338 base = new class_2338(x, 63, z);
        class_1511 crystal = placeCrystal(base, base.method_10084());
        attack(crystal);
        unload(crystal);
    }

    /** Sets a respawn anchor with these charges at x, 64, z. */
    static class_2338 anchor(int x, int z, int charges) {
        class_2338 pos = new class_2338(x, 64, z);
        WORLD.method_8501(pos, new class_4969().method_9564().method_11657(class_4969.field_23153, charges));
        return pos;
    }

    /** Uses the block at pos with an empty hand. */
    static void detonate(class_2338 pos) {
        use(class_1802.field_8162, pos, class_2350.field_11036);
    }

    /** Waits until the live window is empty. */
    static void settle() throws InterruptedException {
        // Sleeps just over a second of wall-clock time, then runs one tick so the mod gets a tick
        // after the time has passed.
        Thread.sleep(1001);
        ticks(1);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            // World tick end comes before client tick end, once per simulated tick.
            ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(WORLD);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        }
    }

    static List<class_332.Drawn> render() {
        // A new context per call, so drawn holds only this frame's draws.
        class_332 ctx = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, new class_9779());
        return ctx.drawn;
    }

    static List<String> hud() {
        return render().stream().map(class_332.Drawn::text).toList();
    }

    /** The first HUD line that starts with prefix. */
    static String line(String prefix) {
        return hud().stream().filter(s -> s.startsWith(prefix)).findFirst().orElseThrow();
    }

    /** The live crystal and anchor counts of the main line (short format, live mode). */
    static int[] live() {
        // Splits on " | "; any format other than short makes parseInt throw.
        String[] parts = hud().get(0).split(" \\| ");
        return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) };
    }
}
