// Stand-in for the host (Minecraft 1.20.1): a player; ServerPlayer holds what the mod calls.
package net.minecraft.world.entity.player;

public abstract class Player {
}
