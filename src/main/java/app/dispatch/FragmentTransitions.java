/*
 * Republishes the fragment package's platform transition implementation as a public constant for
 * code outside that package.
 */
package app.dispatch;

import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentTransitionImpl;

/** The platform's fragment transition implementation (PLATFORM_IMPL). */
public final class FragmentTransitions {
    public static final FragmentTransitionImpl PLATFORM_IMPL = FragmentTransition.PLATFORM_IMPL;
}
