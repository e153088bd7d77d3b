/*
 * Builder bound to the PayloadMessage default instance; the int constructor ignores its argument.
 */
package ads.crypto;

public final class LiteMessageWrapper extends MessageBuilder implements MessageOrBuilder
{
    public LiteMessageWrapper() {
        super(PayloadMessage.getDefaultInstance());
    }

    public LiteMessageWrapper(final int n) {
        super(PayloadMessage.getDefaultInstance());
    }
}
