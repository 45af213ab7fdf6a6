/*
 * Posts a version query to Gloabs.UPDATE_VERSION and, when the returned versionno differs from
 * Gloabs.APP_VERSION, gives the download URL and forced flag to UpdateManager and starts the
 * update. The flag field only decides whether an up-to-date reply shows a toast.
 */
package lorneto.commsoft.com.school_path.utils;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import lorneto.commsoft.com.school_path.net.NetReturnInterface;
import lorneto.commsoft.com.school_path.net.SynHttp;
import lorneto.commsoft.com.school_path.net.netbean.UpdateVersionNetBean;

public class UpdateAppVersion {
	/**
	 * False by default, so automatic checks stay silent; set it true before a user-started check
	 * so that the "already latest" toast appears.
	 */
	private boolean flag=false;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void sendUpdateVersionLog(final Context context){
		UpdateVersionNetBean updateVersionNetBean=new UpdateVersionNetBean();
		SynHttp synHttp = new SynHttp();
		synHttp.sendsyn(Gloabs.UPDATE_VERSION, updateVersionNetBean.getSendMsg(), context,new NetReturnInterface(){
			@Override
			public void success(String result) {
				try {
					JSONObject object=new JSONObject(result);
					String recode=object.getString("recode");
					// This is read before recode is checked, so a reply without a result object
					// throws JSONException, which the catch logs, and no update starts.
					JSONObject resultJson=object.getJSONObject("result");
					if(recode.equals("000000")){
						String versionno=resultJson.getString("versionno");
						String url=resultJson.getString("url");
						String forceupgrade=resultJson.getString("forcedupgrade");
						UpdateManager mUpdateManager = new UpdateManager(context);
						String versioncode=Gloabs.APP_VERSION;
      					if(!versioncode.equals(versionno)){
							// Only "2" makes the update forced; any other value makes it optional.
							if(forceupgrade.equals("2")) {
								mUpdateManager.setUpdateUrl(url, true);
							}else{
								mUpdateManager.setUpdateUrl(url, false);
							}
							mUpdateManager.setUpdateName(Gloabs.UPDATE_NAME);
							mUpdateManager.startUpdate();
						}else {
							// The flag is read when the reply arrives, not when the request was
							// sent.
							if(flag){
								Toast.makeText(context,"版本最新,不用更新",Toast.LENGTH_SHORT).show();
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void error(String error) {

			}
			@Override
			public void is_update(String is_update) {

			}

			@Override
			public void netError(String neterror) {

			}

			@Override
			public void loaderror(String loaderror) {

			}
		});
	}
}
