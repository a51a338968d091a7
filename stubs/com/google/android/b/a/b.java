// Stand-in for the YouTube player's initialization result.
package com.google.android.b.a;

public enum b {
    SUCCESS
}
