/*
 * FontConfig's metadata loader is a FontMetadataLoader: it passes the config any executor set
 * under lock, then runs the config's own repo load, and FontLoadCallback relays the outcome before
 * shutting its pool down.
 */
package app.dispatch

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import app.common.EmojiLoadCallback
import app.emoji.FontConfig
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/** Loads the default emoji font off the main thread (emoji2's BackgroundDefaultLoader is package-private). */
class BackgroundFontLoader(val context: Context)

/** The font-request loader; DispatchRunnable's kind 0 hands it the executor under its lock before the load starts. */
class FontMetadataLoader(private val config: FontConfig) : EmojiCompat.MetadataRepoLoader {
    val lock = Any()
    var executor: Executor? = null

    override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
        // Reading executor under the lock its writer uses makes a value set on another thread
        // visible here; when none is set, setLoadingExecutor is skipped.
        synchronized(lock) { executor?.let { config.setLoadingExecutor(it) } }
        config.loadRepo(loaderCallback)
    }
}

/** Passes the load's outcome on, then shuts the executor down, as no other load uses it. */
class FontLoadCallback(private val callback: EmojiLoadCallback, private val executor: ThreadPoolExecutor) :
    EmojiCompat.MetadataRepoLoaderCallback() {
    override fun onLoaded(metadataRepo: MetadataRepo) {
        // finally shuts the pool down even if the wrapped callback throws.
        try { callback.onLoaded(metadataRepo) } finally { executor.shutdown() }
    }

    override fun onFailed(throwable: Throwable?) {
        try { callback.onFailed(throwable) } finally { executor.shutdown() }
    }
}
