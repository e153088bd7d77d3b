/*
 * Lite message holding a start time, an end time and flags, with a default instance registered
 * when the class loads. The static setters write directly into the instance they are given, and
 * newBuilder starts from the default instance. dynamicMethod maps LiteMessage's numbered requests
 * to a schema, a new instance, a builder or the default instance.
 */
package ads.crypto;

public final class TimeRangeMessage extends LiteMessage implements MessageOrBuilder
{
    private static final TimeRangeMessage defaultInstance;
    private int flags_;
    private long endTime_;
    private long startTime_;
    
    static {
        LiteMessage.registerDefaultInstance(TimeRangeMessage.class, defaultInstance = new TimeRangeMessage());
    }
    
    public static void setEndTime(final TimeRangeMessage timeRangeMessage, final long endTime_) {
        timeRangeMessage.endTime_ = endTime_;
    }
    
    public static TimeRangeBuilder newBuilder() {
        // The builder created from the default instance must be a TimeRangeBuilder, or this cast
        // throws ClassCastException.
        return (TimeRangeBuilder)TimeRangeMessage.defaultInstance.createBuilder();
    }
    
    public static TimeRangeMessage getDefaultInstance() {
        return TimeRangeMessage.defaultInstance;
    }
    
    public static void setFlags(final TimeRangeMessage timeRangeMessage, final int flags_) {
        timeRangeMessage.flags_ = flags_;
    }
    
    public static void setStartTime(final TimeRangeMessage timeRangeMessage, final long startTime_) {
        timeRangeMessage.startTime_ = startTime_;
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
                return new MessageSchema(TimeRangeMessage.defaultInstance, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new TimeRangeMessage();
            }
            case 4: {
                return new TimeRangeBuilder(0);
            }
            case 5: {
                return TimeRangeMessage.defaultInstance;
            }
        }
    }
}
