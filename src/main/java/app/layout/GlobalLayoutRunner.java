/*
 * Runs an action once, after the next global layout pass of a view; the listener removes itself
 * before invoking the action, so later layouts do not repeat it.
 */
package app.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class GlobalLayoutRunner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function0 action;

    public GlobalLayoutRunner(View view, Function0 action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        }
        action.invoke();
    }
}
