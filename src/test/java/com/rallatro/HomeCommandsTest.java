/*
 * Drives the home commands end to end on the stub server from ModTestBase: each test types lines
 * as Alex, then checks the chat reply and the player's JSON file under the world's sethome folder.
 * HomeDataManager.clearCache is called where the next read must come from disk rather than from
 * memory. SetHomeConfig.MAX_HOMES is static, so the test that changes it sets it back to 5 in a
 * finally block.
 */
package com.rallatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallatro.config.SetHomeConfig;
import com.rallatro.data.HomeDataManager;
import com.rallatro.data.HomePosition;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

class HomeCommandsTest extends ModTestBase {

    @Test
    void sethomeWritesEachHomeToTheJsonFile() throws Exception {
        // m_8999_ places Alex in the nether at 1.5 70 -3 with yaw 90 and pitch 10, so every field
        // of the saved base entry differs from the spawn values.
        alex.m_8999_(server.m_129880_(MinecraftServer.dimension("the_nether")), 1.5, 70, -3, 90, 10);
        type(alex, "sethome base");
        // With no name given, the reply shows the home is stored as 'home'.
        type(alex, "sethome");

        assertEquals("\u00a7aHome '\u00a7ehome\u00a7a' has been set!", lastMessage(alex));
        JsonObject homes = JsonParser.parseString(Files.readString(homesFile(alex)))
                .getAsJsonObject().getAsJsonObject("homes");
        // The key order base then home shows the file keeps homes in the order they were set, as
        // PlayerHomeData's LinkedHashMap does.
        assertEquals(List.of("base", "home"), List.copyOf(homes.keySet()));
        // Gson's lenient parser accepts the unquoted keys and single quotes, and number primitives
        // compare by double value, so 70 equals 70.0 in the file.
        assertEquals(JsonParser.parseString("{dimension: 'minecraft:the_nether', x: 1.5, y: 70, z: -3, yaw: 90, pitch: 10}"),
                homes.get("base"));
    }

    @Test
    void homesListsTheNamesOrSaysThereAreNone() throws Exception {
        type(alex, "homes");
        // This runs before any sethome, so the empty answer must come without a file on disk.
        assertEquals("\u00a7eYou have no homes set. Use /sethome <name> to create one.", lastMessage(alex));

        type(alex, "sethome base");
        type(alex, "sethome mine");
        type(alex, "homes");
        assertEquals("\u00a7aYour homes (2): \u00a7ebase\u00a77, \u00a7emine", lastMessage(alex));
    }

    @Test
    void delhomeRemovesTheHomeFromDisk() throws Exception {
        type(alex, "sethome base");
        type(alex, "sethome mine");
        type(alex, "delhome base");

        assertEquals("\u00a7aHome '\u00a7ebase\u00a7a' deleted.", lastMessage(alex));
        // Reading the file straight after delhome shows the removal is saved at once, not only in
        // the cache.
        assertFalse(Files.readString(homesFile(alex)).contains("base"));
        assertTrue(Files.readString(homesFile(alex)).contains("mine"));
    }

    @Test
    void delhomeOfAnUnknownNameAnswersNotFoundAndWritesNothing() throws Exception {
        type(alex, "delhome base");

        assertEquals("\u00a7cHome '\u00a7ebase\u00a7c' not found.", lastMessage(alex));
        // A delhome that finds nothing must not create the player's file at all.
        assertFalse(Files.exists(homesFile(alex)));
    }

    @Test
    void homesAreLoadedBackFromDisk() throws Exception {
        alex.m_8999_(alex.m_9236_(), 12, 80, -7, 45, -20);
        type(alex, "sethome base");
        // Dropping the cache makes getPlayerData parse the file, so the asserts below check the
        // JSON round trip, float angles included.
        HomeDataManager.clearCache();

        HomePosition base = HomeDataManager.getPlayerData(alex.m_20148_()).getHome("base");
        assertEquals("minecraft:overworld", base.getDimension());
        assertEquals(List.of(12.0, 80.0, -7.0), List.of(base.getX(), base.getY(), base.getZ()));
        assertEquals(List.of(45f, -20f), List.of(base.getYaw(), base.getPitch()));
    }

    @Test
    void anEmptyJsonFileLoadsAsNoHomes() throws Exception {
        // The file exists but holds zero bytes, and the load must treat that as no homes rather
        // than fail.
        Files.createDirectories(homesFile(alex).getParent());
        Files.writeString(homesFile(alex), "");

        type(alex, "homes");
        assertEquals("\u00a7eYou have no homes set. Use /sethome <name> to create one.", lastMessage(alex));
    }

    @Test
    void aFileThatCannotBeReadIsNeitherTakenForNoHomesNorOverwritten() throws Exception {
        type(alex, "sethome base");
        // Without this the next command would use the cached data and never touch the broken file.
        HomeDataManager.clearCache();
        String saved = Files.readString(homesFile(alex));
        Files.delete(homesFile(alex));
        Files.createDirectory(homesFile(alex)); // reading it fails with an I/O error
        // The failed read reaches the caller as UncheckedIOException instead of being taken for an
        // empty home list.
        assertThrows(UncheckedIOException.class, () -> type(alex, "homes"));

        Files.delete(homesFile(alex));
        Files.writeString(homesFile(alex), saved);
        // With the saved text restored, a later sethome must still keep base, so the failed read
        // left no empty cached entry that would overwrite the file.
        type(alex, "sethome mine");
        assertTrue(Files.readString(homesFile(alex)).contains("base"));
    }

    @Test
    void maxHomesRefusesANewNameButLetsOneBeOverwritten() throws Exception {
        // The stub IntValue turns a value outside its range back into the default, so 1 must lie
        // within the defined range for this test to mean anything.
        SetHomeConfig.MAX_HOMES.set(1);
        try {
            type(alex, "sethome base");
            // With one home set, a second name is over the cap of 1.
            type(alex, "sethome mine");
            assertEquals("\u00a7cYou have reached the maximum number of homes (1). Remove one first with /delhome <name>.",
                    lastMessage(alex));

            alex.m_8999_(alex.m_9236_(), 5, 64, 5, 0, 0);
            // Re-setting an existing name is allowed at the cap: it overwrites in place, so x
            // becomes 5 and the count stays 1.
            type(alex, "sethome base");
            assertEquals("\u00a7aHome '\u00a7ebase\u00a7a' has been set!", lastMessage(alex));
            assertEquals(5, HomeDataManager.getPlayerData(alex.m_20148_()).getHome("base").getX());
            assertEquals(1, HomeDataManager.getPlayerData(alex.m_20148_()).getHomeCount());
        } finally {
            SetHomeConfig.MAX_HOMES.set(5);
        }
    }

    @Test
    void everyCommandTypedOnTheConsoleIsRefused() throws Exception {
        for (String line : List.of("sethome base", "home base", "homes", "delhome base")) {
            // A source made with a null player is the console in the stub; a new one for each line
            // keeps failures to that command alone, and line is the assert message so a failing
            // case names itself.
            CommandSourceStack console = new CommandSourceStack(null);
            server.runCommand(console, line);
            assertEquals(List.of("This command can only be used by players."), console.failures, line);
        }
    }
}
