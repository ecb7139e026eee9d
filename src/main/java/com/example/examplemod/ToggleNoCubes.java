/*
 * Lets a player switch terrain smoothing on or off with a client chat command by rewriting another
 * mod's client config and mesher state through reflection. The constructor puts the instance on
 * the Forge event bus, so login sends a hint and client command registration adds the command
 * tree. Each "on" or "off" runs toggle. It writes the config first, then clears and reloads the
 * registry maps, then drops the mesh cache, and last starts a delayed render refresh. The order
 * matters because the reload reads the config values written just before it.
 */
package com.example.examplemod;

import com.google.common.cache.Cache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("togglenocubes")
public class ToggleNoCubes {

    /**
     * Holds one config entry, a mesher key and then comma-separated block ids, and is passed whole
     * as the only element of a list. It is not split here. Duplicate ids such as packed_ice are
     * passed on unchanged.
     */
    private static final String CUBOID_MESHER_ENTRY = """
nocubesreloadedbase:cuboid=stone,deepslate,deepslate_coal_ore,deepslate_iron_ore,deepslate_copper_ore,deepslate_gold_ore,deepslate_redstone_ore,packed_ice,deepslate_emerald_ore,deepslate_lapis_ore,deepslate_diamond_ore,andesite,diorite,granite,packed_mud,bedrock,infested_stone,end_stone,coal_ore,iron_ore,gold_ore,diamond_ore,lapis_ore,redstone_ore,emerald_ore,dirt,grass_block,coarse_dirt,podzol,mycelium,gravel,sand,red_sand,sandstone,red_sandstone,clay,terracotta,white_terracotta,orange_terracotta,magenta_terracotta,light_blue_terracotta,yellow_terracotta,lime_terracotta,pink_terracotta,gray_terracotta,light_gray_terracotta,cyan_terracotta,purple_terracotta,blue_terracotta,brown_terracotta,green_terracotta,red_terracotta,black_terracotta,netherrack,soul_sand,glowstone,nether_quartz_ore,magma_block,packed_ice,blue_ice,snow,snow_block,basalt,smooth_basalt,crimson_nylium,warped_nylium,soul_soil,nether_gold_ore,blackstone,nether_wart_block,warped_wart_block,amethyst_block,calcite,copper_ore,tuff,powder_snow,dripstone_block,rooted_dirt,moss_block,sculk,mud,muddy_mangrove_roots,suspicious_sand,suspicious_gravel,terrainslabs:dirt_slab,terrainslabs:grass_slab,terrainslabs:gravel_slab,terrainslabs:stone_slab,terrainslabs:coarse_dirt_slab,terrainslabs:podzol_slab,terrainslabs:mycelium_slab,terrainslabs:sand_slab,terrainslabs:red_sand_slab,terrainslabs:clay_slab,terrainslabs:terrain_andesite_slab,terrainslabs:terrain_blackstone_slab,terrainslabs:terrain_diorite_slab,terrainslabs:terrain_granite_slab,terrainslabs:terrain_red_sandstone_slab,terrainslabs:terrain_sandstone_slab,terrainslabs:terrain_stone_slab,terrainslabs:terrain_tuff_slab,terrainslabs:warped_nylium_slab,natures_spirit:white_kaolin,natures_spirit:chert,natures_spirit:chert_copper_ore,natures_spirit:chert_gold_ore,natures_spirit:chert_coal_ore,natures_spirit:chert_diamond_ore,natures_spirit:chert_redstone_ore,natures_spirit:chert_emerald_ore,natures_spirit:chert_iron_ore,natures_spirit:chert_lapis_ore,natures_spirit:pink_sand,natures_spirit:yellow_kaolin,natures_spirit:light_gray_kaolin,natures_spirit:Brown_kaolin,natures_spirit:pink_sandstone,natures_spirit:travertine,natures_spirit:red_moss_block,natures_spirit:sandy_soil,natures_spirit:chalk,natures_spirit:kaolin,natures_spirit:white_chalk,biomeswevegone:lush_grass_block,biomeswevegone:lush_dirt,biomeswevegone:peat,biomeswevegone:packed_black_ice,biomeswevegone:sandy_dirt,biomeswevegone:black_sandstone,biomeswevegone:black_sand,biomeswevegone:white_sandstone,biomeswevegone:white_sand,biomeswevegone:blue_sand,biomeswevegone:blue_sandstone,biomeswevegone:purple_sand,biomeswevegone:purple_sandstone,biomeswevegone:pink_sand,biomeswevegone:pink_sandstone,biomeswevegone:windswept_sand,biomeswevegone:cracked_sand,biomeswevegone:quicksand,biomeswevegone:cracked_red_sand,biomeswevegone:windswept_sandstone,biomeswevegone:packed_borealis_ice,biomeswevegone:borealis_ice,biomeswevegone:mossy_stone,biomeswevegone:rocky_stone,biomeswevegone:black_ice,biomeswevegone:red_rock,biomeswevegone:overgrown_stone,biomeswevegone:white_overgrown_dacite,biomeswevegone:white_podzol_dacite,biomeswevegone:podzol_dacite,biomeswevegone:overgrown_dacite,biomeswevegone:dacite,biomeswevegone:white_dacite,iceandfire:chared_dirt,iceandfire:chared_grass,iceandfire:chared_stone,iceandfire:chared_gravel,iceandfire:frozen_dirt,iceandfire:frozen_grass,iceandfire:frozen_stone,iceandfire:frozen_gravel,iceandfire:frozen_splinters,iceandfire:crackled_grass,iceandfire:crackled_stone,iceandfire:crackled_gravel,biomeswevegone:red_quicksand,sub_expansion:deep_sandstone,sub_expansion:deep_sandstone_coal_ore,sub_expansion:deep_sandstone_copper_ore,sub_expansion:deep_sandstone_iron_ore,sub_expansion:deep_sandstone_gold_ore,sub_expansion:deep_sandstone_diamond_ore,sub_expansion:deep_sandstone_redstone_ore,sub_expansion:deep_sandstone_lapis_ore,sub_expansion:deep_sandstone_emerald_ore,sub_expansion:cobbled_deep_sandstone,sub_expansion:sandstone_coal_ore,sub_expansion:sandstone_copper_ore,sub_expansion:sandstone_iron_ore,sub_expansion:sandstone_gold_ore,sub_expansion:sandstone_diamond_ore,sub_expansion:sandstone_lapis_ore,sub_expansion:sandstone_emerald_ore,sub_expansion:sandstone_redstone_ore,sub_expansion:mossy_stone,born_in_chaos_v1:infected_deepslate_diamond_ore,iceandfire:deepslate_silver_ore,create:limestone,create:crimsite,create:veridium,iceandfire:sapphire_ore,regions_unexplored:cobalt_nylium,regions_unexplored:glistering_nylium,regions_unexplored:glistering_wart,regions_unexplored:prismoss,regions_unexplored:deepslate_prismoss,regions_unexplored:raw_redstone_block,regions_unexplored:deepslate_viridescent_nylium,regions_unexplored:stone_grass_block,regions_unexplored:deepslate_grass_block,regions_unexplored:viridescent_nylium,regions_unexplored:alpha_grass_block,regions_unexplored:ashen_dirt,regions_unexplored:peat_grass_block,regions_unexplored:peat_dirt,regions_unexplored:peat_coarse_dirt,regions_unexplored:peat_podzol,regions_unexplored:peat_mud,regions_unexplored:silt_grass_block,regions_unexplored:silt_dirt,regions_unexplored:silt_coarse_dirt,regions_unexplored:silt_podzol,regions_unexplored:silt_mud,regions_unexplored:volcanic_ash,regions_unexplored:argillite,regions_unexplored:argillite_grass_block,regions_unexplored:chalk_grass_block,regions_unexplored:mycotoxic_moss,regions_unexplored:ash,regions_unexplored:mossy_stone,regions_unexplored:brimsprout_nylium,regions_unexplored:chalk""";

    public ToggleNoCubes() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Sends a welcome message on player login.
     *
     * @param event Player login event.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The hint names both subcommands because the command registered below does nothing useful
        // without one.
        event.getEntity().m_213846_(Component.m_237113_("§6[Smooth Horizons] §7Use §b/togglenocubes on/off §7to change terrain style."));
    }

    /**
     * Registers the /togglenocubes command.
     *
     * @param event Command registration event.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterClientCommandsEvent event) {
        // Only the "on" and "off" literals carry executes, so a bare /togglenocubes is incomplete
        // to Brigadier and runs nothing. Both branches share toggle and differ only in the
        // boolean.
        event.getDispatcher().register(
                Commands.m_82127_("togglenocubes")
                        .then(Commands.m_82127_("on")
                                .executes(ctx -> toggle(ctx.getSource(), true)))
                        .then(Commands.m_82127_("off")
                                .executes(ctx -> toggle(ctx.getSource(), false)))
        );
    }

    /**
     * Executes the toggle logic:
     * 1. Sets every ConfigValue field of the NoCubes client config to the block list, or to an empty list.
     * 2. Clears every Map field of the mesher registry and reloads it from the config.
     * 3. Invalidates the mesh cache.
     * 4. After a short delay, reloads the level renderer on the Minecraft main thread.
     *
     * @param source The command source (player).
     * @param on     True to enable smoothing, false to disable.
     * @return Success code (1).
     */
    private int toggle(CommandSourceStack source, boolean on) {
        // Any reflective failure in this block jumps to the outer catch. Later steps are then
        // skipped: if the config class is missing, the registry is neither cleared nor reloaded
        // and no refresh thread starts.
        try {
            Class<?> clientCfgClass = Class.forName("fr.max2.nocubesreloaded.base.config.ClientConfig");
            // Every declared field is read with a null receiver. Only values whose runtime class
            // name contains "ConfigValue" are written, and the match is by name, not by type.
            for (Field f : clientCfgClass.getDeclaredFields()) {
                f.setAccessible(true);
                Object value = f.get(null);
                if (value != null && value.getClass().getName().contains("ConfigValue")) {
                    // A public set(Object) is required. If a matching value lacks one,
                    // NoSuchMethodException aborts the whole toggle before the registry is
                    // touched.
                    Method setMethod = value.getClass().getMethod("set", Object.class);
                    // Each disable call gets a new empty list. Enabling passes a one-element list
                    // holding the whole CUBOID_MESHER_ENTRY string.
                    setMethod.invoke(value, on
                            ? Collections.singletonList(CUBOID_MESHER_ENTRY)
                            : new ArrayList<>());
                }
            }

            // The registry is handled only after every config value has been set, so
            // reloadFromConfig below reads the new lists.
            Class<?> registryClass = Class.forName("fr.max2.nocubesreloaded.base.mesh.mesher.MesherRegistry");

            for (Field f : registryClass.getDeclaredFields()) {
                // The match is exact on the declared type: a field declared as HashMap or another
                // Map subtype fails equals and is not cleared.
                if (Map.class.equals(f.getType())) {
                    f.setAccessible(true);
                    Map<?, ?> map = (Map<?, ?>) f.get(null);
                    // Clearing before the reload means the reload starts from empty maps rather
                    // than adding to entries from the previous state. A null map is skipped.
                    if (map != null) map.clear();
                }
            }

            // getDeclaredMethod finds the method even if it is private. It is invoked with a null
            // receiver, so it must be static or the call throws into the outer catch.
            Method reloadMethod = registryClass.getDeclaredMethod("reloadFromConfig");
            reloadMethod.setAccessible(true);
            reloadMethod.invoke(null);

            // This inner try swallows every exception, so a missing mesher class or MESH_CACHE
            // field does not stop the refresh thread or the chat messages.
            try {
                Class<?> mesherClass = Class.forName("fr.max2.nocubesreloaded.base.mesh.mesher.CuboidMesher");
                Field meshCacheField = mesherClass.getDeclaredField("MESH_CACHE");
                meshCacheField.setAccessible(true);
                Cache<?,?> meshCache = (Cache<?,?>) meshCacheField.get(null);
                // invalidateAll empties the Guava cache, so meshes built under the old config are
                // not reused.
                if(meshCache != null) meshCache.invalidateAll();
            } catch (Exception ignored) {}

            // The wait runs on a new thread so the command returns at once. The render work itself
            // is passed to execute on the object Minecraft.m_91087_() returns, not run on this
            // thread.
            new Thread(() -> {
                try {
                    // The 300 ms wait starts only after the config, registry and cache steps above
                    // have finished.
                    Thread.sleep(300);
                    Minecraft.m_91087_().execute(() -> {
                        // The null check skips all render work when this field is unset, and the
                        // render distance is then left untouched.
                        if (Minecraft.m_91087_().f_91060_ != null) {
                            Minecraft.m_91087_().f_91060_.m_109818_();

                            // Briefly lower the render distance, reload again, then restore it
                            int renderDist = Minecraft.m_91087_().f_91066_.m_231984_().m_231551_();
                            // Example: with a distance of 12, m_231514_ receives 11, m_109818_
                            // runs again on the lowered value, and then 12 is written back. No
                            // further m_109818_ call follows the restore.
                            Minecraft.m_91087_().f_91066_.m_231984_().m_231514_(renderDist - 1);
                            Minecraft.m_91087_().f_91060_.m_109818_();
                            Minecraft.m_91087_().f_91066_.m_231984_().m_231514_(renderDist);
                        }
                    });

                } catch (InterruptedException ignored) {}
            }).start();

            // Both messages are queued right after the thread starts, so the player normally sees
            // them before the delayed render work runs.
            source.m_288197_(() -> Component.m_237113_("§6[NoCubes] §aTerrain smoothing " + (on ? "ENABLED" : "DISABLED")), false);
            source.m_288197_(() -> Component.m_237113_("§e[NoCubes] §fIf shading is missing, textures are glitchy or blocks stay cubic, press §bF3 + T §fto reload resources (may take some time)."), false);

        } catch (Exception e) {
            // If the exception has no message, string concatenation shows it as "null". The stack
            // trace goes to standard error.
            source.m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
            e.printStackTrace();
        }

        // Returns 1 on every path, the error path included, so the dispatcher reports the command
        // as run even when the toggle failed.
        return 1;
    }
}
