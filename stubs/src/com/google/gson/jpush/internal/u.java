// Stand-in for a class of the JSON reader bundled with JPush, only so promote/b.java compiles.
package com.google.gson.jpush.internal;

public abstract class u {
    public abstract void a(com.google.gson.jpush.promote.a in);
}
