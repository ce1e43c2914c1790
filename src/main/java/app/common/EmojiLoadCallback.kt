/*
 * Subclasses implement onLoaded and onFailed; the companion also turns a WorkSpec into its
 * generational id.
 */
package app.common

import androidx.emoji2.text.EmojiCompat
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId

/** Told the outcome of a background emoji font load. */
abstract class EmojiLoadCallback : EmojiCompat.MetadataRepoLoaderCallback() {
    companion object {
        @JvmStatic
        fun toWorkId(workSpec: WorkSpec): WorkGenerationalId = workSpec.generationalId()
    }
}
