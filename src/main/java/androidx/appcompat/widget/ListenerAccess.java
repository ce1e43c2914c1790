/*
 * Public static bridges placed in AppCompat's own widget package, so code elsewhere can reach
 * these package-visible members.
 */
package androidx.appcompat.widget;

import android.view.KeyEvent;

// The package-level members of ActionBarOverlayLayout and SearchView that app.listener's listeners act on.
public final class ListenerAccess {
    /**
     * Leaves the layout with no top animator and no fling in progress.
     */
    public static void endTopAnimation(ActionBarOverlayLayout layout) {
        layout.mCurrentActionBarTopAnimator = null;
        layout.mAnimatingForFling = false;
    }

    public static void submitQuery(SearchView searchView) {
        searchView.onSubmitQuery();
    }

    public static void clickSuggestion(SearchView searchView, int position) {
        // KEYCODE_UNKNOWN with no action message marks a plain click.
        searchView.onItemClicked(position, KeyEvent.KEYCODE_UNKNOWN, null);
    }
}
