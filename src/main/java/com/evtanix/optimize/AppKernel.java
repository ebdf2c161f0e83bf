package com.evtanix.optimize;

import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 页面配置树：从资源文件 resource.dat 读出的全部节点（页面、菜单），按节点序号（页面id）存放。
 */
public class AppKernel {

	private SparseArray<Node2> nodes = new SparseArray<Node2>();

	/**
	 * Reads nodes with NodeReader until the stream ends or a node cannot be read. The stream comes
	 * from the frame's properties loader (resource type 1).
	 */
	public void init() {
		nodes.clear();
		PropertiesLoader loader = UiDialogManager.getAppFrame().getPropertiesLoader();
		DataInputStream in = loader != null ? loader.openResourceStream(1) : null;
		if (in == null) {
			return;
		}
		try {
			Node2 node;
			while ((node = NodeReader.getInstance().readNode(in)) != null) {
				nodes.put(node.getIndex(), node);
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public Node2 getNode(int index) {
		return nodes.get(index);
	}

	/**
	 * The root menu (bottom tabs) of the broker named by the "qsid" config value; brokers without
	 * their own menu share menu 3999.
	 */
	public Node2 getCurrentNode() {
		String qsid = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity())
				.getConfigValue("qsid");
		return getNode(ServiceCodeMap.lookupCode(qsid));
	}

	/** The server pushes data for this frame, so it is refreshed while shown. */
	public boolean isRefreshFrame(int frameId) {
		Node2 node = getNode(frameId);
		return node instanceof PageConfig && ((PageConfig) node).isRefreshFrame();
	}

	public boolean isEncryptFrame(int frameId) {
		Node2 node = getNode(frameId);
		return node instanceof PageConfig && ((PageConfig) node).isEncryptFrame();
	}
}
