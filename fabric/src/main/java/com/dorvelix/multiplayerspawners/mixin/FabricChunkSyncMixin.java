package com.dorvelix.multiplayerspawners.mixin;

import com.dorvelix.multiplayerspawners.network.NetworkHandler;

import net.minecraft.class_2535;
import net.minecraft.class_2596;
import net.minecraft.class_2672;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7648;
import net.minecraft.class_8609;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sends the spawner states of a chunk to a player after the server has sent them that chunk's packet.
 */
@Mixin(class_8609.class)
public abstract class FabricChunkSyncMixin {

    @Shadow @Final protected class_2535 field_45013;

    /**
     * At RETURN, so this chunk's spawner states go out after its chunk packet is sent.
     */
    @Inject(method = "send(Lnet/minecraft/network/protocol/Packet;Lnet/minecraft/network/PacketSendListener;)V", at = @At("RETURN"))
    private void multiplayerspawners$onSendPacket(class_2596<?> packet, class_7648 listener, CallbackInfo ci) {
        if (packet instanceof class_2672 chunkPacket) {
            // At runtime this is the game packet listener, which holds the player. The injected
            // class is shared by listener types without this player field. Those listeners are
            // skipped.
            if ((Object) this instanceof class_3244 gamePacketListener) {
                class_3222 player = gamePacketListener.field_14140;
                if (player != null && player.method_37908() instanceof class_3218 serverLevel) {
                    int x = chunkPacket.method_11523();
                    int z = chunkPacket.method_11524();
                    // The chunk is looked up on the player's current level at the packet's
                    // coordinates. When the lookup gives null, nothing is sent.
                    class_2818 chunk = serverLevel.method_14178().method_12126(x, z, false);
                    if (chunk != null) {
                        NetworkHandler.getInstance().sendChunkSpawnerStatesToPlayer(player, chunk);
                    }
                }
            }
        }
    }
}
