/*
 * Plain holder for a load outcome: raw bytes, a result object, a key and a success flag, filled
 * through setters.
 */
package com.evtanix.optimize;

public class LoadResult {
    byte[] data;
    Object result;
    /**
     * Set through setKey, but no getter exposes it.
     */
    String key;
    boolean success;
    
    public byte[] getData() {
		return data;
	}
	public Object getResult() {
		return result;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public void setResult(Object result) {
		this.result = result;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
    
    
}
