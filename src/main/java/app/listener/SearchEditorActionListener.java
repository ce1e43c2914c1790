/*
 * Submits the search view's current query on any editor action, whatever the action id or key
 * event.
 */
package app.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.ListenerAccess;
import androidx.appcompat.widget.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ListenerAccess.submitQuery(this.searchView);
        // Returning true marks the action as handled.
        return true;
    }
}
