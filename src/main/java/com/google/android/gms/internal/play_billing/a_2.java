package com.google.android.gms.internal.play_billing;

public final class a_2 {
    public static void w(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void y(Object value) {
        w(value);
    }
}
