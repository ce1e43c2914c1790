package androidx.fragment.app;

import android.view.View;
import androidx.collection.ArrayMap;

/** A shared-element transition between two operations: o tells a pop, n holds the shared views by name. */
public class p_2 {
    public boolean o;
    public final ArrayMap<String, View> n = new ArrayMap<>();
}
