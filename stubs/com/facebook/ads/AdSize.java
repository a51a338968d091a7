// Stand-in for the Facebook Audience Network banner sizes.
package com.facebook.ads;

public class AdSize {
    public static final AdSize c = new AdSize();
}
