// Stand-in for Minecraft's FriendlyByteBuf (intermediary class_2540): a growable byte buffer with
// Minecraft's encodings (var-ints, packed block positions, length-prefixed UTF-8 strings).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    private void writeByte(int b) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) b;
    }

    private byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        }
        return data[readerIndex++];
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** writeBoolean */
    public class_2540 method_52964(boolean value) {
        writeByte(value ? 1 : 0);
        return this;
    }

    /** writeVarInt */
    public class_2540 method_10804(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) != 0);
        return value;
    }

    private void writeLong(long value) {
        for (int i = 7; i >= 0; i--) {
            writeByte((int) (value >>> (i * 8)));
        }
    }

    private long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | (readByte() & 0xFF);
        }
        return value;
    }

    /** writeBlockPos: x and z in 26 bits each, y in 12, packed in one long. */
    public class_2540 method_10807(class_2338 pos) {
        writeLong(((long) pos.method_10263() & 0x3FFFFFFL) << 38 | ((long) pos.method_10260() & 0x3FFFFFFL) << 12 | (long) pos.method_10264() & 0xFFFL);
        return this;
    }

    /** readBlockPos */
    public class_2338 method_10811() {
        long packed = readLong();
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** writeUtf */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Only the encoded byte count is checked, with an IllegalArgumentException, whereas
        // Minecraft also refuses more than 32767 characters and throws Netty's EncoderException.
        if (bytes.length > 32767 * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded)");
        }
        method_10804(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
        return this;
    }

    /** readUtf */
    public String method_19772() {
        int length = method_10816();
        // Minecraft also refuses a length over 32767 × 3 bytes even when that many are readable,
        // and throws Netty's DecoderException instead of IllegalArgumentException.
        if (length < 0 || length > readableBytes()) {
            throw new IllegalArgumentException("The received encoded string buffer length is not valid: " + length);
        }
        String value = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }
}
