package com.google.android.gms.internal.measurement;

import j5.a_2;

/** The app's ad state: b the cached ad, c a load under way, d an ad on screen. */
public final class n4_2 {
    public static a_2 b;
    public static boolean c;
    public static boolean d;

    private n4_2() {
    }
}
