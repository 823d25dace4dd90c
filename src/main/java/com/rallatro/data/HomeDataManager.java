package com.rallatro.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Handles per-player home data persistence as JSON.
 * <p>
 * Uses a lazy-load cache to avoid reading disk on every operation.
 * Data is saved to: {world_save}/sethome/{player-uuid}.json
 * PlayerHomeData objects are evicted from cache on player logout.
 */
public class HomeDataManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Unsynchronised HashMap; every reader and writer in this class goes through it, so
     * PlayerHomeData must be obtained via getPlayerData.
     */
    private static final Map<UUID, PlayerHomeData> cache = new HashMap<>();

    private static Path getDataDir() {
        // Needs a running server; getCurrentServer() returns null when none exists.
        return ServerLifecycleHooks.getCurrentServer()
                .m_129843_(LevelResource.f_78182_)
                .resolve("sethome");
    }

    private static Path getPlayerFile(UUID uuid) {
        return getDataDir().resolve(uuid.toString() + ".json");
    }

    /**
     * Returns the cached PlayerHomeData for a player, loading from disk if needed.
     */
    public static PlayerHomeData getPlayerData(UUID uuid) {
        // Never returns null: a missing or empty file yields a new empty PlayerHomeData, which
        // stays cached. An unreadable file throws and caches nothing, so no save overwrites it.
        return cache.computeIfAbsent(uuid, HomeDataManager::loadPlayerData);
    }

    private static PlayerHomeData loadPlayerData(UUID uuid) {
        Path file = getPlayerFile(uuid);
        if (Files.exists(file)) {
            try (Reader reader = new FileReader(file.toFile())) {
                PlayerHomeData data = GSON.fromJson(reader, PlayerHomeData.class);
                // Gson returns null for an empty file.
                return data != null ? data : new PlayerHomeData();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new PlayerHomeData();
    }

    /**
     * Persists a player's home data to disk.
     */
    public static void savePlayerData(UUID uuid) {
        PlayerHomeData data = cache.get(uuid);
        // Only cached data can be written, so a player never loaded has nothing to save.
        if (data == null) return;

        Path file = getPlayerFile(uuid);
        try {
            // Creates the sethome folder on the first save.
            Files.createDirectories(file.getParent());
            try (Writer writer = new FileWriter(file.toFile())) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the player from the in-memory cache.
     * Call this on player logout.
     */
    public static void evictPlayer(UUID uuid) {
        // Save first; once evicted, savePlayerData finds nothing to write.
        cache.remove(uuid);
    }

    /**
     * Clears the entire in-memory cache.
     */
    public static void clearCache() {
        cache.clear();
    }
}
