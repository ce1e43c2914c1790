/*
 * Builds a rect from the view's screen location plus its size, e.g. a 100 by 50 view at (10, 20)
 * gives (10, 20, 110, 70).
 */
package app.dispatch;

import android.graphics.Rect;
import android.view.View;

/** A transition's epicenter: getBoundsOnScreen sets a rect to a view's bounds on screen. */
public class TransitionEpicenter {
    public static void getBoundsOnScreen(Rect bounds, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        bounds.set(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
