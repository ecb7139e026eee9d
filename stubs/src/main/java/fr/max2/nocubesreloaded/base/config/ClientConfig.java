// Stand-in for NoCubes Reloaded's client config: entries of the form <mesher id>=<block>,<block>,...
package fr.max2.nocubesreloaded.base.config;

import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;

public class ClientConfig {
    public static final ForgeConfigSpec.ConfigValue<List<String>> MESHERS = new ForgeConfigSpec.ConfigValue<>(List.of());
}
