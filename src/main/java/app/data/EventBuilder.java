/*
 * Holds five untyped slots whose meaning depends on which constructor filled them. The build
 * methods check that the required slots are non-null, then cast them into an EventRecord,
 * ExceptionRecord or FrameRecord. Built with an AppDatabase, the same slots instead hold the
 * database, a days-of-week converter and statement adapters. In that role the ReminderDao methods
 * run writes in transactions and run reads through TaskCallable.
 */
package app.data;

import app.misc.DaysOfWeekConverter;
import app.report.EventApp;
import app.report.EventDevice;
import app.report.EventException;
import app.report.EventLog;
import app.report.EventRecord;
import app.report.ExceptionRecord;
import app.report.FrameList;
import app.report.FrameRecord;
import app.sql.StatementAdapter;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import com.welvavik.pressure.tracker.bp.data.room.AppDatabase;
import com.welvavik.pressure.tracker.bp.model.Reminder;

import java.util.List;

public final class EventBuilder implements ReminderDao {
    /**
     * Set to 6 by the event-copy constructor and to 0 by the database constructor; the build and
     * DAO methods never read it.
     */
    public int kind;
    /**
     * The build methods read it as a timestamp, exception type or frame pc; the DAO methods and
     * TaskCallable kind 0 read it as the AppDatabase.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;

    public EventBuilder(int kind) {
        this.kind = kind;
    }

    public EventBuilder(EventRecord event) {
        this(event, 0);
    }

    // Copies the fields of an existing event.
    public EventBuilder(EventRecord event, int tag) {
        // The tag argument is ignored, and the event's log may be null because buildEvent does not
        // require it.
        this.kind = 6;
        this.primary = event.timestamp;
        this.secondary = event.type;
        this.tertiary = event.app;
        this.quaternary = event.device;
        this.quinary = event.log;
    }

    /**
     * Every missing required slot is appended before throwing, so one exception names them all;
     * for example, null primary and quaternary give "Missing required properties: timestamp
     * device".
     */
    public final EventRecord buildEvent() {
        String missing = "";
        if (primary == null) missing += " timestamp";
        if (secondary == null) missing += " type";
        if (tertiary == null) missing += " app";
        if (quaternary == null) missing += " device";

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new EventRecord((Long) primary, (String) secondary, (EventApp) tertiary, (EventDevice) quaternary, (EventLog) quinary);
    }

    public EventBuilder(Object type, Object value, Object frames, Object cause, Object overflow, int kind) {
        this.kind = kind;
        this.primary = type;
        this.secondary = value;
        this.tertiary = frames;
        this.quaternary = cause;
        this.quinary = overflow;
    }

    /**
     * Only type, frames and overflowCount are required; the value in secondary and the cause in
     * quaternary may stay null.
     */
    public final ExceptionRecord buildStackTrace() {
        String missing = "";
        if (primary == null) missing += " type";
        if (tertiary == null) missing += " frames";
        if (quinary == null) missing += " overflowCount";

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new ExceptionRecord((String) primary, (String) secondary, (FrameList) tertiary,
                (EventException) quaternary, (Integer) quinary);
    }

    /**
     * Tertiary is the one slot left unchecked, so a frame can be built with that string null.
     */
    public final FrameRecord buildFrame() {
        String missing = "";
        if (primary == null) missing += " pc";
        if (secondary == null) missing += " symbol";
        if (quaternary == null) missing += " offset";
        if (quinary == null) missing += " importance";

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new FrameRecord((Long) primary, (String) secondary, (String) tertiary,
                (Long) quaternary, (Integer) quinary);
    }

    /**
     * Wires the slots for the DAO role: secondary inserts, quaternary handles deletes, quinary
     * handles updates, and tertiary parses stored days for TaskCallable.
     */
    public EventBuilder(AppDatabase database) {
        this.kind = 0;
        this.tertiary = new DaysOfWeekConverter();
        this.primary = database;
        this.secondary = new StatementAdapter(this, database, 8);
        this.quaternary = new ReminderAdapter(this, database, 0);
        this.quinary = new ReminderAdapter(this, database, 1);
    }

    /**
     * Each write runs inside runInTransaction, so the adapter's statement commits as a unit or
     * rolls back if it throws.
     */
    @Override
    public final void insert(Reminder reminder) {
        ((AppDatabase) primary).runInTransaction(() -> { ((StatementAdapter) secondary).insert(reminder); });
    }

    @Override
    public final void update(Reminder reminder) {
        ((AppDatabase) primary).runInTransaction(() -> { ((ReminderAdapter) quinary).handle(reminder); });
    }

    @Override
    public final void delete(Reminder reminder) {
        ((AppDatabase) primary).runInTransaction(() -> { ((ReminderAdapter) quaternary).handle(reminder); });
    }

    @Override
    public final LiveData<List<Reminder>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM table_reminder ORDER BY id", 0);
        // The LiveData reruns the TaskCallable whenever table_reminder is invalidated, and false
        // means the read is not wrapped in a transaction. The pooled query is released later by
        // TaskCallable's finalize.
        return ((AppDatabase) primary).getInvalidationTracker().createLiveData(new String[]{"table_reminder"}, false, new TaskCallable(0, this, query));
    }

    @Override
    public final Reminder getById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM table_reminder WHERE id = ?", 1);
        query.bindLong(1, id);
        // Runs synchronously on the calling thread and reuses TaskCallable's kind 0 row mapping.
        List<Reminder> rows = (List<Reminder>) new TaskCallable(0, this, query).call();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
