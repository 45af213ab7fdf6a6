/*
 * Holds the custom permission string used for JPush notification messages.
 */
package lorneto.commsoft.com.school_path;

public final class Manifest
{
	public static final class permission
	{
		public static final String
		// 接收 Jpush 通知消息所需的权限
		JPUSH_MESSAGE = "lorneto.commsoft.com.school_path.permission.JPUSH_MESSAGE"; }
}
