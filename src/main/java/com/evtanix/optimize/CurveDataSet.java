/*
 * Describes one chart data set. It sorts its sub-item entries into up, down and flat label series
 * and a time segment, and it carries the display parameters, data range, selection and per-type
 * draw data the chart uses. Three constructors build it from a TechInfo, from a bare entry list,
 * or as a child set that maps one index to a sub key without entries. release drops the cached and
 * attached objects but keeps the entries and label series.
 */
package com.evtanix.optimize;

import java.util.Hashtable;
import java.util.List;

public class CurveDataSet extends ItemList {
    /** Serial number */
    private int keyCode;
    /** Title */
    private String title;
    /** Name */
    private String name;
    /**
     * Defaults used when the list constructor does not copy values from a TechInfo.
     */
    private int pointCount = 2;
    private int step = 1;
    private int scale = 1;
    private int tag = -1;
    /** Scaling method */
    private int scaleType = 0;
    
    /** Data range */
    private int startIndex;
    private int endIndex;
    
    /** Data offset */
    private int dataOffset;
    
    private ChartStyle config;
    /** Real-time data */
    private ChartContext chartData;
    
    /** Time scale */
    private CurveSegment timeRange = null;
    
    /** Label collection */
    private CurveSeries upLabels = null;
    private CurveSeries downLabels = null;
    private CurveSeries flatLabels = null;
    
    /** Selection highlight index */
    private int selected = -1;

    /* =================== The following is the child data set section =================== */
    
    private int lastIndex = -1;
    /**
     * Only the child-set constructor creates this map; in other sets it stays null.
     */
    private Hashtable indexMap = null;
    
    /* =================== The following is the simple historical data cache section =================== */
    
    /** Data cache keyed by type */
    private Hashtable dataCache = new Hashtable();
    
    /** Set folding mark*/
    private boolean expanded = false;
    
    /** Securities Basic Information Service */
    private CurveSession securityInfo;

    /** Extended information */
    private ErrorInfo extra = null;

    /** Whether the key is supported */
    private boolean isSupported;

    /** Security code */
    private String code;

    /** Market code */
    private String market;

    /**
     * items comes straight from TechInfo.getEntries() and is then grouped by buildLabelSets.
     */
    public CurveDataSet(int key, TechInfo info, boolean isNumeric) {
        // Only the low 16 bits are kept, so 0x12345 becomes 0x2345; isSupportedKey still sees the
        // full key.
        keyCode = key & 0xFFFF;
        isSupported = StringUtils.isSupportedKey(key);
        items = info.getEntries();
        // pointCount, step, scale and tag come from the TechInfo's decimals, divisor, scale count
        // and hidden index.
        this.pointCount = info.getDecimals();
        this.step = info.getDivisor();
        this.scale = info.getScaleCount();
        this.tag = info.getHiddenIndex();
        this.scaleType = info.getScaleType();
        buildLabelSets(this.items, isNumeric);
    }
    
    /**
     * Uses the given list as items without copying display parameters, so the field defaults
     * remain.
     */
    public CurveDataSet(int key, List list, boolean isNumeric) {
        keyCode = key & 0xFFFF;
        isSupported = StringUtils.isSupportedKey(key);
        this.items = list;
        buildLabelSets(list, isNumeric);
    }
    
    /**
     * Child set: no entries or label series are built, and indexMap starts with the single pair
     * ik2 to skey2.
     */
    public CurveDataSet(int key, boolean master, int ik2, int skey2) {
        keyCode = key & 0xFFFF;
        isSupported = StringUtils.isSupportedKey(key);
        this.lastIndex = ik2;
        this.indexMap = new Hashtable();
        indexMap.put(this.lastIndex, skey2);
    }
    
    /**
     * Basic collection of constructor labels
     * @param indexs  Collection of sub graphs
     */
    public void buildLabelSets(List indexs, boolean isNumeric) {
        // A null list leaves every series null.
        if (indexs != null) {
            int size = indexs.size();
            TechEntry item;
            for (int i = 0; i < size; i++) {
                item = (TechEntry) indexs.get(i);
                // One entry can join several groups, because each flag below is checked on its
                // own.
                if (item.isVisible()) {
                    continue;
                }
                final TechData model = ((TechEntry) indexs.get(i)).getTechData();
                // Series are created lazily, so a getter returns null when no entry matched. A
                // name is omitted for labeled data, and filled data shows its prefix instead of
                // its first label.
                if (model.isClipped()) {
                    if (flatLabels == null) {
                        flatLabels = new CurveSeries();
                    }
                    String value = model.getLabel(0);
                    String name = model.isLabeled() ? null : model.getTitle();
                    String label = model.isFilled() ? model.getPrefix() : value;
                    flatLabels.addQuery(name, label, "--", value);
                    flatLabels.addItem(item);
                }
                if (model.isStriped()) {
                    if (downLabels == null) {
                        downLabels = new CurveSeries();
                    }
                    String value = model.getLabel(0);
                    String name = model.isLabeled() ? null : model.getTitle();
                    String label = model.isFilled() ? model.getPrefix() : value;
                    downLabels.addQuery(name, label, "--", value);
                    downLabels.addItem(item);
                }
                if (model.isSmooth() || model.isCentered()) {
                    if (upLabels == null) {
                        upLabels = new CurveSeries();
                    }
                    String mt = "--";
                    // Indexes 8238 and 8239 get a null third query value instead of the --
                    // placeholder.
                    if (model.getIndex() == 8238
                        || model.getIndex() == 8239) {
                        mt = null;
                    }
                    String value = model.getLabel(0);
                    String name = null;
                    String label = null;
                    // Only numeric sets apply the labeled and filled rules; otherwise the name is
                    // always the title and the label is the first label.
                    if (isNumeric) {
                        name = model.isLabeled() ? null : model.getTitle();
                        label = model.isFilled() ? model.getPrefix() : value;
                    } else {
                        name = model.getTitle();
                        label = value;
                    }

                    // Smooth entries are enabled, and centered-only entries are disabled.
                    if (model.isSmooth()) {
                        item.setEnabled(true);
                    } else {
                        item.setEnabled(false);
                    }
                    upLabels.addQuery(name, label, mt, value);
                    upLabels.addItem(item);
                }
                // timeRange collects these entries, and release later re-enables it.
                if (model.isNotFixed() || model.isBordered()) {
                    if (timeRange == null) {
                        timeRange = new CurveSegment();
                    }
                    timeRange.addItem(item);
                }
            }
        }
    }

    public CurveSegment getTimeRange() {
        return timeRange;
    }
    
    public int getKeyCode() {
        return keyCode;
    }

    public List getList() {
        return items;
    }

    public void setList(List list) {
        this.items = list;
    }

    public void setChartData(ChartContext chart) {
        this.chartData = chart;
    }
    
    public ChartContext getChartData() {
        return chartData;
    }
    
    public CurveSeries getUpLabels() {
        return upLabels;
    }

    public CurveSeries getDownLabels() {
        return downLabels;
    }

    public CurveSeries getFlatLabels() {
        return flatLabels;
    }

    public int getDataOffset() {
        return dataOffset;
    }
    
    public void setDataOffset(int offset) {
        this.dataOffset = offset;
    }
    
    public int getStartIndex() {
        return startIndex;
    }
    
    /**
     * Returns the scaling method from TechInfo.getScaleType(); the decimals value is returned by
     * getPointTotal.
     */
    public int getPointCount() {
        return scaleType;
    }

    public void setStartIndex(int startPos) {
        this.startIndex = startPos;
    }
    
    public void setEndIndex(int endPos) {
        this.endIndex = endPos;
    }
    
    public CurveSession getSecurityInfo() {
        return securityInfo;
    }

    public void setSecurityInfo(CurveSession info) {
        this.securityInfo = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public ChartStyle getConfig() {
        return config;
    }

    public void setConfig(ChartStyle config) {
        this.config = config;
    }

    /**
     * Keys are boxed ints, so a lookup needs the same type number that was used in putDataCache.
     */
    public CurveDrawData getDataCache(int type) {
        return (CurveDrawData) dataCache.get(type);
    }
    
    public void putDataCache(int type, CurveDrawData data) {
        dataCache.put(type, data);
    }

    public int getPointTotal() {
        return pointCount;
    }

    public int getStep() {
        return step;
    }
    
    public int getLastIndex() {
        return lastIndex;
    }
    
    public Hashtable getIndexMap() {
        return indexMap;
    }
    
    public boolean isExpanded() {
        return expanded;
    }
    
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    
    public ErrorInfo getExtra() {
        return extra;
    }
    
    public void setExtra(ErrorInfo extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScale() {
        return scale;
    }

    public int getTag() {
        return tag;
    }

	/**
	 * Returns the highlighted index, or -1 when nothing is selected.
	 */
	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	/**
	 * Re-enables the time segment and drops the cached draw data and the attached chart, session,
	 * error and style objects; entries, label series and ranges stay.
	 */
	public void release() {
		if (timeRange != null) {
			timeRange.setEnabled(true);
		}
		dataCache.clear();
		chartData = null;
		securityInfo = null;
		extra = null;
		config = null;
	}
}
