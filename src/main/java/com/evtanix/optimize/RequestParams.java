/*
 * Pairs a request name with a raw HashMap of parameters and keeps its owning TechDataManager. The
 * one-argument constructor leaves the name and params null.
 */
package com.evtanix.optimize;

import java.util.HashMap;

public class RequestParams {
	String name;
	HashMap params;
	final TechDataManager owner;
	
	public RequestParams(TechDataManager owner){
		this.owner = owner;
	}
	
	public RequestParams(TechDataManager owner, String name,HashMap hashMap){
		this.owner = owner;
		this.name = name;
		this.params = hashMap;
	}
	
	public String getName(){
		return name;
	}
	
	public HashMap getParams(){
		return params;
	}
	
}
