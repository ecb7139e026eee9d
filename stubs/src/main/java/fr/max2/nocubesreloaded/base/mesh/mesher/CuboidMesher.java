// Stand-in for NoCubes Reloaded's cuboid mesher: only its mesh cache.
package fr.max2.nocubesreloaded.base.mesh.mesher;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

public class CuboidMesher {
    public static final Cache<Object, Object> MESH_CACHE = CacheBuilder.newBuilder().build();
}
