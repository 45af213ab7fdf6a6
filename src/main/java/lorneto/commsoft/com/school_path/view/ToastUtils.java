package lorneto.commsoft.com.school_path.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private static Toast toast;
	private static Toast longToast;
	public static void showToast(Context context,String text) {
		try {
			if (toast == null) {
				toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
				((Toast) toast).setText(text);
			} else {
				((Toast) toast).setText(text);
			}
			((Toast) toast).show();
		}catch (Exception e){
		}
	}
	public static void showToast(Context context,Object text) {
		text=(text==null)?"":text;
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text.toString(), Toast.LENGTH_SHORT);
			((Toast) toast).setText(text.toString());
		} else {
			((Toast) toast).setText(text.toString());
		}
		((Toast) toast).show();
	}
	public static void showToast(Context context,Object text,boolean isLongShow){
		text=(text==null)?"":text;
		if(isLongShow){
			if (longToast == null) {
				longToast = Toast.makeText(context.getApplicationContext(), text.toString(), Toast.LENGTH_LONG);
			}
			((Toast) longToast).setText(text.toString());
			((Toast) longToast).show();
		}else{
			showToast(context,text.toString());
		}
	}
	public static void showToast(Context context,String text,boolean isLongShow){
		if(isLongShow){
			if (longToast == null) {
				longToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
			}
			((Toast) longToast).setText(text);
			((Toast) longToast).show();
		}else{
			showToast(context,text);
		}
	}


}
