/*
 * Runs an in-app update in three steps: a prompt dialog, a download dialog with a progress bar,
 * then an install intent. setUpdateUrl and setUpdateName must come before startUpdate, because the
 * download thread reads both. The download runs on a background thread, and every view change is
 * posted back through a handler on the main looper. The cancel button and the download loop
 * communicate only through the cancelUpdate flag.
 */
package lorneto.commsoft.com.school_path.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lorneto.commsoft.com.school_path.R;

/**
 * Asks to update the app, downloads the package with a progress dialog and opens it for install.
 */
public class UpdateManager {
	private final Context mContext;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String updateUrl;
	private String updateName;
	private boolean force;
	/**
	 * Written by the cancel button on the main thread and read by the download loop on its own
	 * thread. Declaring it volatile makes the change visible to the loop.
	 */
	private volatile boolean cancelUpdate;
	private ProgressBar mProgress;
	private AlertDialog mDownloadDialog;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * With force true, the "later" button is left off and the prompt cannot be dismissed with
	 * back, so the only choice is to update.
	 */
	public void setUpdateUrl(String url, boolean force) {
		this.updateUrl = url;
		this.force = force;
	}

	/**
	 * Used as the file name with ".apk" appended. A null name produces "null.apk".
	 */
	public void setUpdateName(String name) {
		this.updateName = name;
	}

	public void startUpdate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		if (!force) {
			builder.setNegativeButton(R.string.soft_update_later, null);
		}
		builder.setCancelable(!force);
		builder.create().show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelUpdate = true;
			}
		});
		builder.setCancelable(false);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// Reset before the thread starts, so a cancel from an earlier download does not stop the
		// new one at once.
		cancelUpdate = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {
		// getExternalFilesDir returns null when shared storage is unavailable. In that case the
		// internal cache directory is used instead.
		File dir = mContext.getExternalFilesDir(null);
		if (dir == null) {
			dir = mContext.getCacheDir();
		}
		final File apk = new File(dir, updateName + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
			conn.connect();
			// The length is -1 when the server does not send a size. In that case the progress
			// line below shows 0.
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(apk);
			byte[] buf = new byte[4096];
			int count = 0, n;
			while (!cancelUpdate && (n = is.read(buf)) > 0) {
				fos.write(buf, 0, n);
				count += n;
				// Multiplying by 100L does the math in long, which avoids int overflow once count
				// passes about 21 MB. For example, 1,048,576 of 4,194,304 bytes gives 25.
				final int progress = length > 0 ? (int) (count * 100L / length) : 0;
				// Each chunk posts its progress to the main thread, because views may only be
				// changed there.
				handler.post(new Runnable() {
					@Override
					public void run() {
						mProgress.setProgress(progress);
					}
				});
			}
			fos.close();
			is.close();
			conn.disconnect();
			// After a cancel, the partial file stays on disk and no install starts. The cancel
			// button has already closed the dialog.
			if (cancelUpdate) {
				return;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadDialog.dismiss();
					installApk(apk);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a bad URL or a write error, only closes the dialog. Nothing
			// is shown to the user.
			handler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadDialog.dismiss();
				}
			});
		}
	}

	private void installApk(File apk) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets the context start the installer even when it is not an
		// Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
