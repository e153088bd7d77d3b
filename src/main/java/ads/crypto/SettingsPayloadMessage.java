/*
 * Message type with a registered default instance, whose behavior sits in dynamicMethod, a
 * numbered dispatch.
 */
package ads.crypto;

public final class SettingsPayloadMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final SettingsPayloadMessage DEFAULT_INSTANCE = new SettingsPayloadMessage();

    static {
        // DEFAULT_INSTANCE is declared above this block, so it is already constructed when it is
        // registered.
        LiteMessage.registerDefaultInstance(SettingsPayloadMessage.class, DEFAULT_INSTANCE);
    }

    private int bitField0;
    private SettingsMessage settings;
    private int flags;
    private byte memoizedIsInitialized = 2;
    private ProtoList items = ProtoArrayList.EMPTY_LIST;
    private ByteData primaryData = ByteData.EMPTY;
    private ByteData secondaryData = ByteData.EMPTY;
    private ByteData tertiaryData = ByteData.EMPTY;

    public static SettingsPayloadMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int method) {
        // Numbers are offset by one: 1 returns the flag, 3 a RawMessageInfo, 4 a new message, 5 a
        // new MessageBuilder and 6 the default instance.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ProtoMessage2.class, "", "", "", ""});
            case 3:
                return new SettingsPayloadMessage();
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other number, 2 included, stores 1 for a non-null message and 0 otherwise,
                // replacing the initial 2, and returns null.
                memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
