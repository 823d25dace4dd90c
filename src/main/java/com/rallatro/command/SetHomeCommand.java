/*
 * Adds /sethome with an optional single-word name defaulting to "home", storing the caller's
 * current dimension, coordinates, yaw and pitch under that name. The home limit is read from
 * SetHomeConfig on every call, then the record is written into the cached PlayerHomeData and saved
 * to disk at once.
 */
package com.rallatro.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.rallatro.config.SetHomeConfig;
import com.rallatro.data.HomeDataManager;
import com.rallatro.data.HomePosition;
import com.rallatro.data.PlayerHomeData;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class SetHomeCommand {

    /**
     * Registers the /sethome [name] command.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("sethome")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> execute(
                                ctx.getSource(),
                                StringArgumentType.getString(ctx, "name")
                        ))
                )
                .executes(ctx -> execute(ctx.getSource(), "home"))
        );
    }

    private static int execute(CommandSourceStack source, String name) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("This command can only be used by players."));
            return 0;
        }

        UUID uuid = player.m_20148_();
        PlayerHomeData data = HomeDataManager.getPlayerData(uuid);

        // With the default limit of 5 and five homes saved, a new name is refused, yet /sethome
        // with an existing name still succeeds and overwrites that home.
        int maxHomes = SetHomeConfig.MAX_HOMES.get();

        // Check home limit (skip limit check if overwriting an existing home)
        if (!data.hasHome(name) && data.getHomeCount() >= maxHomes) {
            player.m_213846_(Component.m_237113_(
                    "\u00a7cYou have reached the maximum number of homes (" + maxHomes
                            + "). Remove one first with /delhome <name>."));
            return 0;
        }

        // Capture current position
        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        // The dimension is kept as its resource location text, which TeleportHandler later parses
        // back into a level key.
        HomePosition pos = new HomePosition(
                dimension,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                player.m_146908_(), // yaw
                player.m_146909_()  // pitch
        );

        data.setHome(name, pos);
        // Saving must follow setHome: the save writes the cached object returned by getPlayerData,
        // so the new entry is already in it.
        HomeDataManager.savePlayerData(uuid);

        player.m_213846_(Component.m_237113_("\u00a7aHome '\u00a7e" + name + "\u00a7a' has been set!"));
        return 1;
    }
}
