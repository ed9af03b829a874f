// Stand-in for net.minecraft.network.FriendlyByteBuf: a growable byte buffer with the game's var-ints, ids, maps, NBT and item stacks.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private static final int MAX_STRING = 32767;

    private byte[] data;
    private int writerIndex;
    private int readerIndex;

    /** An empty buffer for writing. */
    public FriendlyByteBuf() {
        this.data = new byte[64];
    }

    /** A buffer for reading the given bytes (copied). */
    public FriendlyByteBuf(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    /** The bytes written and not yet read. */
    public byte[] toByteArray() {
        return Arrays.copyOfRange(data, readerIndex, writerIndex);
    }

    // ---- raw bytes (netty ByteBuf names) ----

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private void need(int n) {
        if (readerIndex + n > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        }
    }

    public FriendlyByteBuf writeByte(int b) {
        ensure(1);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        need(1);
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public byte[] readBytes(int length) {
        need(length);
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + length);
        readerIndex += length;
        return out;
    }

    public FriendlyByteBuf writeBoolean(boolean b) {
        return writeByte(b ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeInt(int v) {
        writeByte(v >>> 24);
        writeByte(v >>> 16);
        writeByte(v >>> 8);
        return writeByte(v);
    }

    public int readInt() {
        return ((readByte() & 0xFF) << 24) | ((readByte() & 0xFF) << 16) | ((readByte() & 0xFF) << 8) | (readByte() & 0xFF);
    }

    // ---- calls made by the mod ----

    /** writeVarInt: 7 bits a byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt. */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeItem: a presence flag, then the stack as saved by ItemStack into a compound tag. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // Unlike the game, which writes the item id, a count byte and the share tag, this writes
        // the whole saved compound.
        if (stack.m_41619_()) {
            return writeBoolean(false);
        }
        writeBoolean(true);
        return writeNbt(stack.m_41739_(new CompoundTag()));
    }

    /** readItem: the empty stack when the flag is off. */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        CompoundTag tag = readNbt();
        return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
    }

    /** writeResourceLocation: as its "ns:path" text. */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    /** readResourceLocation. */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(readUtf());
    }

    /** writeMap: the size as a var-int, then each key and value with the given writers. */
    public <K, V> void m_236831_(Map<K, V> map, BiConsumer<FriendlyByteBuf, K> keyWriter, BiConsumer<FriendlyByteBuf, V> valueWriter) {
        m_130130_(map.size());
        for (Map.Entry<K, V> e : map.entrySet()) {
            keyWriter.accept(this, e.getKey());
            valueWriter.accept(this, e.getValue());
        }
    }

    /** readMap: reads what writeMap wrote into a new HashMap. */
    public <K, V> Map<K, V> m_236847_(Function<FriendlyByteBuf, K> keyReader, Function<FriendlyByteBuf, V> valueReader) {
        int n = m_130242_();
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < n; i++) {
            K k = keyReader.apply(this);
            map.put(k, valueReader.apply(this));
        }
        return map;
    }

    // ---- host ----

    /** UTF-8 text prefixed by its byte length as a var-int. */
    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Only the byte length is checked here; the game also rejects more than 32767 characters
        // and throws EncoderException.
        if (bytes.length > MAX_STRING * 3) throw new IllegalArgumentException("String too big (" + bytes.length + " bytes)");
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    public String readUtf() {
        int n = m_130242_();
        // The game throws DecoderException and also rejects a decoded string longer than 32767
        // characters.
        if (n < 0 || n > MAX_STRING * 3) throw new IllegalArgumentException("Bad string length " + n);
        return new String(readBytes(n), StandardCharsets.UTF_8);
    }

    /** A compound tag in binary form (a single 0 byte for null). */
    public FriendlyByteBuf writeNbt(@Nullable CompoundTag tag) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            NbtIo.writeAny(tag, new DataOutputStream(bytes));
            return writeBytes(bytes.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Nullable
    public CompoundTag readNbt() {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data, readerIndex, writerIndex - readerIndex);
            int before = in.available();
            // No size limit applies here; the game's readNbt stops at 2 MB (2097152 bytes).
            CompoundTag tag = NbtIo.read(new DataInputStream(in));
            readerIndex += before - in.available();
            return tag;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
