/*
 * Fetches three runtime integers through reflection and stores them in a shared RuntimeStats
 * builder. The primary and secondary values are first reset to -1, so if the reflective call
 * throws, that sentinel is what remains; on success, both are overwritten under the builder's
 * lock.
 */
package ads.crypto;

import java.lang.reflect.InvocationTargetException;

public final class RuntimeStatsTask extends ReflectiveTask {
    public RuntimeStatsTask(ReflectionHost host, StatsBuilder statsBuilder, int i) {
        super(host, "", "", statsBuilder, i, 5);
    }

    @Override
    public final void run() throws IllegalAccessException, InvocationTargetException {
        this.builder.ensureMutable();
        RuntimeStats.setPrimaryValue((RuntimeStats) this.builder.message, -1L);
        this.builder.ensureMutable();
        RuntimeStats.setSecondaryValue((RuntimeStats) this.builder.message, -1L);
        // Invokes a static method with the host context; the result must be an int array of at
        // least three entries.
        int[] values = (int[]) method.invoke(null, host.context);
        synchronized (this.builder) {
            this.builder.ensureMutable();
            RuntimeStats.setPrimaryValue((RuntimeStats) this.builder.message, values[0]);
            this.builder.ensureMutable();
            RuntimeStats.setSecondaryValue((RuntimeStats) this.builder.message, values[1]);
            int extra = values[2];
            // Integer.MIN_VALUE in the third slot means there is no extra value, so setExtraValue
            // is skipped and any earlier extra value stays.
            if (extra != Integer.MIN_VALUE) {
                this.builder.ensureMutable();
                RuntimeStats.setExtraValue((RuntimeStats) this.builder.message, extra);
            }
        }
    }
}
