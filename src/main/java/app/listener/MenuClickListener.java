/*
 * A click listener with two modes fixed by its constructor: finishing an action mode, or passing a
 * title-based menu item to a toolbar wrapper's window callback.
 */
package app.listener;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionBarContextView;

import menu.TitleMenuItem;
import androidx.appcompat.view.ActionMode;

public final class MenuClickListener implements View.OnClickListener {

	// 0: finishes an action mode, 1: forwards a home menu item to the window callback
	public final int type;

	public final Object owner;

	public final Object item;

	public MenuClickListener(ActionBarContextView owner, ActionMode item) {
		this.type = 0;
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				((ActionMode) this.item).finish();
				return;
			default:
				ToolbarWrapper wrapper = (ToolbarWrapper) this.owner;
				Window.Callback callback = wrapper.windowCallback;
				// Forwarded only when a callback exists and the menu has been prepared; feature id
				// 0 is the options panel.
				if (callback != null && wrapper.menuPrepared) {
					callback.onMenuItemSelected(0, (TitleMenuItem) this.item);
				}
				return;
		}
	}

	public MenuClickListener(ToolbarWrapper wrapper) {
		this.type = 1;
		this.owner = wrapper;
		// The item is built once, here, from the toolbar's context and the wrapper's title.
		this.item = new TitleMenuItem(wrapper.toolbar.getContext(), wrapper.title);
	}
}
