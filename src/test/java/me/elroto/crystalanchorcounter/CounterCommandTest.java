/*
 * Runs /counter through the dispatcher Host registered and checks three effects of each
 * subcommand: the field in ConfigManager.config, the saved JSON and the feedback line in the fake
 * player's chat. The second test shows that rejected input throws before any handler runs, so no
 * chat line is added.
 */
package me.elroto.crystalanchorcounter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.List;

import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.util.Mode;
import me.elroto.crystalanchorcounter.client.util.Position;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class CounterCommandTest {
    /**
     * Returns the newest chat line, which is the reply only if the command sent one; a silent
     * command would return an older line.
     */
    private static String type(String command) throws CommandSyntaxException {
        Host.COMMANDS.execute(command, () -> Host.CLIENT);
        List<String> chat = Host.PLAYER.chat;
        return chat.get(chat.size() - 1);
    }

    private static String saved() throws Exception {
        return Files.readString(FabricLoader.getInstance().getConfigDir().resolve("crystalanchorcounter.json"));
    }

    @Test
    void eachSubcommandChangesTheSettingSavesAndAnswers() throws Exception {
        // Expects the HUD to start enabled, as the default config leaves it.
        assertEquals("HUD disabled", type("counter toggle"));
        assertEquals(false, ConfigManager.config.hudEnabled);
        assertTrue(saved().contains("\"hudEnabled\": false"));
        assertEquals("HUD enabled", type("counter toggle"));

        assertEquals("Counter mode set to avg", type("counter mode avg"));
        assertEquals(Mode.AVG, ConfigManager.config.mode);
        assertEquals("Counter format set to pretty", type("counter format pretty"));
        // format keeps the id string, while mode and position keep enum constants.
        assertEquals("pretty", ConfigManager.config.format);
        assertEquals("Counter position set to top_left", type("counter position top_left"));
        assertEquals(Position.TOP_LEFT, ConfigManager.config.position);
        // Enums are saved by constant name in upper case, though the command word is lower case.
        assertTrue(saved().contains("\"position\": \"TOP_LEFT\""));
    }

    @Test
    void anUnknownOrIncompleteCommandIsRefused() {
        int chat = Host.PLAYER.chat.size();
        // Two incomplete paths, an unknown value, a word in the wrong case and an unknown
        // subcommand.
        for (String bad : List.of("counter", "counter mode", "counter mode fast", "counter format PRETTY", "counter reset")) {
            assertThrows(CommandSyntaxException.class, () -> Host.COMMANDS.execute(bad, () -> Host.CLIENT), bad);
        }
        assertEquals(chat, Host.PLAYER.chat.size());
    }
}
