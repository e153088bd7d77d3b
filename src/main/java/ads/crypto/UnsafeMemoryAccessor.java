/*
 * Reads and writes primitive values in object fields and raw native memory, using libcore Memory
 * for absolute addresses and sun.misc.Unsafe for object-offset access. Doubles and floats travel
 * as their long and int bit patterns, while single bytes and booleans go through UnsafeOps helpers
 * chosen by its bigEndian flag.
 */
package ads.crypto;

import libcore.io.Memory;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends RawMemoryAccess {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final byte getByte(long address) {
        return Memory.peekByte(address);
    }

    @Override
    public final double getDouble(long offset, Object target) {
        // Reading the eight bytes as a long and converting them keeps the stored bit pattern,
        // matching how putDouble writes them.
        return Double.longBitsToDouble(((Unsafe)this.unsafe).getLong(target, offset));
    }

    @Override
    public final float getFloat(long offset, Object target) {
        return Float.intBitsToFloat(((Unsafe)this.unsafe).getInt(target, offset));
    }

    @Override
    public final void copyToArray(long address, byte[] target, long targetIndex, long length) {
        // Index and length are cast to int, so callers must keep both within int range.
        Memory.peekByteArray(address, target, ((int)targetIndex), ((int)length));
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if(!UnsafeOps.bigEndian) {
            // A boolean is stored as one byte, 1 for true and 0 for false, through the same endian
            // helpers as putByte.
            UnsafeOps.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
            return;
        }
        UnsafeOps.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if(!UnsafeOps.bigEndian) {
            UnsafeOps.putByteLittleEndian(target, offset, value);
            return;
        }
        UnsafeOps.putByteBigEndian(target, offset, value);
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        long bits = Double.doubleToLongBits(value);
        ((Unsafe)this.unsafe).putLong(target, offset, bits);
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        int bits = Float.floatToIntBits(value);
        ((Unsafe)this.unsafe).putInt(target, offset, bits);
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        return UnsafeOps.bigEndian ? UnsafeOps.getBooleanBigEndian(offset, target) : UnsafeOps.getBooleanLittleEndian(offset, target);
    }
}
