// Stand-in for Minecraft's BaseSpawner (intermediary class_1917): while a player is within 16 blocks, the
// server tick counts down its delay and spawns its mob; the client tick shows particles and spins the mob
// shown inside (the display entity).
package net.minecraft;

public class class_1917 {
    private static final int REQUIRED_PLAYER_RANGE = 16;
    private String entityType = "minecraft:zombie";
    private int spawnDelay = 20;
    private double spin;
    private class_1297 displayEntity;

    /** serverTick */
    public void method_31588(class_3218 level, class_2338 pos) {
        if (!isNearPlayer(level, pos)) {
            return;
        }
        if (spawnDelay > 0) {
            spawnDelay--;
            return;
        }
        // One mob per delay here, placed within two blocks sideways at the spawner's own height;
        // Minecraft's BaseSpawner tries up to four, within four blocks, and checks for room and
        // nearby mobs first.
        class_1297 mob = new class_1297(level, entityType);
        mob.setPos(pos.method_10263() + 0.5 + level.random.nextInt(5) - 2, pos.method_10264(), pos.method_10260() + 0.5 + level.random.nextInt(5) - 2);
        level.method_8649(mob);
        spawnDelay = 200 + level.random.nextInt(600);
    }

    /** clientTick */
    public void method_31589(class_1937 level, class_2338 pos) {
        if (!isNearPlayer(level, pos)) {
            return;
        }
        // Both particles sit at the block centre here; Minecraft's spawner places them at random
        // points inside the block.
        level.addParticle(class_2398.field_11251, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        level.addParticle(class_2398.field_11240, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        spin = (spin + 1000.0F / (spawnDelay + 200.0F)) % 360.0;
    }

    /** getOrCreateDisplayEntity: the mob shown turning inside the cage. */
    public class_1297 method_8283(class_1937 level, class_2338 pos) {
        if (displayEntity == null) {
            displayEntity = new class_1297(level, entityType);
        }
        return displayEntity;
    }

    /** load */
    public void method_8280(class_1937 level, class_2338 pos, class_2487 tag) {
        if (tag.method_10573("Delay", 3)) {
            spawnDelay = tag.getInt("Delay");
        }
        if (tag.method_10573("EntityId", 8)) {
            entityType = tag.getString("EntityId");
            displayEntity = null;
        }
    }

    /** save */
    public class_2487 method_8272(class_2487 tag) {
        tag.putInt("Delay", spawnDelay);
        tag.putString("EntityId", entityType);
        return tag;
    }

    private boolean isNearPlayer(class_1937 level, class_2338 pos) {
        class_243 center = class_243.method_24953(pos);
        for (class_1657 player : level.players()) {
            double dx = player.getX() - center.field_1352, dy = player.getY() - center.field_1351, dz = player.getZ() - center.field_1350;
            if (dx * dx + dy * dy + dz * dz < REQUIRED_PLAYER_RANGE * REQUIRED_PLAYER_RANGE) {
                return true;
            }
        }
        return false;
    }

    public int getSpawnDelay() {
        return spawnDelay;
    }
}
