package ads.crypto;

public final class CodecString {

    public final String codecString;

    public CodecString(String str) {
        this.codecString = str;
    }

    /**
     * Only first values 4, 5, 7, 8 and 9 are accepted; others return null. For example, bytes 0x10
     * and 0x30 after the two skipped give 8 and 6, producing hev1.08.06.
     */
    public static CodecString parse(ByteArrayHolder holder) {
        String codecPrefix;
        holder.skip(2);
        int byteValue = holder.readUnsignedByte();
        int i = byteValue >> 1;
        int i2 = byteValue & 1;
        int byteValue2 = holder.readUnsignedByte() >> 3;
        if (i == 4 || i == 5 || i == 7) {
            codecPrefix = "dvhe";
        } else if (i == 8) {
            codecPrefix = "hev1";
        } else if (i != 9) {
            return null;
        } else {
            codecPrefix = "avc3";
        }
        int i3 = byteValue2 | (i2 << 5);
        StringBuilder sb = new StringBuilder(codecPrefix);
        sb.append(".0");
        sb.append(i);
        sb.append(i3 >= 10 ? "." : ".0");
        sb.append(i3);
        return new CodecString(sb.toString());
    }
}
