/*
 * Lives in BottomSheetBehavior's own package so code elsewhere can call its package-private
 * setStateInternal and read viewRef. Each method only forwards.
 */
package com.google.android.material.bottomsheet;

import java.lang.ref.Reference;

// The package-level state members of BottomSheetBehavior that app.listener.AnimatorActionListener acts on.
public final class SheetAccess {
    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }

    public static Reference<?> viewRef(BottomSheetBehavior<?> behavior) {
        return behavior.viewRef;
    }
}
