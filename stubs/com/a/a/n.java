// Stands for Volley's Response under its obfuscated name: the two listeners a request delivers to.
package com.a.a;

public class n {

    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(s error);
    }
}
