// Stand-in for the game's main: does what Minecraft and Fabric Loader do to start the mod, then plays one short session.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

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

/**
 * Unlike the game's real entry point, this main opens no window and runs no game loop: it makes a
 * 427 by 240 client, starts each client entrypoint and registers client commands, then scripts one
 * session of two end crystals, one respawn anchor, a HUD render, twenty ticks 50 ms apart, the
 * command counter mode both and a second render, and last opens each modmenu entrypoint's config
 * screen.
 */
public final class Main {
    private static final class_1268 HAND = class_1268.field_5808;

    public static void main(String[] args) throws Exception {
        class_310 client = new class_310(427, 240);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());

        class_638 world = new class_638();
        class_746 player = new class_746(new class_2338(0, 64, 0));
        client.field_1724 = player;
        class_2248 obsidian = new class_2248();

        // Two crystals: placed on obsidian, loaded one block above, attacked, then gone
        for (int x = -1; x <= 1; x += 2) {
            class_2338 base = new class_2338(x, 63, 2);
            world.method_8501(base, obsidian.method_9564());
            use(world, player, class_1802.field_8301, base);
            class_1511 crystal = new class_1511(base.method_10084());
            ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(crystal, world);
            Thread.sleep(100);
            AttackEntityCallback.EVENT.invoker().interact(player, world, HAND, crystal, new class_3966());
            ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(crystal, world);
        }

        // One anchor: placed on obsidian, charged with glowstone, used with an empty hand
        class_2338 ground = new class_2338(0, 63, 4);
        world.method_8501(ground, obsidian.method_9564());
        class_2338 anchor = ground.method_10084();
        use(world, player, class_1802.field_23141, ground);
        world.method_8501(anchor, new class_4969().method_9564());
        use(world, player, class_1802.field_8801, anchor);
        world.method_8501(anchor, world.method_8320(anchor).method_11657(class_4969.field_23153, 1));
        use(world, player, class_1802.field_8162, anchor);
        world.method_8650(anchor, false);

        renderHud(client);
        for (int tick = 0; tick < 20; tick++) {
            Thread.sleep(50);
            ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
        System.out.println("> /counter mode both");
        dispatcher.execute("counter mode both", () -> client);
        renderHud(client);

        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
            System.out.println("Settings screen: " + client.field_1755.method_25440().getString());
        }
    }

    /** The player uses the item on the top face of the block at pos. */
    private static void use(class_638 world, class_746 player, class_1792 item, class_2338 pos) {
        player.method_6122(HAND, new class_1799(item));
        UseBlockCallback.EVENT.invoker().interact(player, world, HAND, new class_3965(pos, class_2350.field_11036));
    }

    private static void renderHud(class_310 client) {
        class_332 ctx = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, new class_9779());
        System.out.println("HUD:");
        for (class_332.Drawn d : ctx.drawn) {
            System.out.printf("  \"%s\" at (%d, %d) colour %08X%n", d.text(), d.x(), d.y(), d.color());
        }
    }
}
