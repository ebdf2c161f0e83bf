/*
 * Carries one pending external jump: target page index, stock name and code, the source, optional
 * filters (menu ids, class and package name) and two flags. The short constructor leaves the
 * filters null and the flags false, and setPageIndex lets a handler mark the jump done with -1.
 */
package com.evtanix.optimize;

/**
 * 从外部(微信分享回调、第三方应用)跳进本应用时要打开的页面和股票，见 AppContext.handleJump。
 * pageIndex 为 -1 表示已处理过的跳转。
 */
public class JumpParams {

	/**
	 * Both constructors overwrite this default, so -1 shows up only after setPageIndex(-1).
	 */
	private int pageIndex = -1;

	private String name;

	private String code;

	private String source;

	/** 只在这些页面显示时才处理的跳转，null 为不限 */
	private int[] menuIds;

	private String className;

	private String packageName;

	private boolean menuJump;

	/** 跳转完成后返回来源应用 */
	private boolean returnToSource;

	public JumpParams(int pageIndex, String name, String code, String source) {
		this.pageIndex = pageIndex;
		this.name = name;
		this.code = code;
		this.source = source;
	}

	public JumpParams(String name, String code, int pageIndex, int[] menuIds, String className,
			String packageName, boolean menuJump, String source, boolean returnToSource) {
		this(pageIndex, name, code, source);
		this.menuIds = menuIds;
		this.className = className;
		this.packageName = packageName;
		this.menuJump = menuJump;
		this.returnToSource = returnToSource;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getSource() {
		return source;
	}

	/**
	 * The stored array itself is returned, so changing its elements changes this jump.
	 */
	public int[] getMenuIds() {
		return menuIds;
	}

	public String getClassName() {
		return className;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * 跳转只对 menuIds 中的页面有效
	 */
	public boolean isMenuJump() {
		return menuJump;
	}

	public boolean isReturnToSource() {
		return returnToSource;
	}
}
