// Stand-in for the host (Minecraft 1.20.1): a chat message as plain text, `§x` colour codes kept.
package net.minecraft.network.chat;

public record Component(String text) {
    public static Component m_237113_(String text) {
        return new Component(text);
    }
}
