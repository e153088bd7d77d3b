/*
 * Holds one value of type T as a snapshot state object. Reads go through Snapshots.readable and
 * writes through Snapshots.writable, and both work on the chain that starts at stateRecord. The
 * policy decides whether a write counts as a change, and only a change gets a writable record and
 * a write notification.
 */
package runtime.state;

import intrinsics.Checks;
import snapshot.MutableState;
import snapshot.Snapshot;
import snapshot.SnapshotRecord;
import snapshot.Snapshots;
import snapshot.StateObject;

public class MutableStateImpl<T> implements StateObject, MutableState<T> {

    /**
     * A record in the state chain that holds a single value.
     */
    public static final class StateRecord<T> extends SnapshotRecord {
        public T value;

        public StateRecord(T value) {
            this.value = value;
        }

        @Override
        public void assign(SnapshotRecord other) {
            // Copies the value from another record, which must also be a StateRecord, or the cast
            // fails.
            value = ((StateRecord<T>) other).value;
        }

        @Override
        public SnapshotRecord createRecord() {
            // Makes a new record that starts with the same value.
            return new StateRecord<T>(value);
        }
    }

    public final Equivalence<T> policy;

    public MutableStateImpl.StateRecord<T> stateRecord;

    public MutableStateImpl(T value, Equivalence<T> policy) {
        super();
        Checks.notNull(policy, "policy");
        this.policy = policy;
        this.stateRecord = new StateRecord<T>(value);
    }

    @Override
    public SnapshotRecord getFirstStateRecord() {
        return this.stateRecord;
    }

    @Override
    public void prependStateRecord(SnapshotRecord record) {
        // Replaces the head record; the record passed in must be a StateRecord, or the cast fails.
        stateRecord = (MutableStateImpl.StateRecord<T>) record;
    }

    @Override
    public Equivalence<T> getPolicy() {
        return policy;
    }

    @Override
    public T getValue() {
        StateRecord<T> record = Snapshots.readable(stateRecord, this);
        return record.value;
    }

    @Override
    public void setValue(T value) {
        // The comparison uses the first record of the chain, not the record the current snapshot
        // would read.
        StateRecord<T> current = Snapshots.firstRecord(this.stateRecord);
        // Under ReferentialEquality, setting the same reference again does nothing, so no record
        // is written and no notification is sent.
        if (!this.policy.equivalent(current.value, value)) {
            StateRecord<T> head = this.stateRecord;
            Snapshot snapshot;
            // The snapshot lookup and the writable record are obtained together under the shared
            // Snapshots lock.
            synchronized (Snapshots.sync) {
                snapshot = Snapshots.currentSnapshot();
                StateRecord<T> writable = (StateRecord<T>) Snapshots.writable(head, this, snapshot, current);
                writable.value = value;
            }
            // Notification happens after the lock is released and uses the snapshot that was
            // current during the write.
            Snapshots.notifyWrite(snapshot, this);
        }
    }

    @Override
    public String toString() {
        // The text is built from the first record's value and this object's hash code.
        StateRecord<T> record = Snapshots.firstRecord(this.stateRecord);
        return android.support.v4.media.a_2.b("MutableState(value=").append(record.value).append(")@")
                .append(hashCode()).toString();
    }
}
