// Stands for Volley's Cache under its obfuscated name: a(key) gives the cached entry, or null.
package com.a.a;

import com.android.volley.Cache;

public class b {

    private final Cache cache;

    public b(Cache cache) {
        this.cache = cache;
    }

    public a a(String key) {
        Cache.Entry entry = cache.get(key);
        return entry == null ? null : new a(entry.data);
    }

    // A cached response; field a is its body.
    public static class a {
        public final byte[] a;

        a(byte[] body) {
            this.a = body;
        }
    }
}
