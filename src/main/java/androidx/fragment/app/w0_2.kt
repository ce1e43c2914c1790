package androidx.fragment.app

import androidx.core.app.SharedElementCallback

typealias w0_2 = FragmentTransitionImpl

/** The fragment's enter shared-element callback, as DispatchRunnable's kind 2 reads it. */
fun Fragment.getEnterTransitionCallback(): SharedElementCallback? = K0_2.enterCallback(this)
