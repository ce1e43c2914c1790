/*
 * Plain static ints without locking; they start at zero in each process.
 */
package com.core.adslib.sdk;

// Turn counters of the interstitial placements, shared by all screens.
public class ConstantAds {
    public static int countEditor = 0;
    public static int countSaveCamera = 0;
    public static int countDiscard = 0;
}
