// Stand-in for Minecraft's Player: its chat is a line on standard output.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;

public class Player {
    public void m_213846_(Component message) {
        System.out.println("[Chat] " + message.getString());
    }
}
