package androidx.fragment.app;

/** A fragment operation: c is the fragment it runs on. */
public class K0_2 {
    public final Fragment c;

    public K0_2(Fragment c) {
        this.c = c;
    }

    static androidx.core.app.SharedElementCallback enterCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }
}
