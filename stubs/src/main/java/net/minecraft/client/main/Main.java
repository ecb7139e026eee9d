// Stand-in for Minecraft's client launcher: loads the named mods, logs one player in and runs typed commands.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;

public class Main {
    /**
     * Here each argument names a mod class to construct, while the real launcher reads options
     * such as the user name and opens the game window.
     */
    public static void main(String[] args) throws Exception {
        for (String modClass : args) {
            Class<?> type = Class.forName(modClass);
            System.out.println("[Loader] Loading mod " + type.getAnnotation(Mod.class).value());
            type.getConstructor().newInstance();
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        Player player = new Player();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        CommandSourceStack source = new CommandSourceStack(player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
            } catch (CommandSyntaxException e) {
                player.m_213846_(Component.m_237113_("§c" + e.getMessage()));
            }
            Minecraft.m_91087_().runTasks();
        }
    }
}
