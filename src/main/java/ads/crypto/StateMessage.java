/*
 * Lite message holding a count, an enabled flag and a state. Its single default instance is
 * created and registered with LiteMessage when the class loads. dynamicMethod answers
 * LiteMessage's numbered requests with a schema, a new instance, a builder or that default
 * instance.
 */
package ads.crypto;

public final class StateMessage extends LiteMessage implements MessageOrBuilder
{
    private int bitField0_;
    private int count_;
    private boolean enabled_;
    private int state_;
    private static final StateMessage defaultInstance;
    
    static {
        LiteMessage.registerDefaultInstance(StateMessage.class, defaultInstance = new StateMessage());
    }
    
    public static StateMessage getDefaultInstance() {
        return StateMessage.defaultInstance;
    }
    
    @Override
    public final Object dynamicMethod(final LiteMessage message, final int method) {
        // The request code is shifted by one: method 1 returns 1, 3 the schema, 4 a new message, 5
        // a builder and 6 the default instance, while 2 and any other code return null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new MessageSchema(StateMessage.defaultInstance, "", new Object[] { "", "", StateValidator.INSTANCE, "", "", StateValidator.INSTANCE });
            }
            case 3: {
                return new StateMessage();
            }
            case 4: {
                return new StateMessageBuilder(null);
            }
            case 5: {
                return StateMessage.defaultInstance;
            }
        }
    }
}
