// Stand-in for a class of the JSON reader bundled with JPush, only so promote/b.java compiles.
package com.google.gson.jpush.promote;

public class a {
    public int i;

    static int access$3600(a in) {
        return 0;
    }

    static Object access$3700(a in) {
        return null;
    }

    Object f() {
        return null;
    }

    Object u() {
        return null;
    }

    Object q() {
        return null;
    }
}
