package lorneto.commsoft.com.school_path.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AppUtils {

    /** The device id (as WelcomeActivity reads Gloabs.IMEI), or "" when it cannot be read. */
    public static String getPhoneId(Context context) {
        // A SecurityException without the phone permission, or any other exception, gives ""
        // instead of being thrown.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }
}
