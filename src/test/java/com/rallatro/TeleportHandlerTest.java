/*
 * Tests the delayed /home teleport by advancing the stub server's ticks and watching Alex's
 * messages, position and TeleportHandler.isWaiting. A request announces 15 seconds and lands on
 * the 300th full tick, 20 ticks to a second, with a countdown message for each of the last five
 * seconds. The request is dropped on movement, death, a missing dimension or logout, and an
 * unknown name or a second request while waiting is refused at once.
 */
package com.rallatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallatro.data.HomeDataManager;
import com.rallatro.data.HomePosition;
import com.rallatro.data.PlayerHomeData;
import com.rallatro.handler.TeleportHandler;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

class TeleportHandlerTest extends ModTestBase {

    private static final String MOVED = "\u00a7cTeleportation cancelled! You moved.";

    @Test
    void homeTeleportsAfterExactly300Ticks() throws Exception {
        // The home is set in the end with distinct coordinates and angles, then Alex goes back to
        // the overworld origin so arrival shows in every field.
        alex.m_8999_(server.m_129880_(MinecraftServer.dimension("the_end")), 100, 50, -20, 90, 30);
        type(alex, "sethome base");
        alex.m_8999_(server.m_129880_(MinecraftServer.dimension("overworld")), 0, 64, 0, 0, 0);
        // Clearing leaves only what /home itself sends.
        alex.messages.clear();

        type(alex, "home base");
        // After 299 ticks Alex has not moved, yet the opening notice and all five countdown
        // messages have already arrived.
        server.tick(299);
        assertEquals(0, alex.m_20185_());
        assertEquals(List.of(
                "\u00a76Teleporting to '\u00a7ebase\u00a76' in \u00a7b15 \u00a76seconds. \u00a7cDo not move!",
                "\u00a76Teleporting in \u00a7b5\u00a76...", "\u00a76Teleporting in \u00a7b4\u00a76...",
                "\u00a76Teleporting in \u00a7b3\u00a76...", "\u00a76Teleporting in \u00a7b2\u00a76...",
                "\u00a76Teleporting in \u00a7b1\u00a76..."), alex.messages);

        // The 300th tick completes the move: dimension, position and view all come from the saved
        // home, and the waiting entry is removed.
        server.tick(1);
        assertEquals("\u00a7aTeleported to '\u00a7ebase\u00a7a'!", lastMessage(alex));
        assertEquals(MinecraftServer.dimension("the_end"), alex.m_9236_().m_46472_());
        assertEquals(List.of(100.0, 50.0, -20.0), List.of(alex.m_20185_(), alex.m_20186_(), alex.m_20189_()));
        assertEquals(List.of(90f, 30f), List.of(alex.m_146908_(), alex.m_146909_()));
        assertFalse(TeleportHandler.isWaiting(alex.m_20148_()));
    }

    @Test
    void startPhasesAloneDoNotCountDown() throws Exception {
        type(alex, "sethome base");
        type(alex, "home base");
        // Only START phases are posted, the same 300 that finish a teleport when paired with END,
        // so the countdown advances on END alone.
        for (int i = 0; i < 300; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        }
        assertTrue(TeleportHandler.isWaiting(alex.m_20148_()));
    }

    @Test
    void movingMoreThanThresholdOnOneAxisCancels() throws Exception {
        type(alex, "sethome base");
        type(alex, "home base");
        // A shift of 0.1 on x and z still leaves the request waiting after a tick; dropping y from
        // 64 to 63.8, a change of 0.2, then cancels it.
        alex.m_8999_(alex.m_9236_(), 0.1, 64, 0.1, 0, 0);
        server.tick(1);
        assertTrue(TeleportHandler.isWaiting(alex.m_20148_()));

        alex.m_8999_(alex.m_9236_(), 0.1, 63.8, 0.1, 0, 0);
        server.tick(1);
        assertEquals(MOVED, lastMessage(alex));
        assertFalse(TeleportHandler.isWaiting(alex.m_20148_()));
    }

    @Test
    void aSecondHomeWhileWaitingIsRefused() throws Exception {
        type(alex, "sethome base");
        type(alex, "home base");
        // The second request comes before any tick, while the first is still pending.
        type(alex, "home base");
        assertEquals("\u00a7cYou are already waiting to teleport! Don't move.", lastMessage(alex));
    }

    @Test
    void homeOfAnUnknownNameAnswersNotFound() throws Exception {
        // No sethome ran, so the name is unknown and no countdown may start.
        type(alex, "home base");
        assertEquals("\u00a7cHome '\u00a7ebase\u00a7c' not found. Use /homes to list your homes.", lastMessage(alex));
        assertFalse(TeleportHandler.isWaiting(alex.m_20148_()));
    }

    @Test
    void aDeadPlayersRequestIsDropped() throws Exception {
        type(alex, "sethome base");
        type(alex, "home base");
        // The stub's m_6084_ returns this flag; across the full 300 ticks no message arrives and
        // the request is gone.
        alex.alive = false;
        int before = alex.messages.size();
        server.tick(300);
        assertFalse(TeleportHandler.isWaiting(alex.m_20148_()));
        assertEquals(before, alex.messages.size());
    }

    @Test
    void aHomeInAMissingDimensionIsNotReached() throws Exception {
        // The home is put straight into the cached data, skipping sethome, with a dimension id for
        // which the stub server has no level, so m_129880_ returns null for it.
        HomeDataManager.getPlayerData(alex.m_20148_()).setHome("moon", new HomePosition("space:moon", 1, 2, 3, 0, 0));
        type(alex, "home moon");
        server.tick(300);
        // The error appears only when the countdown ends, and Alex stays in the overworld.
        assertEquals("\u00a7cError: Could not find dimension 'space:moon'.", lastMessage(alex));
        assertEquals(MinecraftServer.dimension("overworld"), alex.m_9236_().m_46472_());
        assertFalse(TeleportHandler.isWaiting(alex.m_20148_()));
    }

    @Test
    void loggingOutCancelsTheCountdownAndEvictsThePlayer() throws Exception {
        type(alex, "sethome base");
        type(alex, "home base");
        // Keeping the cached object lets the test check afterwards that getPlayerData builds a new
        // one, which shows logout evicted Alex.
        PlayerHomeData cached = HomeDataManager.getPlayerData(alex.m_20148_());
        server.logout(alex);

        assertEquals("\u00a7cTeleportation cancelled due to logout.", lastMessage(alex));
        assertFalse(TeleportHandler.isWaiting(alex.m_20148_()));
        // Eviction kept the saved home on disk.
        assertTrue(Files.readString(homesFile(alex)).contains("base"));
        assertNotSame(cached, HomeDataManager.getPlayerData(alex.m_20148_()));
        // The getPlayerData call above cached Alex again, and the stop in stopServer will not log
        // him out a second time, so the static cache is cleared here so it does not carry into the
        // next test.
        HomeDataManager.clearCache();
    }
}
