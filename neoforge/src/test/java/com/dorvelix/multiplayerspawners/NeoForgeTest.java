package com.dorvelix.multiplayerspawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.block.SpawnerStateProperties;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.network.SpawnerStatePayload;
import com.dorvelix.multiplayerspawners.platform.NeoForgePlatformHelper;
import com.dorvelix.multiplayerspawners.platform.Services;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;
import com.dorvelix.stubs.neoforge.NeoForgeHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2636;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4696;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * N1: the mod started from its @Mod class in the NeoForge stand-in host, with a fresh server (and server
 * config) for every test and a dungeon spawner generated at SPAWNER.
 */
class NeoForgeTest {
    private static final class_2338 SPAWNER = new class_2338(8, 64, 8);
    private NeoForgeHost host;
    private class_3218 level;

    @BeforeEach
    void startServer() {
        host = NeoForgeHost.start(Path.of("target", "run"));
        host.startServer("world-" + UUID.randomUUID());
        level = host.overworld();
        host.generate(level, SPAWNER, class_2246.field_10260);
    }

    @AfterEach
    void stopServer() {
        host.stopServer();
    }

    private boolean shown(class_2338 pos) {
        return host.client.field_1687.method_8320(pos).method_11654(SpawnerStateProperties.MULTIPLAYER_ACTIVATED);
    }

    @Test
    void theDeferredRegistersRegisterTheBlocksAndItemWithTheirRenderLayer() {
        assertInstanceOf(NeoForgePlatformHelper.class, Services.PLATFORM);
        assertSame(ModBlocksItems.UNLIT_TORCH.get(), class_7923.field_41175.method_10223(class_2960.parse("multiplayerspawners:unlit_torch")));
        assertSame(ModBlocksItems.UNLIT_WALL_TORCH.get(), class_7923.field_41175.method_10223(class_2960.parse("multiplayerspawners:unlit_wall_torch")));
        assertSame(ModBlocksItems.UNLIT_TORCH_ITEM.get(), class_7923.field_41178.method_10223(class_2960.parse("multiplayerspawners:unlit_torch")));
        assertSame(class_1921.method_23581(), class_4696.method_23679(ModBlocksItems.UNLIT_TORCH.get().method_9564()));
        assertSame(class_1921.method_23581(), class_4696.method_23679(ModBlocksItems.UNLIT_WALL_TORCH.get().method_9564()));
    }

    @Test
    void theCommandsComeFromRegisterCommandsEventAndWriteTheServerConfig() throws IOException {
        class_3222 op = host.join("Op", 10, 64, 10, false);
        op.setPermissionLevel(2);
        assertEquals(1, host.command(op, "/multiplayerspawners torch delay 7"));
        assertEquals(7, ModConfig.SERVER.torchExtinguishDelaySeconds.get());
        Path file = host.server.getWorldDir().resolve("serverconfig/multiplayerspawners-server.toml");
        assertTrue(Files.readString(file).contains("torchExtinguishDelaySeconds = 7"));
    }

    @Test
    void aJoinSyncsTheStatesToTheLocalClientOnItsThread() {
        SpawnerDataAccessor data = (SpawnerDataAccessor) ((class_2636) level.method_8321(SPAWNER)).method_11390();
        data.multiplayerspawners$setDisabledPlayers(new HashSet<>(Set.of("Alice")));
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        assertTrue(alice.field_13987.getConnection().payloads.stream().anyMatch(p -> p instanceof SpawnerStatePayload));
        assertTrue(shown(SPAWNER)); // the handler's work waits for the client's next tick
        host.tick(1);
        assertFalse(shown(SPAWNER));
    }

    @Test
    void aTorchGoesOutOnTheServerTick() {
        class_3222 alice = host.join("Alice", 20, 64, 20, false);
        ModConfig.SERVER.torchExtinguishDelaySeconds.set(1);
        class_2338 torch = new class_2338(11, 64, 8);
        host.place(alice, torch, "minecraft:torch", class_2350.field_11036);
        host.tick(20 + 20 + 40 + 4 + 1);
        assertTrue(level.method_8320(torch).method_27852(ModBlocksItems.UNLIT_TORCH.get()));
    }

    @Test
    void theClientConfigIsLoadedSoTheClientTickCorrectsDrift() {
        assertTrue(ModConfig.isClientConfigLoaded);
        assertTrue(ModConfig.CLIENT_SPEC.isLoaded());
        assertTrue(Files.exists(host.gameDir.resolve("config/multiplayerspawners-client.toml")));
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        assertFalse(shown(SPAWNER));
        host.client.field_1687.method_8500(SPAWNER).blockStates().put(SPAWNER, class_2246.field_10260.method_9564());
        assertTrue(shown(SPAWNER));
        host.tick(1);
        assertFalse(shown(SPAWNER));
    }
}
