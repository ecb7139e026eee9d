// Stand-in for NoCubes Reloaded's mesher registry: which mesher each block gets, read from the config.
package fr.max2.nocubesreloaded.base.mesh.mesher;

import fr.max2.nocubesreloaded.base.config.ClientConfig;
import java.util.HashMap;
import java.util.Map;

public class MesherRegistry {
    /** Block id to mesher id. */
    public static final Map<String, String> BLOCK_MESHERS = new HashMap<>();

    static void reloadFromConfig() {
        for (String entry : ClientConfig.MESHERS.get()) {
            int split = entry.indexOf('=');
            String mesher = entry.substring(0, split);
            for (String block : entry.substring(split + 1).split(",")) {
                BLOCK_MESHERS.put(block.contains(":") ? block : "minecraft:" + block, mesher);
            }
        }
        System.out.println("[NoCubes] " + BLOCK_MESHERS.size() + " blocks have a mesher");
    }
}
