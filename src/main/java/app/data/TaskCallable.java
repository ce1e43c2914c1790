/*
 * Bundles several unrelated jobs behind one Callable, chosen by kind. Kind 0 maps reminder rows
 * from a Room cursor, taking the database and the days converter from the owning EventBuilder.
 * Kind 2 creates a marker file and returns null, while kind 1 and every kind above 2 go through
 * runTask. For kind 1, runTask either sends cached crash reports once the controller's task
 * succeeds, or deletes the cached report files and returns a completed task.
 */
package app.data;

import app.config.ReportInput;
import app.crash.CrashController;
import app.crash.DataCollectionState;
import app.crash.ReportFileFilter;
import app.crash.ReportTasks;
import app.files.FileCleaner;
import app.files.FileStore;
import app.misc.DaysOfWeekConverter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.tasks.ReportContinuation;
import util.AppHelpers;

import android.database.Cursor;
import android.util.Log;

import com.welvavik.pressure.tracker.bp.model.Reminder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The type of owner and argument depends on kind: 0 uses an EventBuilder and RoomSQLiteQuery, 1 a
 * ReportContinuation and Boolean, 2 a CrashController and String, others ReportTasks and
 * ReportInput. A mismatch fails with a ClassCastException.
 */
public final class TaskCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public TaskCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // The owner must come from EventBuilder's database constructor, since only that
                // one puts a RoomDatabase in primary and the converter in tertiary.
                Cursor cursor = AppHelpers.query((RoomDatabase) ((EventBuilder) owner).primary, (RoomSQLiteQuery) argument);
                try {
                    int idCol = AppHelpers.columnIndex(cursor, "id");
                    int nameCol = AppHelpers.columnIndex(cursor, "name");
                    int timeCol = AppHelpers.columnIndex(cursor, "time");
                    int daysCol = AppHelpers.columnIndex(cursor, "daysOfWeek");
                    int activeCol = AppHelpers.columnIndex(cursor, "isActive");
                    ArrayList results = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idCol);
                        String name = cursor.isNull(nameCol) ? null : cursor.getString(nameCol);
                        long time = cursor.getLong(timeCol);
                        String daysRaw = cursor.isNull(daysCol) ? null : cursor.getString(daysCol);
                        // The raw string, null included, goes to the converter to become the
                        // reminder's list of days.
                        List days = ((DaysOfWeekConverter) ((EventBuilder) owner).tertiary).toDays(daysRaw);
                        // Any nonzero integer reads as active; for example, 1 gives true and 0
                        // gives false.
                        boolean isActive = cursor.getInt(activeCol) != 0;
                        results.add(new Reminder(id, name, time, days, isActive));
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            case 1:
                // runTask switches on kind again, so kind 1 and the default take different paths
                // there.
                return runTask();
            case 2:
                CrashController.createMarkerFile((CrashController) owner, (String) argument);
                return null;
            default:
                return runTask();
        }
    }

    /**
     * Only kind 0 holds a pooled query, released here when this object is collected; other kinds
     * fall back to Object.finalize.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (kind) {
            case 0:
                ((RoomSQLiteQuery) argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    public final Task runTask() {
        switch (kind) {
            case 1: {
                Boolean arg = (Boolean) argument;
                // True takes the send path, false the delete path.
                if (arg.booleanValue()) {
                    // Level 3 is Log.DEBUG and the later level 2 is Log.VERBOSE, so each message
                    // appears only when the tag is enabled at that level.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }

                    ReportContinuation outer = (ReportContinuation) owner;
                    DataCollectionState dataCollection = ((CrashController) outer.controller).dataCollection;
                    if (!arg.booleanValue()) {
                        dataCollection.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    // trySetResult returns false instead of throwing when the source is already
                    // complete, so a repeated grant does not fail here.
                    dataCollection.grantSource.trySetResult(null);
                    Executor backgroundExecutor = ((CrashController) outer.controller).workers.executor;
                    // onSuccessTask runs the kind-5 continuation on the background executor only
                    // after outer.task succeeds; a failure of outer.task passes through to the
                    // returned task.
                    ReportContinuation sendTask = new ReportContinuation(this, backgroundExecutor, 5);
                    return ((Task) outer.task).onSuccessTask(backgroundExecutor, sendTask);
                }

                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                }

                ReportContinuation outer = (ReportContinuation) owner;
                CrashController rcProvider = (CrashController) outer.controller;
                ReportFileFilter filter = CrashController.reportFilter;
                // Here only base-directory files that pass reportFilter are deleted, whereas the
                // three store directories below are emptied without a filter.
                File[] jvmFiles = ((File) rcProvider.storage.baseDir).listFiles(filter);
                CrashController.deleteFiles(FileStore.asList(jvmFiles));

                FileStore store = ((CrashController) outer.controller).reporter.persistence.fileStore;
                FileCleaner.deleteAll(FileStore.asList(((File) store.primaryDir).listFiles()));
                FileCleaner.deleteAll(FileStore.asList(((File) store.secondaryDir).listFiles()));
                FileCleaner.deleteAll(FileStore.asList(((File) store.tertiaryDir).listFiles()));

                ((CrashController) outer.controller).reportsHandledSource.trySetResult(null);
                // reportsHandledSource has just been completed after the deletes, so waiters see
                // the files already gone, and the delete path returns an already-finished task.
                return Tasks.forResult(null);
            }
            default:
                // Reached for kinds other than 1, where owner and argument must be ReportTasks and
                // ReportInput.
                return ReportTasks.sendReports((ReportTasks) owner, (ReportInput) argument);
        }
    }
}
