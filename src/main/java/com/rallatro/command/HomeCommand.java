/*
 * Adds the /home, /homes and /delhome commands, each taking an optional single-word name that
 * defaults to "home". Every handler first rejects non-player sources, then fetches the caller's
 * cached PlayerHomeData from HomeDataManager by UUID. /home does not teleport directly; it queues
 * a request in TeleportHandler, whose server tick performs the delayed move. Each handler returns
 * 1 on success and 0 when it refuses, and Brigadier receives that as the command result.
 */
package com.rallatro.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.rallatro.data.HomeDataManager;
import com.rallatro.data.HomePosition;
import com.rallatro.data.PlayerHomeData;
import com.rallatro.handler.TeleportHandler;

import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class HomeCommand {

    /**
     * Registers /home, /homes, and /delhome commands.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /home [name] - start 15s teleportation countdown
        dispatcher.register(Commands.m_82127_("home")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> execute(
                                ctx.getSource(),
                                StringArgumentType.getString(ctx, "name")
                        ))
                )
                .executes(ctx -> execute(ctx.getSource(), "home"))
        );

        // /homes - list all homes
        dispatcher.register(Commands.m_82127_("homes")
                .executes(ctx -> listHomes(ctx.getSource()))
        );

        // /delhome [name] - delete a home
        dispatcher.register(Commands.m_82127_("delhome")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> deleteHome(
                                ctx.getSource(),
                                StringArgumentType.getString(ctx, "name")
                        ))
                )
                .executes(ctx -> deleteHome(ctx.getSource(), "home"))
        );
    }

    /**
     * Does not move the player; it only queues a request that TeleportHandler completes after its
     * countdown, using the position the home held when the command ran.
     */
    private static int execute(CommandSourceStack source, String name) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("This command can only be used by players."));
            return 0;
        }

        UUID uuid = player.m_20148_();
        PlayerHomeData data = HomeDataManager.getPlayerData(uuid);
        HomePosition pos = data.getHome(name);

        if (pos == null) {
            player.m_213846_(Component.m_237113_("\u00a7cHome '\u00a7e" + name + "\u00a7c' not found. Use /homes to list your homes."));
            return 0;
        }

        // Without this check, a repeat /home would replace the pending request and restart the
        // countdown from the player's new position.
        if (TeleportHandler.isWaiting(uuid)) {
            player.m_213846_(Component.m_237113_("\u00a7cYou are already waiting to teleport! Don't move."));
            return 0;
        }

        TeleportHandler.startTeleport(player, name, pos);
        // The 15 seconds in this text is written out separately from the handler's 300-tick delay,
        // so changing one does not change the other.
        player.m_213846_(Component.m_237113_("\u00a76Teleporting to '\u00a7e" + name + "\u00a76' in \u00a7b15 \u00a76seconds. \u00a7cDo not move!"));

        return 1;
    }

    private static int listHomes(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("This command can only be used by players."));
            return 0;
        }

        UUID uuid = player.m_20148_();
        PlayerHomeData data = HomeDataManager.getPlayerData(uuid);
        Set<String> names = data.getHomeNames();

        if (names.isEmpty()) {
            player.m_213846_(Component.m_237113_("\u00a7eYou have no homes set. Use /sethome <name> to create one."));
        } else {
            // The separator switches to gray for the comma and back to yellow, so homes a and b
            // render as a§7, §eb.
            StringJoiner joiner = new StringJoiner("\u00a77, \u00a7e");
            names.forEach(joiner::add);
            player.m_213846_(Component.m_237113_(
                    "\u00a7aYour homes (" + names.size() + "): \u00a7e" + joiner));
        }

        // Returns success even when the list is empty; only a non-player source counts as a
        // failure here.
        return 1;
    }

    private static int deleteHome(CommandSourceStack source, String name) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("This command can only be used by players."));
            return 0;
        }

        UUID uuid = player.m_20148_();
        PlayerHomeData data = HomeDataManager.getPlayerData(uuid);

        // Disk is written only when a home was actually removed; a missing name changes nothing
        // and returns 0.
        if (data.removeHome(name)) {
            HomeDataManager.savePlayerData(uuid);
            player.m_213846_(Component.m_237113_("\u00a7aHome '\u00a7e" + name + "\u00a7a' deleted."));
            return 1;
        } else {
            player.m_213846_(Component.m_237113_("\u00a7cHome '\u00a7e" + name + "\u00a7c' not found."));
            return 0;
        }
    }
}
