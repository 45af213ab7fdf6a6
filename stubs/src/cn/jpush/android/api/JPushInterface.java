// Stand-in for the JPush push service (cn.jpush.android.api.JPushInterface): the called methods do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
