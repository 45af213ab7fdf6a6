package lorneto.commsoft.com.school_path.net;

/**
 * Callbacks from SynHttp; each is called on the thread of SynHttp's Handler, one per request.
 */
public interface NetReturnInterface {
	/**
	 * 返回成功数据
	 * @param result
	 */
	public void success(String result);
	
	/**
	 * 返回错误
	 * @param result
	 */
	public void error(String result);
	
	/**
	 * 返回load error
	 * @param result
	 */
	public void loaderror(String result);
	
	/**
	 * 返回更新版本
	 * @param result
	 */
	public void is_update(String result);
	
	
	/**
	 * 返回网络异常
	 * @param result
	 */
	public void netError(String result);
}
