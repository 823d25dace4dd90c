// Stand-in for the host's start (a Minecraft 1.20.1 server with Forge 47): loads the mod on a world
// folder (first argument, default `world`) and runs the lines typed on standard input (README).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.rallatro.RallaTro;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class Main {

    /**
     * Unlike the game's Main, which starts a dedicated server from its options, this reads
     * standard input: login, move, wait, die and logout act on one simulated player, and any other
     * line runs as a command.
     */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        new RallaTro();
        server.start();

        ServerPlayer player = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (player == null && words[0].matches("move|die|logout")) {
                System.out.println("No player is logged in.");
                continue;
            }
            switch (words[0]) {
                case "" -> { }
                case "login" -> player = server.login(words[1]);
                case "move" -> {
                    ServerLevel level = words.length > 6
                            ? server.m_129880_(MinecraftServer.dimension(words[6])) : player.m_9236_();
                    boolean turned = words.length > 5;
                    if (level == null) {
                        System.out.println("No such dimension: " + words[6]);
                        continue;
                    }
                    player.m_8999_(level, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                            Double.parseDouble(words[3]), turned ? Float.parseFloat(words[4]) : player.m_146908_(),
                            turned ? Float.parseFloat(words[5]) : player.m_146909_());
                }
                case "wait" -> server.tick(Integer.parseInt(words[1]));
                case "die" -> player.alive = false;
                case "logout" -> {
                    server.logout(player);
                    player = null;
                }
                default -> {
                    boolean chat = line.startsWith("/");
                    try {
                        server.runCommand(new CommandSourceStack(chat ? player : null), chat ? line.substring(1) : line);
                    } catch (CommandSyntaxException | RuntimeException e) {
                        System.out.println(e.getMessage());
                    }
                }
            }
        }
        server.stop();
    }
}
