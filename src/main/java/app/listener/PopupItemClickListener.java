/*
 * Handles item clicks in two modes: a search view suggestion by position, or a dropdown text view.
 * The dropdown path finds the chosen item, writes it into the text, reports the click to the
 * view's own listener and then dismisses the popup.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListenerAccess;
import androidx.appcompat.widget.SearchView;

import textfield.DropdownTextView;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {

	// 0: search suggestion click, otherwise a dropdown item click
	public final int type;

	public final View view;

	public PopupItemClickListener(View view, int type) {
		this.type = type;
		this.view = view;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View clickedView, int position, long id) {
		switch (this.type) {
			case 0:
				ListenerAccess.clickSuggestion((SearchView) this.view, position);
				return;
			default:
				{
					View noView = null;
					DropdownTextView textView = (DropdownTextView) this.view;
					Object item;
					// A negative position means the click named no row, so the popup's selected
					// item is used while it shows, and null otherwise.
					if (position < 0) {
						ListPopup popup = textView.listPopup;
						item = !popup.popupWindow.isShowing() ? null : popup.dropDownList.getSelectedItem();
					} else {
						item = textView.getAdapter().getItem(position);
					}
					DropdownTextView dropdown = (DropdownTextView) this.view;
					DropdownTextView.updateText(dropdown, item);
					AdapterView.OnItemClickListener onItemClickListener = dropdown.getOnItemClickListener();
					if (onItemClickListener != null) {
						// fall back to the popup's current selection when the click carries none
						if (clickedView == null || position < 0) {
							ListPopup popup = dropdown.listPopup;
							// With the popup hidden and position -1, the listener receives a null
							// view, position -1 and id Long.MIN_VALUE.
							clickedView = popup.popupWindow.isShowing() ? popup.dropDownList.getSelectedView() : noView;
							ListPopup popup2 = dropdown.listPopup;
							position = !popup2.popupWindow.isShowing() ? -1 : popup2.dropDownList.getSelectedItemPosition();
							ListPopup popup3 = dropdown.listPopup;
							if (!popup3.popupWindow.isShowing()) {
								id = Long.MIN_VALUE;
							} else {
								id = popup3.dropDownList.getSelectedItemId();
							}
						}
						// Reported against the popup's list, not the adapter view that delivered
						// the click.
						onItemClickListener.onItemClick(dropdown.listPopup.dropDownList, clickedView, position, id);
					}
					// Dismissed whether or not a listener was set.
					dropdown.listPopup.dismiss();
					return;
				}
		}
	}
}
