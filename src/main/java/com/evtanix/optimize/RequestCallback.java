package com.evtanix.optimize;

/**
 * 定义请求结果返回的回调接口
 */
public interface RequestCallback {

	/**
	 * 获取数据
	 * 
	 * @param tag 请求Tag
	 * @param action 请求动作
	 * @param state 请求状态
	 */
	public Object request(String tag, int action, Object state);

	/**
	 * 请求结果
	 * 
	 * @param requestId 结果Id
	 * @param Command 请求命令
	 * @param State 请求状态
	 */
	public void onResult(int requestId, Object Command, Object State);

	/**
	 * 事件通知
	 */
	public void onEvent(String tag, int requestId, LoadResult Data, Object State);
}
