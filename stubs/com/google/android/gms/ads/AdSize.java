// Stand-in for the Google Mobile Ads banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize a = new AdSize();
}
