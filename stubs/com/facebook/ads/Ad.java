// Stand-in for the Facebook Audience Network ad type; this app never loads an ad.
package com.facebook.ads;

public interface Ad {
}
