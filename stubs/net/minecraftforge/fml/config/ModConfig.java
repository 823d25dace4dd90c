// Stand-in for the host (Forge 47): the kinds of mod config.
package net.minecraftforge.fml.config;

public class ModConfig {
    /**
     * Forge also has COMMON and CLIENT.
     */
    public enum Type { SERVER }
}
