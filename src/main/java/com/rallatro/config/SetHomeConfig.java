/*
 * Builds the server config spec holding one integer, homes.maxHomes, defaulting to 5 and limited
 * to 1 through 100; SetHomeCommand reads it on each /sethome.
 */
package com.rallatro.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class SetHomeConfig {

    public static final ForgeConfigSpec SERVER_SPEC;
    public static final ForgeConfigSpec.IntValue MAX_HOMES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("SetHome Mod - Server Configuration").push("homes");

        MAX_HOMES = builder
                .comment("Maximum number of homes a player can have (1-100)")
                .defineInRange("maxHomes", 5, 1, 100);

        builder.pop();

        SERVER_SPEC = builder.build();
    }
}
