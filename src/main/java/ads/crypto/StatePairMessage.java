/*
 * A lite message holding two StateMessage fields plus flags and version ints. Its static block
 * registers the default instance with LiteMessage.
 */
package ads.crypto;

public final class StatePairMessage extends LiteMessage implements MessageAccess {
    private static final StatePairMessage DEFAULT_INSTANCE = new StatePairMessage();

    private int flags_;
    private StateMessage primaryField_;
    private int version_;
    private StateMessage secondaryField_;

    static {
        LiteMessage.registerDefaultInstance(StatePairMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int operation) {
        // Operation 1 returns byte 1, 3 the message info built from the default instance and
        // ValueVerifier, 4 a new message, 5 a new builder and 6 the default instance. Operation 2
        // and any other value return null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.INSTANCE, "", ""});
            case 3:
                return new StatePairMessage();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static StatePairMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
