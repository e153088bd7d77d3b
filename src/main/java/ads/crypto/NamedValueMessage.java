/*
 * Lite message with a name, a value, a long and a nested ValueMessage; the class registers its
 * shared default instance when it loads. dynamicMethod answers numbered requests from the message
 * runtime.
 */
package ads.crypto;

public final class NamedValueMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final NamedValueMessage DEFAULT_INSTANCE = new NamedValueMessage();
    private int bitField0;
    private long longValue;
    private String name = "";
    private ValueMessage subMessage;
    private String value = "";

    static {
        LiteMessage.registerDefaultInstance(NamedValueMessage.class, DEFAULT_INSTANCE);
    }

    public static NamedValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int method) {
        // Cases count from method 1. Method 1 returns the byte 1, method 3 a MessageInfo over the
        // default instance, method 4 a fresh message, method 5 a builder and method 6 the default
        // instance; method 2 and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new NamedValueMessage();
            case 4:
                return new MessageBuilder(2, 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
