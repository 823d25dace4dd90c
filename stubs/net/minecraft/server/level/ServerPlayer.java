// Stand-in for the host (Minecraft 1.20.1): a player on the server. Each message it receives is
// printed as `NAME: text` and kept in messages.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public final String name;
    public final List<String> messages = new ArrayList<>();
    public boolean alive = true;
    private final UUID uuid;
    private ServerLevel level;
    private double x, y, z;
    private float yaw, pitch;

    /** Joins at 0 64 0 in the level, with the UUID an offline-mode server gives the name. */
    public ServerPlayer(String name, ServerLevel level) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        m_8999_(level, 0, 64, 0, 0, 0);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /**
     * Here a settable flag. In Minecraft it is false once health reaches zero or the entity is
     * removed.
     */
    public boolean m_6084_() {
        return alive;
    }

    public ServerLevel m_9236_() {
        return level;
    }

    public void m_213846_(Component message) {
        messages.add(message.text());
        System.out.println(name + ": " + message.text());
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
