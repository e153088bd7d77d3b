/*
 * Runnable that sends analytics event 1021, stamped with an event time for the currently playing
 * period. It reaches the analytics dispatcher through the owner's listener and that listener's
 * player.
 */
package ads.crypto;

public final class SyncTask implements Runnable {
    public final PlaybackCallback owner;

    public SyncTask(final int type, final long arg, final PlaybackCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final PlaybackCallback owner = this.owner;
        // static read that makes sure the platform class is initialised
        final int marker = PlatformUtil.initMarker;
        // The owner's listener must be a PlayerListenerBridge, or this cast throws
        // ClassCastException.
        final AnalyticsDispatcher analytics = ((PlayerListenerBridge) owner.listener).player.analytics;
        final EventTime eventTime = analytics.createEventTime((PeriodId) analytics.periodTracker.playingPeriod);
        analytics.sendEvent(eventTime, 1021, new EventNotifier(eventTime));
    }
}
