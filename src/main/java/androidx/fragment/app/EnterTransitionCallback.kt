package androidx.fragment.app

import androidx.core.app.SharedElementCallback

/** The fragment's enter shared-element callback, as DispatchRunnable's kind 2 reads it. */
fun Fragment.getEnterTransitionCallback(): SharedElementCallback? = FragmentOperation.enterCallback(this)
