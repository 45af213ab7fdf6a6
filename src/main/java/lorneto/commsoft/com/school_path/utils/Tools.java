/*
 * Static checks: a test for exactly eleven digits, and a login test on Gloabs.STUDENT.
 */
package lorneto.commsoft.com.school_path.utils;

public class Tools {

	public static boolean isMobileNO(String mobiles) {
        return (mobiles != null && mobiles.matches("[0-9]{11}") ? true : false);
    }
	public static boolean isLogin(){
		return Gloabs.STUDENT!=null?true:false;
	}

}
