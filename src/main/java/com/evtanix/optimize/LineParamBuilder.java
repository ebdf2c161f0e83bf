/*
 * Fills a single TechData through setters that each parse one attribute string, and build hands
 * out that same instance. List setters store arrays from split or toInts, while single-value
 * setters take the first part and parse it, so a malformed number throws and leaves the field
 * unchanged. Some setters share a field, so the last call wins.
 */
package com.evtanix.optimize;

/**
 * 由 curve.xml 的 "oneline" 元素或 netmodel.xml 的指标参数逐项生成一条画线项(TechData)。
 * 每个 setXxx(value, separator) 按分隔符拆开取值(分隔符为空时整串是一个值)；数值项只取第一个值。
 * 对应关系：color -> labels(颜色名)，dataid -> extraIndexes(数据序列id)，drawdataids/dataid键 ->
 * lineIndexes，calculatedataids -> valueIndexes，linetype/exOPTION -> count(画法 100-113)，
 * paramname -> names，paramtype -> flags(低4位为显示类别)，paramdiv -> scale，paramdec -> size，
 * classid -> index，linewidth -> ratio，level -> level，lineDesc -> title，techtype -> sortKey，
 * endname -> subtitle，suffixname -> suffix，ismaxminequ -> tagged，type 名 -> unit。
 */
public class LineParamBuilder {

	/**
	 * Created once per builder and returned by build without copying, so setters called after
	 * build change the item already handed out.
	 */
	private final TechData data = new TechData();
	/** 指标参数、同步参数名和目标文字颜色：只随画线项配置保存，TechData 没有对应项 */
	private String[] techParams;
	private String[] syncParamNames;
	private String[] targetTextColors;

	public LineParamBuilder() {
		// Scale stays 1 unless a paramdiv or paramdivs value is set.
		data.scale = 1;
		data.setVisible(true);
	}

	/** 拆分取值；分隔符为空时整串作为一个值 */
	private static String[] split(String value, String separator) {
		if (value == null) {
			return null;
		}
		// An empty separator keeps the whole string, e.g. ("12 ", "") gives {"12"}.
		if (separator == null || "".equals(separator)) {
			return new String[] { value.trim() };
		}
		// Pattern.quote makes the separator literal, so "|" or "." split as plain characters; e.g.
		// "1| 2|3" with "|" gives {"1","2","3"}, and trailing empty parts such as in "1,2," are
		// dropped by String.split.
		String[] parts = value.split(java.util.regex.Pattern.quote(separator));
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	private static int[] toInts(String value, String separator) {
		String[] parts = split(value, separator);
		if (parts == null) {
			return null;
		}
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Any part that is not an integer, including an empty one from ",1", throws
			// NumberFormatException.
			result[i] = Integer.parseInt(parts[i]);
		}
		return result;
	}

	private static String first(String value, String separator) {
		String[] parts = split(value, separator);
		// A value of only separators, e.g. "," with ",", splits to no parts, so null is returned
		// and the numeric setters then throw on parsing it.
		return parts != null && parts.length > 0 ? parts[0] : null;
	}

	public void setColors(String value, String separator) {
		data.labels = split(value, separator);
	}

	public void setDataIds(String value, String separator) {
		data.extraIndexes = toInts(value, separator);
	}

	public void setDataIdKeys(String value, String separator) {
		// Shares lineIndexes with setDrawDataIds, so whichever runs last decides the value.
		data.lineIndexes = toInts(value, separator);
	}

	public void setDrawDataIds(String value, String separator) {
		data.lineIndexes = toInts(value, separator);
	}

	public void setCalculateDataIds(String value, String separator) {
		data.valueIndexes = toInts(value, separator);
	}

	public void setLineTypes(String value, String separator) {
		// Shares count with setExOption; the last call wins.
		data.count = Integer.parseInt(first(value, separator));
	}

	public void setExOption(String value, String separator) {
		data.count = Integer.parseInt(first(value, separator));
	}

	/** netmodel 的画法名(DOTLINE、KLINE、DRAWTEXT...)；对应的画法号由调用方另行 setExOption */
	public void setType(String value, String separator) {
		data.unit = first(value, separator);
	}

	public void setParamNames(String value, String separator) {
		data.names = split(value, separator);
	}

	public void setParamTypes(String value, String separator) {
		data.flags = Integer.parseInt(first(value, separator));
	}

	public void setParamType(String value, String separator) {
		setParamTypes(value, separator);
	}

	public void setParamDivs(String value, String separator) {
		// Float.parseFloat throws NullPointerException on a null first part, not
		// NumberFormatException.
		data.scale = Float.parseFloat(first(value, separator));
	}

	public void setParamDiv(String value, String separator) {
		setParamDivs(value, separator);
	}

	public void setParamDecs(String value, String separator) {
		data.size = Integer.parseInt(first(value, separator));
	}

	public void setDecimal(String value, String separator) {
		setParamDecs(value, separator);
	}

	public void setClassIds(String value, String separator) {
		data.index = Integer.parseInt(first(value, separator));
	}

	public void setClassId(String value, String separator) {
		setClassIds(value, separator);
	}

	public void setLineWidths(String value, String separator) {
		data.ratio = Float.parseFloat(first(value, separator));
	}

	public void setLineWidth(String value, String separator) {
		setLineWidths(value, separator);
	}

	public void setLevel(String value, String separator) {
		data.level = Integer.parseInt(first(value, separator));
	}

	public void setLineDesc(String value, String separator) {
		data.title = first(value, separator);
	}

	public void setTechTypes(String value, String separator) {
		data.sortKey = Integer.parseInt(first(value, separator));
	}

	public void setEndNames(String value, String separator) {
		data.subtitle = first(value, separator);
	}

	public void setSuffixNames(String value, String separator) {
		data.suffix = first(value, separator);
	}

	public void setMaxMinEqu(String value, String separator) {
		// "true" in any letter case or "1" sets tagged; anything else, including null, clears it,
		// e.g. "TRUE" gives true and "0" false.
		data.tagged = Boolean.parseBoolean(first(value, separator)) || "1".equals(first(value, separator));
	}

	public void setTechParams(String value, String separator) {
		techParams = split(value, separator);
	}

	public void setSyncParamNames(String value, String separator) {
		syncParamNames = split(value, separator);
	}

	public void setTargetTextColors(String value, String separator) {
		targetTextColors = split(value, separator);
	}

	/** 生成的画线项；标题未设时取第一个参数名 */
	public TechData build() {
		// Fills the title only when none was set, e.g. names {"MA5","MA10"} with no lineDesc gives
		// title "MA5".
		if (data.title == null && data.names != null && data.names.length > 0) {
			data.title = data.names[0];
		}
		return data;
	}
}
