// Stand-in for Google Mobile Ads' AdMob adapter class: only names the network extras in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter { }
