/*
 * Builder bound to the EventMessage default instance; the int constructor ignores its argument.
 */
package ads.crypto;

public final class EventMessageWrapper extends MessageBuilder implements MessageOrBuilder
{
    public EventMessageWrapper() {
        super(EventMessage.getDefaultInstance());
    }

    public EventMessageWrapper(final int n) {
        super(EventMessage.getDefaultInstance());
    }
}
