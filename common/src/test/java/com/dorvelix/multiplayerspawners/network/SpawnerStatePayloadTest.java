/*
 * Sends a full-sync payload with two updates through STREAM_CODEC, encoding into a fresh
 * class_2540 buffer and decoding from that same buffer, then checks that each field of each update
 * comes back in the same list order and that no bytes are left over.
 */
package com.dorvelix.multiplayerspawners.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

class SpawnerStatePayloadTest {

    @Test
    void streamCodecReadsBackWhatItWrote() {
        // The first update has a negative x, a name with a non-ASCII character and three names;
        // the second has an empty set and treatedAsVanilla true, so both flag values and an empty
        // collection are round-tripped.
        SpawnerStatePayload sent = new SpawnerStatePayload(List.of(
                new SpawnerStatePacket.SpawnerUpdate(new class_2338(-30000, -64, 29999), Set.of("Alice", "Bob", "Émile"), false),
                new SpawnerStatePacket.SpawnerUpdate(new class_2338(12, 319, -7), Set.of(), true)), true);
        class_2540 buf = new class_2540();

        SpawnerStatePayload.STREAM_CODEC.encode(buf, sent);
        SpawnerStatePayload received = SpawnerStatePayload.STREAM_CODEC.decode(buf);

        assertTrue(received.isFullSync());
        assertEquals(2, received.updates().size());
        for (int i = 0; i < 2; i++) {
            assertEquals(sent.updates().get(i).pos, received.updates().get(i).pos);
            assertEquals(sent.updates().get(i).disabledPlayers, received.updates().get(i).disabledPlayers);
            assertEquals(sent.updates().get(i).treatedAsVanilla, received.updates().get(i).treatedAsVanilla);
        }
        // Zero readable bytes means decode consumed exactly what encode wrote, so a field written
        // but never read would fail here.
        assertEquals(0, buf.readableBytes());
        assertFalse(received.updates().get(1).disabledPlayers.iterator().hasNext());
    }
}
