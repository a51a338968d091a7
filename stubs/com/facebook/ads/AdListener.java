// Stand-in for the Facebook Audience Network ad listener: a loaded, b clicked, c impression.
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
