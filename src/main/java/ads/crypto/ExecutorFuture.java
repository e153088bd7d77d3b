/*
 * Supplies a future that maps the wrapped result through ResultMapper and reports a fixed order
 * value of six.
 */
package ads.crypto;

import java.util.concurrent.Executor;

public final class ExecutorFuture implements FutureSource {
    public final futures.FutureResult future;
    public final Executor executor;

    public ExecutorFuture(futures.FutureResult future, BackgroundExecutor executor) {
        this.future = future;
        this.executor = executor;
    }

    @Override
    public final int getOrder() {
        return 6;
    }

    @Override
    public final futures.FutureResult getFuture() {
        futures.FutureResult future = this.future;
        Executor executor = this.executor;
        // The mapping runs on the stored executor rather than on the thread that completes the
        // source future.
        return FutureUtils.transform(future, ResultMapper.INSTANCE, executor);
    }
}
