// Stand-in for the host (Minecraft 1.20.1): who typed a command, a player or the console (null).
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    private final ServerPlayer player;
    /** Failures sent to the console, each also printed as `Server: text`. */
    public final List<String> failures = new ArrayList<>();

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public void m_81352_(Component message) {
        if (player != null) {
            player.m_213846_(message);
            return;
        }
        failures.add(message.text());
        System.out.println("Server: " + message.text());
    }
}
