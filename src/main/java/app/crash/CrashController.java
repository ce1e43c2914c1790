// Stand-in for the crash-report upload, which this build does not have: sendReports deletes the reports and sends nothing.
package app.crash;

import android.util.Log;

import app.files.FileCleaner;
import app.files.FileStore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

// Keeps crash reports on disk; no report service is reached: sending a report logs and removes it.
public class CrashController {
    /**
     * Marker files are named by this prefix plus a caller's name, and ReportFileFilter accepts
     * names by the same prefix, so the two must change together.
     */
    static final String MARKER_PREFIX = ".ae";
    /**
     * One shared filter for every controller, since it holds no state.
     */
    public static final ReportFileFilter reportFilter = new ReportFileFilter();
    public final DataCollectionState dataCollection = new DataCollectionState();
    /**
     * Completed by sendReports; trySetResult returns false instead of throwing when the task is
     * already complete, so calling sendReports again does not fail.
     */
    public final TaskCompletionSource<Void> reportsHandledSource = new TaskCompletionSource<>();
    public final Workers workers;
    public final Storage storage;
    public final Reporter reporter;

    /**
     * Storage and the Reporter's FileStore share baseDir, so markers sit beside the open-sessions,
     * reports and priority-reports folders that FileStore creates.
     */
    public CrashController(File baseDir, Executor executor) {
        workers = new Workers(executor);
        storage = new Storage(baseDir);
        reporter = new Reporter(new FileStore(baseDir));
    }

    /**
     * createNewFile returns false without error when the marker already exists; only an
     * IOException is logged, and the caller is not told of it.
     */
    public static void createMarkerFile(CrashController controller, String name) {
        try {
            new File(controller.storage.baseDir, MARKER_PREFIX + name).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Could not create app exception marker file.", e);
        }
    }

    public static void deleteFiles(List<File> files) {
        FileCleaner.deleteAll(files);
    }

    /**
     * Walks reports and priority-reports but leaves open-sessions alone; each entry, folders
     * included, is deleted recursively, and the returned task is already complete.
     */
    public Task<Void> sendReports() {
        FileStore store = reporter.persistence.fileStore;
        // The FileStore fields are typed Any, hence the cast; each must hold a File, and a missing
        // folder lists as null, which asList turns into an empty list.
        for (Object dir : new Object[]{store.secondaryDir, store.tertiaryDir}) {
            for (File report : FileStore.asList(((File) dir).listFiles())) {
                Log.d("FirebaseCrashlytics", "Sending report " + report.getName());
                FileCleaner.deleteAll(List.of(report));
            }
        }
        reportsHandledSource.trySetResult(null);
        return Tasks.forResult(null);
    }

    public static final class Workers {
        public final Executor executor;

        Workers(Executor executor) {
            this.executor = executor;
        }
    }

    public static final class Storage {
        public final File baseDir;

        Storage(File baseDir) {
            this.baseDir = baseDir;
        }
    }

    public static final class Reporter {
        public final Persistence persistence;

        Reporter(FileStore fileStore) {
            persistence = new Persistence(fileStore);
        }
    }

    public static final class Persistence {
        public final FileStore fileStore;

        Persistence(FileStore fileStore) {
            this.fileStore = fileStore;
        }
    }
}
