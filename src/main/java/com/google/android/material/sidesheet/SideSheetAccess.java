/*
 * Lives in SideSheetBehavior's package so outside code can reach setStateInternal; the method only
 * forwards.
 */
package com.google.android.material.sidesheet;

// The package-level state setter of SideSheetBehavior that app.listener.AnimatorActionListener calls.
public final class SideSheetAccess {
    public static void setStateInternal(SideSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
