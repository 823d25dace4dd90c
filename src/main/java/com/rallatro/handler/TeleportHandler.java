/*
 * Runs delayed home teleports. startTeleport stores one request per player UUID along with the
 * start position. Each server tick counts every request down, dropping it if the player died or
 * moved, announcing the final five seconds, and teleporting at zero. The static pending map is
 * shared by the static methods HomeCommand calls and the instance event handlers on the Forge bus.
 * On logout the request is dropped and the player's home data is saved, then evicted from
 * HomeDataManager's cache.
 */
package com.rallatro.handler;

import com.rallatro.data.HomeDataManager;
import com.rallatro.data.HomePosition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Manages pending teleportations with a 15-second countdown.
 * <p>
 * Uses an O(1) HashMap keyed by player UUID for fast lookup and mutation.
 */
public class TeleportHandler {

    /** Teleportation delay in game ticks (20 ticks = 1 second). */
    private static final int TELEPORT_DELAY_TICKS = 300; // 15 seconds

    /** Maximum allowed movement (blocks) before the teleportation is cancelled. */
    private static final double MOVE_THRESHOLD = 0.15;

    /**
     * Holds the live player object, so each tick's movement and aliveness checks read the player's
     * current state against coordinates captured once at construction.
     */
    private static class TeleportRequest {
        final ServerPlayer player;
        final HomePosition destination;
        final String homeName;
        final double startX, startY, startZ;
        int ticksRemaining;

        TeleportRequest(ServerPlayer player, String homeName, HomePosition destination) {
            this.player = player;
            this.homeName = homeName;
            this.destination = destination;
            this.ticksRemaining = TELEPORT_DELAY_TICKS;
            this.startX = player.m_20185_();
            this.startY = player.m_20186_();
            this.startZ = player.m_20189_();
        }

        /**
         * Each axis is compared on its own, not by distance: a step of 0.1 on both x and z (about
         * 0.14 diagonally) keeps the request, while 0.2 on x alone cancels it. Vertical movement
         * such as falling counts too.
         */
        boolean hasMoved() {
            return Math.abs(player.m_20185_() - startX) > MOVE_THRESHOLD
                    || Math.abs(player.m_20186_() - startY) > MOVE_THRESHOLD
                    || Math.abs(player.m_20189_() - startZ) > MOVE_THRESHOLD;
        }
    }

    /** Keyed by player UUID for O(1) lookup and removal. */
    private static final Map<UUID, TeleportRequest> pending = new HashMap<>();

    // =========================================================================
    // Public API
    // =========================================================================

    public static void startTeleport(ServerPlayer player, String name, HomePosition pos) {
        // A second request for the same UUID replaces the first and restarts the count from 300.
        pending.put(player.m_20148_(), new TeleportRequest(player, name, pos));
    }

    public static boolean isWaiting(UUID uuid) {
        return pending.containsKey(uuid);
    }

    public static void cancelTeleport(UUID uuid) {
        pending.remove(uuid);
    }

    // =========================================================================
    // Event Handlers
    // =========================================================================

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in two phases, so counting only END keeps the countdown at one step
        // per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        // An explicit iterator lets entries be removed while looping without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, TeleportRequest>> iter = pending.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, TeleportRequest> entry = iter.next();
            UUID uuid = entry.getKey();
            TeleportRequest req = entry.getValue();

            // Remove if the player is no longer alive
            if (!req.player.m_6084_()) {
                // A dead player's request is dropped with no message and no teleport.
                iter.remove();
                continue;
            }

            // Cancel if the player moved
            if (req.hasMoved()) {
                req.player.m_213846_(Component.m_237113_("\u00a7cTeleportation cancelled! You moved."));
                iter.remove();
                continue;
            }

            req.ticksRemaining--;

            // Starting from 300, the message appears at 100, 80, 60, 40 and 20 ticks left, showing
            // 5 down to 1; at 0, secondsLeft is 0, so none is sent.
            int secondsLeft = req.ticksRemaining / 20;
            int remainder = req.ticksRemaining % 20;
            if (remainder == 0 && secondsLeft > 0 && secondsLeft <= 5) {
                req.player.m_213846_(Component.m_237113_(
                        "\u00a76Teleporting in \u00a7b" + secondsLeft + "\u00a76..."));
            }

            // The entry is removed even if performTeleport found no dimension, so a failed
            // teleport is not retried.
            if (req.ticksRemaining <= 0) {
                performTeleport(req);
                HomeDataManager.savePlayerData(uuid);
                iter.remove();
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID uuid = player.m_20148_();
            if (pending.remove(uuid) != null) {
                player.m_213846_(Component.m_237113_("\u00a7cTeleportation cancelled due to logout."));
            }
            // Flush player data to disk and evict from cache
            HomeDataManager.savePlayerData(uuid);
            // Eviction must come after the save, because savePlayerData reads from the cache and
            // writes nothing once the entry is gone.
            HomeDataManager.evictPlayer(uuid);
        }
    }

    // =========================================================================
    // Internal Helpers
    // =========================================================================

    private static void performTeleport(TeleportRequest req) {
        ServerPlayer player = req.player;
        HomePosition pos = req.destination;

        ResourceKey<Level> dimKey = ResourceKey.m_135785_(
                Registries.f_256858_,
                new ResourceLocation(pos.getDimension())
        );

        ServerLevel targetLevel = ServerLifecycleHooks.getCurrentServer().m_129880_(dimKey);
        // A dimension that does not exist on this server yields only an error message, and the
        // player stays where they are.
        if (targetLevel == null) {
            player.m_213846_(Component.m_237113_(
                    "\u00a7cError: Could not find dimension '" + pos.getDimension() + "'."));
            return;
        }

        player.m_8999_(
                targetLevel,
                pos.getX(), pos.getY(), pos.getZ(),
                pos.getYaw(), pos.getPitch()
        );

        player.m_213846_(Component.m_237113_(
                "\u00a7aTeleported to '\u00a7e" + req.homeName + "\u00a7a'!"));
    }
}
