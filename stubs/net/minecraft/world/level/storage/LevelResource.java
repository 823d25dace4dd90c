// Stand-in for the host (Minecraft 1.20.1): a place in the world's save folder; f_78182_ is its root.
package net.minecraft.world.level.storage;

public record LevelResource(String path) {
    public static final LevelResource f_78182_ = new LevelResource(".");
}
