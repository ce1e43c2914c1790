/*
 * Wraps a fragment and, from inside the fragment package, exposes its package-visible enter
 * shared-element callback to outside code.
 */
package androidx.fragment.app;

/** A fragment operation: fragment is the fragment it runs on. */
public class FragmentOperation {
    public final Fragment fragment;

    public FragmentOperation(Fragment fragment) {
        this.fragment = fragment;
    }

    static androidx.core.app.SharedElementCallback enterCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }
}
