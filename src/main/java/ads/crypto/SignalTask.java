/*
 * When run, sends message code 1016 with a payload wrapping the tag over the owner's connection
 * channel.
 */
package ads.crypto;

public final class SignalTask implements Runnable {
    public final ServiceClient owner;
    public final String tag;

    public SignalTask(ServiceClient owner, String tag, long startTime, long endTime) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ServiceClient owner = this.owner;
        String tag = this.tag;
        owner.getClass();
        int apiLevel = ApiLevel.value;
        MessageChannel channel = ((ConnectionWrapper) owner.connection).inner.channel;
        // The message is obtained from the same channel it is sent on, and it is also handed to
        // the TagPayload.
        ChannelMessage message = channel.obtainMessage();
        channel.send(message, 1016, new TagPayload(message, tag));
    }
}
