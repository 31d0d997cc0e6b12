/*
 * Carries each spawner's set of disabled player names from server to clients over a Forge
 * SimpleChannel and applies it on the client side. init must run first, because it creates the
 * shared static channel and registers the one packet type; until then the send methods only log or
 * do nothing. The server builds a SpawnerStatePacket for one player, for every player tracking a
 * chunk, or for each marked spawner in the chunks around a player. On the client, a received
 * packet is checked and then handed to ClientSpawnerData.
 */
package com.dorvelix.multiplayerspawners.network;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.client.ClientSpawnerData;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Forge implementation of the network handler.
 * Handles packet registration and delivery.
 */
public class ForgeNetworkHandler extends NetworkHandler
{

    /**
     * Both predicates below accept only this exact string, so a peer reporting any other version
     * is refused by the channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Static and null until init runs, which is why each send path checks it before use.
     */
    private static SimpleChannel CHANNEL;

    @Override
    public void init()
    {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("multiplayerspawners", "main"),
                () -> PROTOCOL_VERSION,
                version -> PROTOCOL_VERSION.equals(version),
                version -> PROTOCOL_VERSION.equals(version)
        );

        // Discriminator 0 is taken here, so any further message type needs a different index.
        CHANNEL.registerMessage(0, SpawnerStatePacket.class,
                SpawnerStatePacket::write,
                SpawnerStatePacket::new,
                ForgeNetworkHandler::handleSpawnerStatePacket);

        Constants.LOG.info("Forge network handler initialized");
    }

    private static void handleSpawnerStatePacket(SpawnerStatePacket packet, Supplier<NetworkEvent.Context> ctx)
    {
        // The update is queued onto the main thread instead of running on the network thread, and
        // DistExecutor keeps the client-only handler from running on a dedicated server.
        ctx.get().enqueueWork(() ->
        {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> handleClientPacket(packet));
        });
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClientPacket(SpawnerStatePacket packet)
    {
        // A packet that fails its checksum is dropped before any client state is touched.
        if (!packet.isChecksumValid())
        {
            Constants.LOG.warn("CLIENT: Received corrupted spawner state packet for pos {}", packet.getPos());
            return;
        }

        Constants.LOG.debug("CLIENT: Received spawner state packet for pos {} with disabled players: {}",
                packet.getPos(), packet.getDisabledPlayers());
        ClientSpawnerData.updateSpawnerState(packet.getPos(), packet.getDisabledPlayers());
    }

    @Override
    public void sendSpawnerStateToPlayer(ServerPlayer player, BlockPos pos, Set<String> disabledPlayers, boolean isFullSync)
    {
        if (CHANNEL != null)
        {
            Constants.LOG.info("SERVER: Sending PRIORITY spawner state packet to player {} for pos {} with disabled players: {}",
                    player.m_7755_().getString(), pos, disabledPlayers);

            SpawnerStatePacket packet = new SpawnerStatePacket(pos, disabledPlayers, isFullSync);
            // This same packet object is sent again below, so the player receives it twice, the
            // second copy about 100 ms later from a new thread.
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);

            // Send the packet a second time after a short delay
            new Thread(() ->
            {
                try
                {
                    Thread.sleep(100);
                    CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
                }
                catch (InterruptedException ignored)
                {
                }
            }).start();
        }
        else
        {
            Constants.LOG.warn("SERVER: Cannot send packet - CHANNEL is null");
        }
    }

    @Override
    public void sendSpawnerStateToTracking(Level level, BlockPos pos, Set<String> disabledPlayers)
    {
        // Does nothing, and logs nothing, when the channel is missing or the level is not a
        // ServerLevel.
        if (CHANNEL != null && level instanceof ServerLevel serverLevel)
        {
            LevelChunk chunk = serverLevel.m_46745_(pos);
            // isFullSync is false here, unlike the per-player sweep below, which passes true.
            SpawnerStatePacket packet = new SpawnerStatePacket(pos, disabledPlayers, false);
            Constants.LOG.debug("SERVER: Sending spawner state to all tracking players for pos {} in chunk {}, {}",
                    pos, chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_);
            // Reaches only players tracking the chunk that contains pos, not every player in the
            // level.
            CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> chunk), packet);
        }
    }

    @Override
    public void sendAllSpawnerStatesToPlayer(ServerPlayer player)
    {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel))
            return;

        Constants.LOG.info("SERVER: Sending all spawner states to player {} in dimension {}",
                player.m_7755_().getString(), serverLevel.m_46472_().m_135782_());

        // The sweep covers a square of (2 × viewDistance + 1)² chunks, so a value of 10 visits 441
        // chunks.
        int viewDistance = serverLevel.m_7654_().m_6846_().m_11312_();

        BlockPos playerPos = player.m_20183_();
        // Shifting right by 4 divides by 16 rounding down, so 17 gives 1 and -1 gives -1, not 0.
        int chunkX = playerPos.m_123341_() >> 4;
        int chunkZ = playerPos.m_123343_() >> 4;

        // Array so the count can be updated inside the lambda
        int[] spawnersFound = {0};

        for (int dx = -viewDistance; dx <= viewDistance; dx++)
        {
            for (int dz = -viewDistance; dz <= viewDistance; dz++)
            {
                LevelChunk chunk = serverLevel.m_6325_(chunkX + dx, chunkZ + dz);
                // Chunks that this lookup returns as null are skipped, not loaded.
                if (chunk == null)
                    continue;

                chunk.m_62954_().forEach((blockPos, blockEntity) ->
                {
                    if (blockEntity instanceof SpawnerBlockEntity spawnerBlockEntity)
                    {
                        // The cast throws ClassCastException if this object does not implement
                        // SpawnerDataAccessor.
                        SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.m_59801_();
                        Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
                        // Spawners with an empty set are skipped, so the client gets nothing for
                        // them and keeps whatever state it already holds.
                        if (!disabledPlayers.isEmpty())
                        {
                            // Each spawner goes through the single-player path, so it is sent
                            // twice and also logged at info level.
                            sendSpawnerStateToPlayer(player, blockPos, disabledPlayers, true);
                            spawnersFound[0]++;
                        }
                    }
                });
            }
        }

        if (spawnersFound[0] > 0)
        {
            Constants.LOG.info("SERVER: Sent {} spawner states to player {}", spawnersFound[0], player.m_7755_().getString());
        }
    }
}
