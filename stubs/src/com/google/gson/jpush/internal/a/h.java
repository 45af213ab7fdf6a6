// Stand-in for a class of the JSON reader bundled with JPush, only so promote/b.java compiles.
package com.google.gson.jpush.internal.a;

public class h extends com.google.gson.jpush.promote.a {
    public void o() {
    }
}
