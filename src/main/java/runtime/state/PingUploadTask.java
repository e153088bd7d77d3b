/*
 * A single class that implements many unrelated callback interfaces. Each constructor stores two
 * values in primary and secondary, and each method casts them to the types it expects, so a method
 * only works on an instance built with matching values. Other casts fail with ClassCastException.
 * The same two fields serve as a per-thread lookup, an SQLite argument binder and row deleter, an
 * upload data-source and body builder, and a packet-table parser. They also feed the handler for
 * upload responses of a measurement service.
 */
package runtime.state;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import ads.crypto.BitReader;
import ads.crypto.ByteArrayHolder;
import ads.crypto.CompletionListener;
import ads.crypto.DataSource;
import ads.crypto.DatabaseSchema;
import ads.crypto.PacketHandler;
import ads.crypto.PacketListener;
import ads.crypto.PendingFlusher;
import ads.crypto.PidHandlerFactory;
import ads.crypto.PingFlusher;
import ads.crypto.PingRecord;
import ads.crypto.SessionCallback;
import ads.crypto.SessionContext;
import ads.crypto.SessionInfo;
import ads.crypto.SessionListener;
import ads.crypto.TaskCallback;
import ads.crypto.TransportStreamTable;
import ads.crypto.UploadBody;
import ads.crypto.UploadBodyFactory;
import ads.crypto.UploadConfig;
import ads.crypto.UploadDataSource;
import ads.crypto.UploadResponseListener;
import ads.crypto.UploadResult;
import ads.crypto.UploadSource;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import common.Preconditions;
import measurement.AppLogger;
import measurement.DatabaseHelper;
import measurement.MeasurementService;
import measurement.SessionImpl;
import measurement.TimeTracker;
import measurement.UploadScheduler;
import query.NamedQuery;
import statement.AnimationCallbacks;
import threadlocal.Placeholders;
import threadlocal.ThreadMap;
import time.Clock;

public final class PingUploadTask implements NamedQuery, PendingFlusher, PacketListener,
        UploadSource, SessionListener, UploadResponseListener, CompletionListener, SessionImpl {

    /**
     * Its meaning depends on the constructor used; each method casts it to the type it needs.
     */
    public final Object primary;
    public final Object secondary;

    /**
     * getCurrent uses this form, and its atomic reference starts at Placeholders.EMPTY.
     */
    public PingUploadTask() {
        this.primary = new AtomicReference<>(Placeholders.EMPTY);
        this.secondary = new Object();
    }

    public PingUploadTask(Object arg, Object sessionService) {
        this.primary = arg;
        this.secondary = sessionService;
    }

    /**
     * onPacket uses this form; the reader's 4-byte buffer is reused for every packet entry.
     */
    public PingUploadTask(TransportStreamTable transportStreamTable) {
        this.secondary = transportStreamTable;
        this.primary = new BitReader(4, new byte[4]);
    }

    /**
     * getName uses this form to read the key, and onUploadResponse uses it to read the service.
     */
    public PingUploadTask(MeasurementService acquireServiceLocked, String key) {
        this.secondary = acquireServiceLocked;
        this.primary = key;
    }

    @Override
    public void flushPending() {
        // Needs primary to be a PingFlusher and secondary to be a PingRecord, as set by the
        // two-argument Object constructor.
        PingFlusher pingFlusher = (PingFlusher) this.primary;
        PingRecord value = (PingRecord) this.secondary;
        pingFlusher.store.flush(value);
    }

    @Override
    public void onCompleted(Object object) {
        UploadResult result = (UploadResult) object;
    }

    @Override
    public String getName() {
        return (String) this.primary;
    }

    public final Object getCurrent() {
        // Reads one snapshot of the thread map, so a map swapped in by another thread during the
        // lookup is not seen.
        final AtomicReference<ThreadMap> loader = ((AtomicReference<ThreadMap>) primary);
        final ThreadMap current = loader.get();
        int index;
        // A negative index means the current thread has no entry, and the result is null.
        return (index = current.indexOf(Thread.currentThread().getId())) >= 0
                ? current.values[index] : null;
    }


    @Override
    public DataSource createDataSource() {
        final UploadConfig config = (UploadConfig) primary;
        final UploadSource source = (UploadSource) secondary;
        // The new data source wraps the one made by the inner source and takes its context, URL,
        // timeout and the config itself from the upload config.
        final DataSource upstream = source.createDataSource();
        final TaskCallback client = new TaskCallback(4,
                config);
        return new UploadDataSource(
                config.context, upstream, config.uploadUrl, config.timeoutMs, config, client);
    }

    @Override
    public Object deletePendingPings(Object database) {
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) database;
        String namespace = (String) secondary;
        int pingState = DatabaseSchema.pingState;
        // Deletes the buffered pings whose query id equals the string in secondary and whose event
        // state is "0"; both arguments are passed as strings, and the method always returns null.
        sqLiteDatabase.delete("offline_buffered_pings", "gws_query_id = ? AND event_state = ?",
        new String[]{
                namespace,
                Integer.toString(0)
        });

        return null;
    }

    @Override
    public void bindArguments(AnimationCallbacks binder) {
        // A null array binds nothing, and an empty one binds nothing as well.
        Object[] objArray = (Object[]) secondary;

        if (objArray != null) {
            int length = objArray.length;
            int i = 0;
            while (i < length) {
                Object obj = objArray[i];
                // The index is raised before binding, so SQLite positions start at 1; for {null,
                // "a", true} this gives bindNull(1), bindString("a", 2) and bindLong(3, 1).
                i++;

                if (obj == null) {
                    binder.bindNull(i);
                } else if (obj instanceof byte[]) {
                    binder.bindBlob(i, (byte[]) obj);
                } else if (obj instanceof Float) {
                    // bindDouble and bindString take the value first and the index second, while
                    // the other bind calls take the index first.
                    binder.bindDouble((double) (float) obj, i);
                } else if (obj instanceof Double) {
                    binder.bindDouble((Double) obj, i);
                } else if (obj instanceof Long) {
                    binder.bindLong(i, (Long) obj);
                } else if (obj instanceof Integer) {
                    // Integer, Short and Byte are all widened to long before binding.
                    binder.bindLong(i, (int) obj);
                } else if (obj instanceof Short) {
                    binder.bindLong(i, (short) obj);
                } else if (obj instanceof Byte) {
                    binder.bindLong(i, (byte) obj);
                } else if (obj instanceof String) {
                    binder.bindString((String) obj, i);
                } else if (obj instanceof Boolean) {
                    // A Boolean is stored as 1 for true and 0 for false.
                    binder.bindLong(i, ((Boolean) obj) ? 1L : 0L);
                } else {
                    // Any other type stops binding at that element, and the message reports the
                    // 1-based index.
                    throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i +
                            " Supported types: null, byte[], float, double, long, int, short, byte," +
                            " string");
                }
            }
        }

    }

    @Override
    public Object getUploadBody() {
        final UploadBody body = (UploadBody) primary;
        final UploadBodyFactory bodyFactory = (UploadBodyFactory) secondary;
        // Builds the body by passing the data of the UploadBody in primary to the factory in
        // secondary.
        return bodyFactory.create(body.data);
    }

    @Override
    public void onPacket(ByteArrayHolder data) {
        // The second byte is read only when the first is 0; the header is accepted only when the
        // first byte is 0 and the top bit of the second byte is set.
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() & 0x80) != 0) {
            data.skip(6);
            // Each entry takes four bytes: a 16-bit number, 3 reserved bits and a 13-bit id
            final int entryCount = (data.limit - data.position) / 4;
            for (int index = 0; index < entryCount; index++) {
                BitReader reader = ((BitReader) primary);
                data.readBytes(reader.buffer, 0, 4);
                // The reader is reset to bit 0 because the same buffer is refilled for each entry.
                reader.reset(0);
                final int programNumber = reader.readBits(16);
                reader.skipBits(3);
                if (programNumber == 0) {
                    // Entries with number 0 are skipped past and never registered.
                    reader.skipBits(13);
                } else {
                    final int pid = reader.readBits(13);
                    TransportStreamTable table = (TransportStreamTable) secondary;
                    // A pid that already has a handler keeps it, so a repeated pid in later
                    // packets does not replace the handler.
                    if (table.programs.get(pid) == null) {
                        table.programs.put(pid, new PacketHandler(new PidHandlerFactory(table, pid)));
                    }
                }
            }
            ((TransportStreamTable) secondary).programs.remove(0);
        }
    }

    @Override
    public void onSessionTable(SessionInfo sessionInfo, SessionContext sessionContext, SessionCallback callback) {

    }

    @Override
    public final void onUploadResponse(String appId, int status, Throwable error, byte[] response, Map headers) {
        MeasurementService measurementService = (MeasurementService) secondary;
        // These checks run before the try block, so if one throws, the finally block does not
        // reset uploadInProgress.
        measurementService.executor().checkOnExecutor();
        measurementService.checkReady();
        try {
            // A null response becomes an empty array, so the logged size is 0 and not a crash.
            if (response == null) {
                response = new byte[0];
            }
            ArrayList list = measurementService.pendingIds;
            Preconditions.checkNotNull(list);
            // The pending ids are taken and the field is cleared, so each batch is handled by
            // exactly one response; a null list throws, and the finally block still runs.
            measurementService.pendingIds = null;
            // Only 200 or 204 with no error counts as success; any other status, or any error,
            // goes to the retry path below.
            if ((status == 200 || status == 204) && error == null) {
                try {
                    TimeTracker uploadTracker = measurementService.config.lastUploadTime;
                    ((Clock) measurementService.clock()).getClass();
                    // On success the last upload time becomes the wall-clock now, and the failure
                    // time is reset to 0.
                    uploadTracker.record(System.currentTimeMillis());
                    measurementService.config.lastFailureTime.record(0L);
                    measurementService.scheduleUpload();
                    measurementService.logger().verbose.logBoth(Integer.valueOf(status), response.length, "Successful upload. Got network response. code, size");
                    DatabaseHelper databaseHelper = measurementService.database;
                    MeasurementService.requireInit(databaseHelper);
                    // All queue deletions share one transaction. If setTransactionSuccessful is
                    // never reached, endTransaction rolls every deletion back.
                    databaseHelper.beginTransaction();
                    try {
                        for (Long id : (ArrayList<Long>) list) {
                            try {
                                DatabaseHelper databaseHelper2 = measurementService.database;
                                MeasurementService.requireInit(databaseHelper2);
                                long longValue = id;
                                databaseHelper2.checkOpen();
                                databaseHelper2.checkWritable();
                                SQLiteDatabase writableDatabase = databaseHelper2.writableDatabase();
                                try {
                                    // Exactly one row must be deleted per id. A count of 0 or more
                                    // than 1 is logged and raised as an error.
                                    if (writableDatabase.delete("queue", "rowid=?", new String[]{String.valueOf(longValue)}) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    ((AppLogger) databaseHelper2.owner).logger().error.log(e, "Failed to delete a bundle in a queue table");
                                    throw e;
                                }
                            } catch (SQLiteException e2) {
                                // A failed delete is ignored only when its id is in ignoredIds.
                                // Otherwise it leaves the loop and aborts the whole transaction.
                                ArrayList list2 = measurementService.ignoredIds;
                                if (list2 == null || !list2.contains(id)) {
                                    throw e2;
                                }
                            }
                        }
                        DatabaseHelper databaseHelper3 = measurementService.database;
                        MeasurementService.requireInit(databaseHelper3);
                        databaseHelper3.setTransactionSuccessful();
                    } finally {
                        // endTransaction is in a finally block, so the transaction is closed on
                        // both success and failure.
                        DatabaseHelper databaseHelper4 = measurementService.database;
                        MeasurementService.requireInit(databaseHelper4);
                        databaseHelper4.endTransaction();
                    }
                    measurementService.ignoredIds = null;
                    UploadScheduler uploadScheduler = measurementService.scheduler;
                    MeasurementService.requireInit(uploadScheduler);
                    // Uploading continues right away only when the scheduler is ready and the
                    // service is enabled; otherwise retryDelay is set to -1 and an upload is
                    // scheduled.
                    if (uploadScheduler.isReady() && measurementService.isEnabled()) {
                        measurementService.startUpload();
                    } else {
                        measurementService.retryDelay = -1L;
                        measurementService.scheduleUpload();
                    }
                    // Reaching this line clears any earlier upload-disabled time.
                    measurementService.disabledSince = 0L;
                    return;
                } catch (SQLiteException e3) {
                    measurementService.logger().error.log(e3, "Database error while trying to delete uploaded bundles");
                    ((Clock) measurementService.clock()).getClass();
                    // A database error disables uploads from now, measured on the elapsed-realtime
                    // clock and not on the wall clock used for the upload and failure times.
                    measurementService.disabledSince = SystemClock.elapsedRealtime();
                    measurementService.logger().verbose.log(Long.valueOf(measurementService.disabledSince), "Disable upload, time");
                    return;
                }
            }
            // Failure path: the time is recorded, the ids are handed back to the database as
            // failed, and another upload is scheduled.
            measurementService.logger().verbose.logBoth(Integer.valueOf(status), error, "Network upload failed. Will retry later. code, error");
            TimeTracker failureTracker = measurementService.config.lastFailureTime;
            ((Clock) measurementService.clock()).getClass();
            failureTracker.record(System.currentTimeMillis());
            // Only 503 and 429 also update the last retry time.
            if (status == 503 || status == 429) {
                TimeTracker retryTracker = measurementService.config.lastRetryTime;
                ((Clock) measurementService.clock()).getClass();
                retryTracker.record(System.currentTimeMillis());
            }
            DatabaseHelper databaseHelper = measurementService.database;
            MeasurementService.requireInit(databaseHelper);
            databaseHelper.reportFailed(list);
            measurementService.scheduleUpload();
        } finally {
            // This runs after every path, including the early returns and any thrown exception, so
            // the in-progress flag is cleared and onUploadDone is called.
            measurementService.uploadInProgress = false;
            measurementService.onUploadDone();
        }
    }
}
