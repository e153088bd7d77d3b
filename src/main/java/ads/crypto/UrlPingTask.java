/*
 * Background task that sends one URL ping with its headers and then posts an IndexedRunnable to
 * the UI thread. It adds itself to the shared task registry when constructed. runAsync submits a
 * PingTaskCallable when the async-ping flag is set and the sender is an AsyncPingSender, and
 * otherwise uses the base behaviour.
 */
package ads.crypto;

public final class UrlPingTask extends util.BackgroundTask {
    public final PingSender sender;
    public final String url;
    public final PingConfig config;
    public final String[] headers;

    public UrlPingTask(PingConfig config, PingSender sender, String url, String[] headers) {
        this.config = config;
        this.sender = sender;
        this.url = url;
        this.headers = headers;
        services.AdServices.INSTANCE.taskRegistry.tasks.add(this);
    }

    @Override
    public final void sendPing() {
        try {
            this.sender.send(this.url, this.headers);
        } finally {
            // Posting in finally makes the UI-thread follow-up run even if send throws.
            util.UiThread.handler.post(new IndexedRunnable(3, this));
        }
    }

    @Override
    public final futures.FutureResult runAsync() {
        Flag flag = FlagRegistry.ASYNC_PING_ENABLED;
        client.ClientConfig clientConfig = client.ClientConfig.INSTANCE;
        if (((Boolean) clientConfig.flagStore.getValue(flag)).booleanValue() && (this.sender instanceof AsyncPingSender)) {
            return TaskExecutors.DEFAULT.submit(new PingTaskCallable(0, this));
        } else {
            return super.runAsync();
        }
    }
}
