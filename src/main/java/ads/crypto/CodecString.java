/*
 * Builds a codec identifier string from a decoder configuration record: it reads a profile and
 * level from fixed byte positions, picks a prefix by profile, and formats prefix, two-digit
 * profile and two-digit level.
 */
package ads.crypto;

public final class CodecString {

    public final String codecString;

    public CodecString(String codecString) {
        this.codecString = codecString;
    }

    /**
     * Only profiles 4, 5, 7, 8 and 9 are accepted; others return null. For example, bytes 0x10
     * and 0x30 after the two skipped give 8 and 6, producing hev1.08.06.
     */
    public static CodecString parse(ByteArrayHolder holder) {
        String codecPrefix;
        // Needs four readable bytes: two ignored, a third holding the profile and the level's top
        // bit, and a fourth whose upper five bits are the level's low bits.
        holder.skip(2);
        int profileData = holder.readUnsignedByte();
        int profile = profileData >> 1;
        int levelHighBit = profileData & 1;
        int levelLowBits = holder.readUnsignedByte() >> 3;
        if (profile == 4 || profile == 5 || profile == 7) {
            codecPrefix = "dvhe";
        } else if (profile == 8) {
            codecPrefix = "hev1";
        } else if (profile != 9) {
            return null;
        } else {
            codecPrefix = "avc3";
        }
        // The level ranges 0 to 63; bytes 0x09 then 0x00 give profile 4, level 32 and dvhe.04.32.
        int level = levelLowBits | (levelHighBit << 5);
        StringBuilder sb = new StringBuilder(codecPrefix);
        sb.append(".0");
        sb.append(profile);
        sb.append(level >= 10 ? "." : ".0");
        sb.append(level);
        return new CodecString(sb.toString());
    }
}
