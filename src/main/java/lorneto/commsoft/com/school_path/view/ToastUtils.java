/*
 * Reuses one short and one long Toast, updating their text instead of stacking new toasts. Both
 * are built from the application context, so they do not hold on to the caller's context.
 */
package lorneto.commsoft.com.school_path.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private static Toast toast;
	private static Toast longToast;
	public static void showToast(Context context,String text) {
		// Only this String overload swallows exceptions; the Object overloads call Toast directly,
		// and their short path reaches here.
		try {
			if (toast == null) {
				toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
				toast.setText(text);
			} else {
				toast.setText(text);
			}
			toast.show();
		}catch (Exception e){
		}
	}
	public static void showToast(Context context,Object text) {
		// Null turns into an empty message instead of failing on toString.
		text=(text==null)?"":text;
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text.toString(), Toast.LENGTH_SHORT);
			toast.setText(text.toString());
		} else {
			toast.setText(text.toString());
		}
		toast.show();
	}
	public static void showToast(Context context,Object text,boolean isLongShow){
		text=(text==null)?"":text;
		if(isLongShow){
			if (longToast == null) {
				// Created once with the first text; each later call only replaces the text.
				longToast = Toast.makeText(context.getApplicationContext(), text.toString(), Toast.LENGTH_LONG);
			}
			longToast.setText(text.toString());
			longToast.show();
		}else{
			showToast(context,text.toString());
		}
	}
	public static void showToast(Context context,String text,boolean isLongShow){
		if(isLongShow){
			if (longToast == null) {
				longToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
			}
			longToast.setText(text);
			longToast.show();
		}else{
			showToast(context,text);
		}
	}


}
