/*
 * Bootstraps the mod: the constructor registers the server config spec and, on the Forge event
 * bus, a command-registration listener and a TeleportHandler instance. When RegisterCommandsEvent
 * fires, both command classes add their commands to the same dispatcher.
 */
package com.rallatro;

import com.rallatro.command.HomeCommand;
import com.rallatro.command.SetHomeCommand;
import com.rallatro.config.SetHomeConfig;
import com.rallatro.handler.TeleportHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("sethome")
public class RallaTro {

    public static final String MOD_ID = "sethome";

    public RallaTro() {
        // Register server config
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SetHomeConfig.SERVER_SPEC);

        // Register Forge events
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
        // An instance is registered, not the class, because the handler's subscribed methods are
        // instance methods.
        MinecraftForge.EVENT_BUS.register(new TeleportHandler());
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        SetHomeCommand.register(event.getDispatcher());
        HomeCommand.register(event.getDispatcher());
    }
}
