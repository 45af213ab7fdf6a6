/*
 * Holds one process-wide flag, false until some code sets it.
 */
package lorneto.commsoft.com.school_path.utils;

//login_status
public class Constant {

	public static boolean ISLOGIN = false;

}
