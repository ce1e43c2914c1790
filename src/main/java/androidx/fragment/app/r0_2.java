package androidx.fragment.app;

/** The platform's fragment transition implementation (a). */
public final class r0_2 {
    public static final FragmentTransitionImpl a = FragmentTransition.PLATFORM_IMPL;
}
