/*
 * Checks start-up through the real Fabric entrypoints: exactly one client entrypoint, the mod's
 * class, whose initializer writes the settings file, registers /counter and hooks HUD rendering.
 * One command and one render then show that the command and the HUD share ConfigManager.config.
 * The modmenu entrypoint must resolve to ModMenuIntegration.
 */
package me.elroto.crystalanchorcounter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.elroto.crystalanchorcounter.client.CrystalAnchorCounterClient;
import me.elroto.crystalanchorcounter.client.config.ModMenuIntegration;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void fabricCreatesTheEntrypointsAndTheModLoadsItsConfigCommandAndHud() throws Exception {
        class_310 client = new class_310(427, 240);
        Path file = FabricLoader.getInstance().getConfigDir().resolve("crystalanchorcounter.json");
        // Deleted first, so the assert below proves start-up wrote the file.
        Files.deleteIfExists(file);

        List<ClientModInitializer> mods = FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class);
        assertEquals(1, mods.size());
        assertInstanceOf(CrystalAnchorCounterClient.class, mods.get(0));
        mods.get(0).onInitializeClient();
        // load writes the defaults back even when no file was there.
        assertTrue(Files.exists(file));

        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Fires the registration callback into a new dispatcher, separate from Host.COMMANDS.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        // Gives this client a player before the command and the render run.
        client.field_1724 = new class_746(new class_2338(0, 64, 0));
        dispatcher.execute("counter format long", () -> client);
        class_332 ctx = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, new class_9779());
        // The long layout shows that the command's change reached the config the HUD reads.
        assertEquals("Crystals: 0 | Anchors: 0", ctx.drawn.get(0).text());

        List<ModMenuApi> menus = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
        assertInstanceOf(ModMenuIntegration.class, menus.get(0));
    }
}
