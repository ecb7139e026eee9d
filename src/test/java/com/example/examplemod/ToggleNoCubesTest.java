package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ToggleNoCubesTest {
    private final List<String> chat = new ArrayList<>();
    private final Player player = new Player() {
        @Override
        public void m_213846_(Component message) {
            chat.add(message.getString());
        }
    };

    @BeforeAll
    static void loadMod() {
        new ToggleNoCubes();
    }

    @Test
    void loginSendsTheHint() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(List.of("§6[Smooth Horizons] §7Use §b/togglenocubes on/off §7to change terrain style."), chat);
    }
}
