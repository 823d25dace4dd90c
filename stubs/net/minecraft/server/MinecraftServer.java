// Stand-in for the host (Minecraft 1.20.1 server with Forge 47): a world folder, the vanilla levels,
// a command dispatcher, and Forge's events posted as it starts, ticks and sees players leave.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {

    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        for (String id : new String[] {"overworld", "the_nether", "the_end"}) {
            ResourceKey<Level> key = dimension(id);
            levels.put(key, new ServerLevel(key));
        }
    }

    public static ResourceKey<Level> dimension(String id) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
    }

    public void start() {
        ServerLifecycleHooks.currentServer = this;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Every player still in leaves, then the server is gone. */
    public void stop() {
        new ArrayList<>(players.values()).forEach(this::logout);
        ServerLifecycleHooks.currentServer = null;
    }

    /** The player of that name, who joins first if not already in. */
    public ServerPlayer login(String name) {
        // No PlayerLoggedInEvent is posted here, whereas Forge posts one each time a player joins.
        return players.computeIfAbsent(name, n -> new ServerPlayer(n, m_129880_(dimension("overworld"))));
    }

    public void logout(ServerPlayer player) {
        players.remove(player.name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    /** Runs that many ticks, each posting ServerTickEvent START, then END. */
    public void tick(int ticks) {
        // The ticks run back to back on the calling thread with nothing between START and END,
        // while the real server ticks its levels and players between them at a fixed rate.
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    public int runCommand(CommandSourceStack source, String line) throws CommandSyntaxException {
        return dispatcher.execute(line, source);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.path()).normalize();
    }
}
