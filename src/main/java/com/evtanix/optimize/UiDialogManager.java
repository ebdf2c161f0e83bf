/*
 * Lazily created singleton holding one NodeFactory and one BaseFrame, each created by its static
 * getter on first request. release clears both and drops the singleton, so the next getter call
 * builds fresh instances. getAppFrame constructs an AppFrame without calling its init.
 */
package com.evtanix.optimize;

/**
 * 
 * 管理一些通用实例，实例均为延迟加载，即通过方法显式调用时才创建。
 *
 */
public class UiDialogManager {
	
	
	private static UiDialogManager uiDialogManager = null;
	private UiDialogManager(){
		
	}
	
	private BaseFrame appFrame;
	
	private NodeFactory dataModule;
	
	public static UiDialogManager getInstance(){
		if(uiDialogManager == null){
			uiDialogManager = new UiDialogManager();
		}
		
		return uiDialogManager;
	}
	
	public void reset(){
		this.dataModule = null;
		this.appFrame = null;
	}
	
	public static void release(){
		if(uiDialogManager != null){
			uiDialogManager.reset();
		}
		
		uiDialogManager = null;
	}
	
	
	public static  NodeFactory getDataModule(){
		UiDialogManager instance = UiDialogManager.getInstance();
		if(instance.dataModule == null){
			instance.dataModule = new NodeFactory();
		}
		return instance.dataModule;
	}
	
	public static BaseFrame getAppFrame(){
		UiDialogManager instance = UiDialogManager.getInstance();
		if(instance.appFrame == null){
			instance.appFrame = new AppFrame();
		}
		
		return instance.appFrame;
	}

}
