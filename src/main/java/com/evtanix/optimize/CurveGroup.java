package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One "curve" element of curve.xml: the chart's id, name, frame and page ids and, per "view",
 * a map of tech id -> TechInfo (view 0 main chart, view 1 sub chart).
 */
public class CurveGroup {

	private int id;
	private String name;
	private int frameId;
	private int pageId;
	private ArrayList techMaps = new ArrayList();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFrameId() {
		return frameId;
	}

	public void setFrameId(int frameId) {
		this.frameId = frameId;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	/** Adds the map of the next view. */
	public void setTechMap(HashMap map) {
		techMaps.add(map);
	}

	/** Map of the given view; an empty map when the curve has no such view. */
	public HashMap getTechMap(int index) {
		if (index >= 0 && index < techMaps.size()) {
			return (HashMap) techMaps.get(index);
		}
		return new HashMap();
	}

	public int getGroupCount() {
		return techMaps.size();
	}
}
