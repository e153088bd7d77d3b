/*
 * Message with an interval field defaulting to 1000 and a timestamp field defaulting to -1, plus a
 * shared default instance registered with LiteMessage when the class loads.
 */
package ads.crypto;

public final class SettingsMessage extends LiteMessage implements ProtoEntity {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    private int bitField0_;
    private int interval_ = 1000;
    private long timestamp_ = -1;

    static {
        LiteMessage.registerDefault(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int method) {
        // Code 1 always reports initialized, and code 2 and any unlisted code return null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // The field info passes SettingsEnumVerifier.instance alongside the field entries.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SettingsEnumVerifier.instance});
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
