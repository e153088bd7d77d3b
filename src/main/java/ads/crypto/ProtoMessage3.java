package ads.crypto;

public final class ProtoMessage3 extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();

    static {
        LiteMessage.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
    }

    private int bitField0;
    private SettingsMessage settings;
    private int flags;
    private byte memoizedIsInitialized = 2;
    private ProtoList items = ProtoArrayList.EMPTY_LIST;
    private ByteData primaryData = ByteData.EMPTY;
    private ByteData secondaryData = ByteData.EMPTY;
    private ByteData tertiaryData = ByteData.EMPTY;

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(LiteMessage method, int arg) {
        switch (arg - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ProtoMessage2.class, "", "", "", ""});
            case 3:
                return new ProtoMessage3();
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                int result = 1;
                if (method == null) {
                    result = 0;
                }
                memoizedIsInitialized = (byte) result;
                return null;
        }
    }
}
