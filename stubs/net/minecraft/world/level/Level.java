// Stand-in for the host (Minecraft 1.20.1): a level, known by its dimension key.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {

    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }
}
