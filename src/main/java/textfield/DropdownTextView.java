/*
 * Gives an autocomplete text view its own ListPopup, built with the same context, whose list sends
 * item clicks to a PopupItemClickListener of kind 1. updateText writes a picked item's string form
 * into the field.
 */
package textfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.listener.ListPopup;
import app.listener.PopupItemClickListener;

// A text field choosing its value from a list popup; a picked row becomes its text.
public class DropdownTextView extends AppCompatAutoCompleteTextView {
    public final ListPopup listPopup;

    public DropdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listPopup = new ListPopup(context);
        listPopup.dropDownList.setOnItemClickListener(new PopupItemClickListener(this, 1));
    }

    public static void updateText(DropdownTextView view, Object item) {
        // Passing false turns off filtering for this change of text.
        view.setText(view.convertSelectionToString(item), false);
    }
}
