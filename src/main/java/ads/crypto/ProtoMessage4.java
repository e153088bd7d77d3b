package ads.crypto;

public final class ProtoMessage4 extends LiteMessage implements MessageAccess {
    private static final ProtoMessage4 DEFAULT_INSTANCE;

    private int flags_;
    private StateMessage primaryField_;
    private int version_;
    private StateMessage secondaryField_;

    static {
        ProtoMessage4 defaultInstance = new ProtoMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessage4.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int operation) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", ValueVerifier.INSTANCE, "", ""};
                ProtoMessage4 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new ProtoMessage4();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
