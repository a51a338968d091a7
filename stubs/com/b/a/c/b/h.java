// Stands for Glide's DiskCacheStrategy under its obfuscated name: d is ALL.
package com.b.a.c.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class h {

    public static final DiskCacheStrategy d = DiskCacheStrategy.ALL;
}
