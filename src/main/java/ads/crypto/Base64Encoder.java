/*
 * Turns a MetricBatch into an already completed future holding a Base64 string. Each entry's code,
 * secondary and primary values go into a MetricProto, the protos are added to a MetricBatchProto
 * in entry order, and the serialized bytes are encoded. Every setter call is preceded by
 * ensureMutable on its builder.
 */
package ads.crypto;

import android.util.Base64;

import concurrent.FutureResult;
import metrics.MetricBatch;
import metrics.MetricEntry;

public final class Base64Encoder implements AsyncTransform {
    public static final Base64Encoder INSTANCE = new Base64Encoder();

    @Override
    public final FutureResult apply(Object input) {
        MetricBatch request = (MetricBatch) input;
        LiteMessageBuilder builder = MetricBatchProto.newBuilder();
        for (MetricEntry item : request.entries) {
            LiteMessageBuilder itemBuilder = MetricProto.newBuilder();
            int code = item.code;
            itemBuilder.ensureMutable();
            MetricProto.setCode((MetricProto) itemBuilder.instance, code);
            long secondary = item.secondary;
            itemBuilder.ensureMutable();
            MetricProto.setSecondary((MetricProto) itemBuilder.instance, secondary);
            long primary = item.primary;
            itemBuilder.ensureMutable();
            MetricProto.setPrimary((MetricProto) itemBuilder.instance, primary);
            MetricProto built = (MetricProto) itemBuilder.build();
            builder.ensureMutable();
            MetricBatchProto.addEntry((MetricBatchProto) builder.instance, built);
        }
        MetricBatchProto batch = (MetricBatchProto) builder.build();
        byte[] bytes = batch.toBytes();
        // Flag 1 is Android's Base64.NO_PADDING, so the string carries no trailing '=' characters.
        String encoded = Base64.encodeToString(bytes, 1);
        StringResult result = new StringResult(encoded, 1);
        return FutureUtils.immediate(result);
    }
}
