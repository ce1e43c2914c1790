/*
 * Plain mutable data: isPop starts false and the map starts empty, for callers to fill.
 */
package app.dispatch;

import android.view.View;
import androidx.collection.ArrayMap;

/** A shared-element transition between two operations: isPop tells a pop, sharedElements holds the shared views by name. */
public class SharedElementTransition {
    public boolean isPop;
    public final ArrayMap<String, View> sharedElements = new ArrayMap<>();
}
