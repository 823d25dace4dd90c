package com.rallatro;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The mod, constructed once as Forge does, on a server started on a new world with Alex in. */
abstract class ModTestBase {

    static {
        // Static, so the mod is built once for all tests while each test gets its own server.
        new RallaTro();
    }

    /**
     * A new world folder per test, so no homes file carries over.
     */
    @TempDir
    Path world;
    MinecraftServer server;
    ServerPlayer alex;

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(world);
        server.start();
        alex = server.login("Alex");
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** The player types a command, without its slash. */
    void type(ServerPlayer player, String line) throws CommandSyntaxException {
        server.runCommand(new CommandSourceStack(player), line);
    }

    String lastMessage(ServerPlayer player) {
        // Throws if the player has received no message yet.
        return player.messages.get(player.messages.size() - 1);
    }

    Path homesFile(ServerPlayer player) {
        // The mod keeps each player's homes here: sethome/<uuid>.json under the world folder.
        return world.resolve("sethome").resolve(player.m_20148_() + ".json");
    }
}
