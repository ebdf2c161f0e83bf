/*
 * A single-method contract: implementers return the title text they want shown.
 */
package com.evtanix.optimize;

/**
 * 自带标题的页面组件；DialogPage 用它的标题代替页面配置的标题。
 */
public interface TitledComponent {

	String getTitle();
}
