/*
 * One class fills three roles, chosen by what source holds: a variable-length integer reader over
 * an eight-byte buffer, an async callback that pings a URL, and a task continuation that sends a
 * built proto through a Clearcut logger. Each method casts source to the type it needs, so calling
 * a method that does not match the constructor's source throws ClassCastException. Position counts
 * consumed bytes in the reader, and is the ping argument or the event id in the other roles.
 */
package ads.crypto;

import android.os.RemoteException;
import android.util.Log;

public final class PingCallback implements AsyncCallback, tasks.TaskContinuation {
    public final Object source;
    public int position;

    public PingCallback(int position, Object source) {
        this.position = position;
        this.source = source;
    }

    public PingCallback() {
        this.source = new ByteArrayHolder(8);
    }

    // Reads a variable-length unsigned integer: the first set bit of the leading byte gives its byte count.
    public final long readVarLong(DataReader extractor) {
        extractor.readFully(((ByteArrayHolder) this.source).bytes, 0, 1, false);
        int firstByte = ((ByteArrayHolder) this.source).bytes[0] & 0xFF;
        // A zero lead byte has no marker bit, so no length can be found.
        if (firstByte != 0) {
            int mask = 128;
            int length = 1;
            // The lead byte is nonzero, so the loop ends within eight steps and length stays
            // between 1 and 8, which fits the buffer.
            while (true) {
                if ((firstByte & mask) != 0) break;
                mask >>= 1;
                length++;
            }
            // Example: lead byte 0x41 stops at mask 0x40, so length is 2 and value starts at 1; a
            // next byte of 0x05 gives 261.
            long value = firstByte & (~mask);
            extractor.readFully(((ByteArrayHolder) this.source).bytes, 1, length - 1, false);
            for (int index = 0; index < length - 1; index++) {
                // The value is built in a long, so all eight bytes fit.
                value = ((((ByteArrayHolder) this.source).bytes[index + 1] & 0xFF) + (value << 8));
            }
            // Position advances by the whole encoded length, including the lead byte.
            this.position += length;
            return value;
        } else {
            // Position is left unchanged in this case.
            return Long.MIN_VALUE;
        }
    }

    @Override
    public final void onSuccess(Object object) {
        ((UrlPinger) this.source).pingUrl((String) object, this.position);
    }

    @Override
    public final void onFailure(Throwable error) {
        services.AdServices.INSTANCE.exceptionReporter.report("BufferingUrlPinger.attributionReportingManager", error);
    }

    @Override
    public final Object logClearcutEvent(tasks.TaskResult task) {
        Boolean bool;
        // A failed task returns FALSE without building the proto.
        if (task.isSuccessful()) {
            ProtoBuilder source = (ProtoBuilder) this.source;
            ClearcutLogClient logClient = (ClearcutLogClient) task.getResult();
            byte[] payload = ((ProtoMessage) source.build()).toByteArray();
            try {
                // A disabled logger still yields TRUE.
                if (logClient.enabled) {
                    logClient.logger.setPayload(payload);
                    logClient.logger.setEventCode(0);
                    logClient.logger.setEventId(this.position);
                    logClient.logger.prepare();
                    logClient.logger.send();
                }
            } catch (RemoteException e) {
                // The RemoteException is only logged, and the result is still TRUE.
                Log.d("GASS", "Clearcut log failed", e);
            }
            bool = Boolean.TRUE;
        } else {
            bool = Boolean.FALSE;
        }
        return bool;
    }
}
