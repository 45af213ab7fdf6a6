/*
 * Runs an Alipay PayTask payment on a new background thread. It posts the SDK's result string back
 * to the caller's Handler as a Message whose what is SDK_PAY_FLAG.
 */
package lorneto.commsoft.com.school_path.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

public class AlipayUtils {
	private String payInfo;

	private Handler mHandler;
	private Activity payActivity;
	public static final int SDK_PAY_FLAG = 1;

	public static final int SDK_CHECK_FLAG = 2;

	/**
	 * Returns at once; the payment and the result delivery happen later on another thread. Each
	 * call overwrites the stored fields.
	 */
	public void pay(String payInfo, final Activity activity, Handler mHandler) {
		this.payInfo = payInfo;
		this.payActivity = activity;
		this.mHandler = mHandler;
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(payActivity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
