package ads.crypto;

import libcore.io.Memory;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends RawMemoryAccess {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final byte getByte(long j) {
        return Memory.peekByte(j);
    }

    @Override
    public final double getDouble(long j, Object obj) {
        return Double.longBitsToDouble(((Unsafe)this.unsafe).getLong(obj, j));
    }

    @Override
    public final float getFloat(long j, Object obj) {
        return Float.intBitsToFloat(((Unsafe)this.unsafe).getInt(obj, j));
    }

    @Override
    public final void copyToArray(long j, byte[] target, long targetIndex, long length) {
        Memory.peekByteArray(j, target, ((int)targetIndex), ((int)length));
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        if(!UnsafeOps.bigEndian) {
            UnsafeOps.putByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
            return;
        }
        UnsafeOps.putByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        if(!UnsafeOps.bigEndian) {
            UnsafeOps.putByteLittleEndian(obj, j, b);
            return;
        }
        UnsafeOps.putByteBigEndian(obj, j, b);
    }

    @Override
    public final void putDouble(Object obj, long j, double f) {
        long bits = Double.doubleToLongBits(f);
        ((Unsafe)this.unsafe).putLong(obj, j, bits);
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        int bits = Float.floatToIntBits(f);
        ((Unsafe)this.unsafe).putInt(obj, j, bits);
    }

    @Override
    public final boolean getBoolean(long j, Object obj) {
        return UnsafeOps.bigEndian ? UnsafeOps.getBooleanBigEndian(j, obj) : UnsafeOps.getBooleanLittleEndian(j, obj);
    }
}
