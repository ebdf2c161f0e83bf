/*
 * Request built by AppContext.createTaskWithOptions that stores its send arguments and, on
 * request(), passes them to AppContext.sendRequestFull. With automatic ordering on, the id
 * argument comes from RequestRegistry registering this task instead of the stored fallback type.
 */
package com.evtanix.optimize;

final class RequestTask extends BaseRequest{
	final int requestType;
	final int code;
	final boolean useAutoOrder;
	final int fallbackType;
	final String content;
	final boolean flagOne;
	final boolean flagTwo;
	final boolean flagThree;

	RequestTask(int reqType, int code, boolean autoOrder,
			int fallbackType, String content, boolean flagOne, boolean flagTwo, boolean flagThree){
		this.requestType = reqType;
		this.code = code;
		this.useAutoOrder = autoOrder;
		this.fallbackType = fallbackType;
		this.content = content;
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.flagThree = flagThree;
	}
	
	@Override
	public void request(){
		int actualType = useAutoOrder ? resolveType() : fallbackType;
		AppContext.sendRequestFull(requestType, code, actualType, content, flagOne, flagTwo, flagThree);
	}
	/**
	 * Returns -1 when registration throws RequestException, so the request is still sent, with id
	 * -1.
	 */
	private int resolveType(){
		int resolvedId = -1;
		try{
			resolvedId = RequestRegistry.register(this);
		}catch(RequestException e){
			e.printStackTrace();
		}
		return resolvedId;
	}
}
