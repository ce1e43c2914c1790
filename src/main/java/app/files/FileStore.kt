/*
 * Creates each report folder on construction, not checking whether mkdirs succeeded; FileCleaner
 * removes files and whole folder trees.
 */
package app.files

import java.io.File

// The three report directories under one root.
class FileStore(root: File) {
    @JvmField
    val primaryDir: Any = dir(root, "open-sessions")
    @JvmField
    val secondaryDir: Any = dir(root, "reports")
    @JvmField
    val tertiaryDir: Any = dir(root, "priority-reports")

    private fun dir(root: File, name: String) = File(root, name).apply { mkdirs() }

    companion object {
        @JvmStatic
        fun asList(files: Array<File>?): List<File> = files?.asList() ?: emptyList()
    }
}

object FileCleaner {
    @JvmStatic
    fun deleteAll(files: List<File>) {
        for (file in files) {
            // Empties a folder first, because File.delete fails on a folder that still has
            // entries.
            if (file.isDirectory) deleteAll(FileStore.asList(file.listFiles()))
            file.delete()
        }
    }
}
