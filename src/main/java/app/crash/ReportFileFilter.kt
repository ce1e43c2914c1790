/*
 * Matching is by prefix only, so any name starting with MARKER_PREFIX passes, whatever follows.
 */
package app.crash

import java.io.File
import java.io.FilenameFilter

// Accepts the crash-marker files a controller writes into its base directory.
class ReportFileFilter : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean = name.startsWith(CrashController.MARKER_PREFIX)
}
