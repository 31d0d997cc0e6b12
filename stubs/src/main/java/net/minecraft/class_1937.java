// Stand-in for Minecraft's Level (intermediary class_1937): chunks of block states and block entities,
// the entities in it, and a record of the sounds and particles it produced.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = levelKey("overworld");
    public static final class_5321<class_1937> field_25180 = levelKey("the_nether");

    public final class_5819 random = new class_5819(42);
    private final boolean isClientSide;
    private final class_5321<class_1937> dimension;
    protected final List<class_1297> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();

    protected class_1937(class_5321<class_1937> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public static class_5321<class_1937> levelKey(String name) {
        return new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", name));
    }

    /** The chunk at chunk coordinates, or null where it is not loaded. */
    public abstract class_2818 chunkIfLoaded(int chunkX, int chunkZ);

    /** isClientSide */
    public boolean method_8608() {
        return isClientSide;
    }

    /** dimension */
    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    /** getServer: null on the client. */
    public net.minecraft.server.MinecraftServer method_8503() {
        return null;
    }

    /** isLoaded */
    public boolean method_8477(class_2338 pos) {
        return chunkIfLoaded(pos.method_10263() >> 4, pos.method_10260() >> 4) != null;
    }

    /** getChunkAt */
    public class_2818 method_8500(class_2338 pos) {
        return chunkIfLoaded(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /** getBlockState: air where no chunk is loaded. */
    public class_2680 method_8320(class_2338 pos) {
        class_2818 chunk = method_8500(pos);
        return chunk == null ? class_2246.field_10124.method_9564() : chunk.method_8320(pos);
    }

    /** getBlockEntity */
    public class_2586 method_8321(class_2338 pos) {
        class_2818 chunk = method_8500(pos);
        return chunk == null ? null : chunk.getBlockEntity(pos);
    }

    /** setBlock: through the chunk; with flag 2 the change is sent on. False where nothing changed. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2818 chunk = method_8500(pos);
        if (chunk == null) {
            return false;
        }
        class_2680 old = chunk.method_12010(pos, state, (flags & 64) != 0);
        if (old == null) {
            return false;
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, method_8320(pos), flags);
        }
        return true;
    }

    /** destroyBlock: removes the block, with its drops when asked. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 entity) {
        class_2680 state = method_8320(pos);
        if (state.isAir()) {
            return false;
        }
        if (drop) {
            class_2248.method_9511(state, this, pos, method_8321(pos), entity, class_1799.EMPTY);
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), class_2248.field_31036);
    }

    /** sendBlockUpdated: tells those who show this position that it changed. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** setBlocksDirty */
    public void method_16109(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }

    /** getEntitiesOfClass: the entities of that class whose box meets the area. */
    public <T> List<T> method_18467(Class<T> type, class_238 area) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** addFreshEntity */
    public boolean method_8649(class_1297 entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    public boolean removeEntity(class_1297 entity) {
        return entities.remove(entity);
    }

    public List<class_1297> getEntities() {
        return List.copyOf(entities);
    }

    public List<class_1657> players() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player) {
                players.add(player);
            }
        }
        return players;
    }

    /** playSound */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        sounds.add(sound + " at " + pos);
    }

    public void addParticle(class_2394 particle, double x, double y, double z) {
        particles.add(particle + String.format(" at %.2f %.2f %.2f", x, y, z));
    }
}
