/*
 * Tests the client command that switches terrain smoothing. Setup constructs the mod once and
 * posts the command registration event, so the command lands in one static dispatcher. Each test
 * runs commands as a player whose chat is captured, then checks the replies, the block-to-mesher
 * map, the config, the mesh cache, and the renderer reloads after Minecraft's queued tasks run.
 * Registry, config and Minecraft state are static and carry over between tests.
 */
package com.example.examplemod;

import static fr.max2.nocubesreloaded.base.mesh.mesher.MesherRegistry.BLOCK_MESHERS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import fr.max2.nocubesreloaded.base.config.ClientConfig;
import fr.max2.nocubesreloaded.base.mesh.mesher.CuboidMesher;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ToggleNoCubesTest {
    /**
     * Static so the once-only setup can register commands into it.
     */
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static final String CUBOID = "nocubesreloadedbase:cuboid";

    /**
     * JUnit makes a new instance per test method by default, so each test starts with an empty
     * chat list.
     */
    private final List<String> chat = new ArrayList<>();
    private final Player player = new Player() {
        @Override
        public void m_213846_(Component message) {
            chat.add(message.getString());
        }
    };

    @BeforeAll
    static void loadMod() {
        // The mod must exist before the event is posted, because the bus calls only listeners
        // registered at that time.
        new ToggleNoCubes();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(DISPATCHER));
    }

    private void run(String command) throws CommandSyntaxException {
        DISPATCHER.execute(command, new CommandSourceStack(player));
    }

    @Test
    void loginSendsTheHint() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(List.of("§6[Smooth Horizons] §7Use §b/togglenocubes on/off §7to change terrain style."), chat);
    }

    @Test
    void onSmoothsTheBlocksAndReloadsTheRenderer() throws Exception {
        Minecraft minecraft = Minecraft.m_91087_();
        List<Integer> reloads = new ArrayList<>();
        // Records the render distance seen at each reload, in order.
        minecraft.f_91060_ = new LevelRenderer() {
            @Override
            public void m_109818_() {
                reloads.add(minecraft.f_91066_.m_231984_().m_231551_());
            }
        };
        int distance = minecraft.f_91066_.m_231984_().m_231551_();
        // Seeds the cache so the later size check shows that enabling empties it.
        CuboidMesher.MESH_CACHE.put("mesh", "cached");

        run("togglenocubes on");
        assertEquals(List.of("§6[NoCubes] §aTerrain smoothing ENABLED", "§e[NoCubes] §fIf shading is missing, "
                + "textures are glitchy or blocks stay cubic, press §bF3 + T §fto reload resources (may take some time)."), chat);
        assertEquals(CUBOID, BLOCK_MESHERS.get("minecraft:stone"));
        assertEquals(CUBOID, BLOCK_MESHERS.get("create:limestone"));
        assertEquals(225, BLOCK_MESHERS.size());
        assertEquals(0, CuboidMesher.MESH_CACHE.size());

        minecraft.runTasks();
        // With the default distance of 12, two reloads are expected, at 12 then 11, and the option
        // ends back at 12.
        assertEquals(List.of(distance, distance - 1), reloads);
        assertEquals(distance, minecraft.f_91066_.m_231984_().m_231551_());
    }

    @Test
    void offAfterOnClearsTheBlocks() throws Exception {
        run("togglenocubes on");
        run("togglenocubes off");
        Minecraft.m_91087_().runTasks();
        // Index 2, because the two replies to enabling come first.
        assertEquals("§6[NoCubes] §aTerrain smoothing DISABLED", chat.get(2));
        assertEquals(List.of(), ClientConfig.MESHERS.get());
        assertEquals(Map.of(), BLOCK_MESHERS);
    }

    @Test
    void bareCommandIsRefusedAndChangesNothing() {
        List<String> config = ClientConfig.MESHERS.get();
        Map<String, String> blocks = Map.copyOf(BLOCK_MESHERS);
        // The lone word matches the literal, but that node has no command, so the dispatcher
        // throws before anything changes.
        assertThrows(CommandSyntaxException.class, () -> run("togglenocubes"));
        assertSame(config, ClientConfig.MESHERS.get());
        assertEquals(blocks, BLOCK_MESHERS);
        assertEquals(List.of(), chat);
    }
}
