/*
 * Builds the text labels for a curve chart's axes. Value labels run from a top value through a
 * reference value to a bottom value, and time labels come from minute offsets. setScaleCount must
 * be given a positive count before setValueRange; setValueRange regenerates labels only when the
 * range changes, no labels exist or the scale is marked dirty. formatLabel adds percentages,
 * ratios or a divisor to each value. All instances share one static list of drawables, which the
 * first constructor fills.
 */
package com.evtanix.optimize;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/** Curve Scale Map */
public class CurveDataScale extends ItemList {
    /** Label list */
    private List labels;
    
    /** Shared drawable data */
    private static List drawables = new ArrayList();

    /** Tech information */
    private TechData stock;
    
    /** Scale range */
    private double maxValue;
    private double minValue;
    /**
     * refValue is the middle label and the base for every percentage ratio.
     */
    private double refValue;
    
    /** Number of labels */
    private int labelCount;
    
    /** Scale percentage*/
    private boolean showPercent;

    /** Scale rise and fall ratios*/
    private boolean showRatio;

    /** Number of scales*/
    private int scaleCount;
    
    /** Label accuracy*/
    private int precision;
    
    /** Percentage accuracy*/
    private int ratioPrecision;
    
    /** Label suffix */
    private String suffix;
    
    /** Whether percentages relative to the reference value are allowed */
    private boolean autoRef;
    
    /**
     * Colors for the top, bottom and remaining value labels, set by updateColors before each
     * generation.
     */
    private int redColor;
    private int greenColor;
    private int defaultColor;

    /**
     * Forces the next setValueRange to regenerate even when the range is unchanged; it is cleared
     * once that happens.
     */
    private boolean dirty;
    
    /** Scale divisor */
    private int divisor;
    
    /** Use one color*/
    private boolean useSingleColor;
    
    private List pendingItems;
    
    /**
     * Starts in one-color mode with two-digit ratios.
     */
    public CurveDataScale() {
        labels = new ArrayList();
        useSingleColor = true;
        ratioPrecision = 2;
        dirty = false;
        pendingItems = new ArrayList();
        // Filled only by the first instance, because the list is static; later instances reuse it.
        if (drawables.isEmpty()) {
            Resources res = HexinApplication.getInstance().getResources();
            addDrawable(res.getDrawable(R.drawable.dpqyb_qing));
            addDrawable(res.getDrawable(R.drawable.dpqyb_yun));
            addDrawable(res.getDrawable(R.drawable.dpqyb_yu));
        }
    }
    
    public boolean isShowRatio() {
		return showRatio;
	}

	public void setShowRatio(boolean showRatio) {
		this.showRatio = showRatio;
	}

    public int getLabelCount() {
        return labelCount;
    }
    
    public int getDrawableCount() {
        return drawables != null? drawables.size() : 0; 
    }

    /**
     * Takes the range from series 1 of the chart over the segment [start, end): the last value in
     * it becomes the top, and the first value becomes both the bottom and the reference.
     */
    public void updateModelData(ChartContext spec, CurveSegment model) {
        if (spec != null && model != null) {
        	ChartSeries cs = spec.getIndexData(1);
            double [] values = null;
            if (cs != null) {
                values = cs.getValues();
            }
            if (values != null) {
            	double max, min, cur;
            	int i = model.getStartPos();
            	int j = model.getEndPos();
            	// start and end-1 must both be valid indexes; otherwise a debug dialog shows and
            	// the labels are left as they were.
            	if (i < 0 || j-1 < 0 || i >= values.length || j-1 >= values.length) {
            		Logger.showDebugDialog("CurveTimeScale updateModelData start="
                        +i+", end="+j+", time.length="+values.length);
            		return;
            	}
            	
            	setPrecision(0);
                max = values[j - 1];
                min = values[i];
                cur = values[i];
                setValueRange(max, min, cur);
            }
        }
    }
    
    /**
     * Rebuilds time labels from an int[] of minute offsets stored under chart index 32770, listing
     * the last time first and the first time last; arrays of other lengths leave no labels.
     */
    public void buildTimeLabels(ChartContext spec) {
        if (spec != null) {
            clearLabels();
            HexinApplication ctxt = HexinApplication.getInstance();
            int textColor = ThemeManager.getColorValue(ctxt, R.color.curve_scale_default);
            String leftLabel = null;
            String xfLabel = null;
            String rightLabel = null;
            Object tmpVal = spec.getIndexValue(32770);
            if (tmpVal instanceof int[]) {
                int[] xRange = (int[]) tmpVal;
                int start = 0;
                int end = xRange.length - 1;
                StringBuffer sb = new StringBuffer(5);
                switch (xRange.length) {
                // Two entries give two labels: the end time, then the start time.
                case 2:
					scaleCount = 2;
					addLabelText(formatTime(xRange[end], sb), textColor);
					addLabelText(formatTime(xRange[start], sb), textColor);
					break;
                // Four entries give three labels, from xRange[3], xRange[1] and xRange[0]; six
                // entries likewise use xRange[5], xRange[3] and xRange[0].
                case 4:
                    scaleCount = 3;
                    addLabelText(formatTime(xRange[end], sb), textColor);
                    if (scaleCount > 3) {
	                    int n = (scaleCount - 3) / 2 + 1;
	                    int k = xRange[end] - xRange[end-1];
	                    for (int i = 1; i < n; i++) {
	                        rightLabel = formatTime(xRange[end] - k * i / n, sb);
	                        addLabelText(rightLabel, textColor);
	                    }
	                    xfLabel = formatTime(xRange[end-2], sb);
	                    addLabelText(xfLabel, textColor);
	                    k = xRange[end-2] - xRange[end-3];
	                    for (int i = 1; i < n; i++) {
	                        rightLabel = formatTime(xRange[end-2] - k * i / n, sb);
	                        addLabelText(rightLabel, textColor);
	                    }
                    } else {
                        xfLabel = formatTime(xRange[end-2], sb);
                        addLabelText(xfLabel, textColor);
                    }
                    leftLabel = formatTime(xRange[start], sb);
                    addLabelText(leftLabel, textColor);
                    break;
                case 6:
                    scaleCount = 3;
                    addLabelText(formatTime(xRange[end], sb), textColor);
                    if (scaleCount > 3) {
	                    int n = (scaleCount - 3) / 2 + 1;
	                    int k = xRange[end] - xRange[end-1];
	                    for (int i = 1; i < n; i++) {
	                        rightLabel = formatTime(xRange[end] - k * i / n, sb);
	                        addLabelText(rightLabel, textColor);
	                    }
	                    xfLabel = formatTime(xRange[end-2], sb);
	                    addLabelText(xfLabel, textColor);
	                    k = xRange[end-2] - xRange[end-3];
	                    for (int i = 1; i < n; i++) {
	                        rightLabel = formatTime(xRange[end-2] - k * i / n, sb);
	                        addLabelText(rightLabel, textColor);
	                    }
                    } else {
                        xfLabel = formatTime(xRange[end-2], sb);
                        addLabelText(xfLabel, textColor);
                    }
                    leftLabel = formatTime(xRange[start], sb);
                    addLabelText(leftLabel, textColor);
                    break;
                }
            }
        }
    }
    
    /**
     * Turns minutes into zero-padded HH:MM: 570 gives 9 and 30, so 09:30. Hours are not wrapped,
     * so 1500 gives 25:00.
     */
    private String formatTime(int time, StringBuffer buf) {
        buf.setLength(0);
        int hh = time / 60;
        if (hh < 10) {
            buf.append('0');
        }
        buf.append(hh);
        buf.append(':');
        int mm = time % 60;
        if (mm < 10) {
            buf.append('0');
        }
        buf.append(mm);
        return buf.toString();
    }

    public void setColors(int rv, int gv, int dv) {
        redColor = rv;
        greenColor = gv;
        defaultColor = dv;
    }

    public void setValueRange(double vh, double vl, double ref) {
        // Does nothing, and does not even store the range, until scaleCount is positive.
        if (scaleCount > 0) {
            boolean changed = false;
            double oldMax = maxValue;
            double oldMin = minValue;
            double oldRef = refValue;
            maxValue = vh;
            minValue = vl;
            refValue = ref;
            if (oldMax != vh || oldMin != vl || oldRef != ref
                    || labelCount == 0 || dirty) {
                labels.clear();
                labelCount = 0;
                changed = true;
                dirty = false;
            }
            if (changed) {
            	System.out.println("CurveDataScale_generate():max=" + maxValue
                        + ", min=" + minValue + ", ref=" + refValue);
                generateScaleItems();
            }
        }
    }
    
    private void updateColors() {
    	int rv, gv, ov;
    	// One-color mode gives the top, bottom and middle labels the same default theme color.
    	if (useSingleColor) {
    		ov = ThemeManager.getColorValue(HexinApplication.getInstance(), R.color.curve_scale_default);
    		rv = gv = ov;
    	} else {
    		HexinApplication ctxt = HexinApplication.getInstance();
    		rv = ThemeManager.getColorValue(ctxt, R.color.new_red);
    		gv = ThemeManager.getColorValue(ctxt, R.color.new_green);
    		ov = ThemeManager.getColorValue(ctxt, R.color.curve_scale_default);
    	}
    	setColors(rv, gv, ov);
    }

    private void generateScaleItems() {
        double maxRatio = 0.0;
        double minRatio = 0.0;
        // Percent text needs a nonzero reference with autoRef on, because the ratios divide by
        // refValue.
        if (refValue == 0 || !autoRef) {
            showPercent = false;
        }
        updateColors();
        StringBuffer sb = new StringBuffer();
        StringBuffer temp = new StringBuffer();
        
        if (showPercent || showRatio) {
            // The ratio is symmetric: max 110 with ref 100 gives +10 at the top and -10 at the
            // bottom, whatever minValue is.
            maxRatio = (Math.abs(maxValue - refValue) * 100) / refValue;
            minRatio = -maxRatio;
        }
        if (scaleCount == 0) {
            Logger.error("AM_CURVE", "generateScaleItem(): scaleCount is 0!!!");
        } else { // Calculate the 'n' interval
            // n sets how many equal steps lie between top and reference, and between reference and
            // bottom; each label advances nextScalePos, and generation stops once scaleCount
            // labels exist.
            int n = scaleCount / 2;
            double vt_interval;
            double vb_interval;
            double vcur;
            int nextScalePos = 0; // The position of the next axis
            vt_interval = Math.abs(maxValue - refValue);
            // With max 110, ref 100 and min 90: scaleCount 5 gives 110, 105, 100, 95, 90;
            // scaleCount 4 stops before the bottom at 110, 105, 100, 95; scaleCount 3 gives 110,
            // 100, 90.
            String top = formatLabel(maxValue, 0, scaleCount, sb, temp, maxRatio, minRatio);
            addLabelText(top, redColor);
            nextScalePos++;
            if (nextScalePos < scaleCount) {
                for (int i = 1; i < n; i++) {
                    // Upper steps divide max-ref and lower steps divide ref-min, so the spacing
                    // differs above and below when those two gaps differ.
                    String t = formatLabel(maxValue - i * vt_interval / n,
                            -1, scaleCount, sb, temp, maxRatio, minRatio);
                    addLabelText(t, defaultColor);
                    nextScalePos++;
                    if (nextScalePos >= scaleCount) {
                        return;
                    }
                }
                String ref = formatLabel(refValue, -1, scaleCount, sb, temp,
                        maxRatio, minRatio);
                addLabelText(ref, defaultColor);
                nextScalePos++;
                if (nextScalePos < scaleCount) {
                    vb_interval = Math.abs(refValue - minValue);
                    for (int i = 1; i < n; i++) {
                        vcur = refValue - i * vb_interval / n;
                        String b = formatLabel(vcur, -1, scaleCount, sb,
                                temp, maxRatio, minRatio);
                        addLabelText(b, defaultColor);
                        nextScalePos++;
                        if (nextScalePos >= scaleCount) {
                            return;
                        }
                    }
                    String bot = formatLabel(minValue, scaleCount - 1,
                            scaleCount, sb, temp, maxRatio, minRatio);
                    addLabelText(bot, greenColor);
                }
            }
        }
    }
    
    /**
     * i is 0 for the top label, n-1 for the bottom and -1 for the others; the value is first
     * formatted with precision digits plus any suffix.
     */
    public String formatLabel(double value, int i, int n, StringBuffer sb,
            StringBuffer temp, double maxRatio, double minRatio) {
        DecimalFormatter.formatFixed(value, precision, true, temp);
        sb.setLength(0);
        sb.append(temp);
        if (suffix != null) {
            sb.append(suffix);
        }
        // Ratio mode replaces the text: the top shows +maxRatio%, the bottom shows minRatio%
        // (already negative), and the middle labels are blank.
        if (showRatio) {
        	if (i == 0) {
        		DecimalFormatter.formatFixed(maxRatio, 2, true, temp);
        		sb.setLength(0);
        		sb.append('+');
        		sb.append(temp);
        		sb.append('%');
        	} else if (i == n -1) {
        		DecimalFormatter.formatFixed(minRatio, 2, true, temp);
        		sb.setLength(0);
        		sb.append(temp);
        		sb.append('%');
        	} else {
        		sb.setLength(0);
        	}
        }
        if (showPercent) {
            // The reference label gets no percent line; the others get a newline, then a sign and
            // ratio, so 105 against ref 100 shows +5 with ratioPrecision digits and a percent
            // sign.
            if (value != refValue) {
            	double ratio = (i == 0 || i == n - 1) ? maxRatio
            			: Math.abs(value - refValue) * 100 / refValue;
            	DecimalFormatter.formatFixed(ratio, ratioPrecision, true, temp);
            	sb.append('\n');
            	if (i == 0) {
            		sb.append('+');
            	} else if (i == n - 1) {
            		sb.append('-');
            	} else if (value > refValue) {
            		sb.append('+');
            	} else {
            		sb.append('-');
            	}
            	sb.append(temp);
            	sb.append('%');
            }
        } else if (!showRatio && divisor != 1 && divisor != 0) {
        	Double lbl = Double.valueOf(sb.toString());
        	DecimalFormatter.formatFixed(Double.valueOf(lbl.doubleValue() / divisor), precision, true, temp);
        	sb.setLength(0);
        	sb.append(temp.toString());
        }
        return sb.toString();
    }

    public void addDrawable(Drawable drawable) {
        drawables.add(drawable);
    }

    /**
     * Negative indexes give null; an index at or past the drawable count throws from the list.
     */
    public Drawable getDrawable(int index) {
        return index >= 0 ? (Drawable) drawables.get(index) : null;
    }
    
    /**
     * labelCount mirrors the list size and bounds getLabel, so labels should be added only here
     * and removed only through clearLabels.
     */
    public void addLabel(String text, int index, String drawAll, int color) {
        CurveQuery time = new CurveQuery(text, index, drawAll, color);
        labels.add(time);
        labelCount++;
    }
    
    public void addLabelText(String text, int color) {
        addLabel(null, 0, text, color);
    }
    
    public void setPrecision(int precision) {
        this.precision = precision;
    }
    
    public void setScaleCount(int sc) {
        this.scaleCount = sc;
    }
    
    public boolean isShowPercent() {
        return showPercent;
    }
    
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
    }
    
    public void setRatioPrecision(int ratioPrecision) {
        this.ratioPrecision = ratioPrecision;
    }

    /**
     * Returns the label's getMarketCode() text, or null for an out-of-range index.
     */
    public String getLabelText(int index) {
    	CurveQuery time = getLabel(index);
        return time != null ? time.getMarketCode() : null;
    }

    /**
     * Returns null for indexes outside 0..labelCount-1 instead of throwing.
     */
    public CurveQuery getLabel(int index) {
        return index >= 0 && index < labelCount ? 
                (CurveQuery) labels.get(index) : null;
    }
    
    /**
     * Returns the label's getQuanValue(), or 0 when the index is out of range.
     */
    public int getLabelValue(int index) {
    	CurveQuery time = getLabel(index);
        return time != null ? time.getQuanValue() : 0;
    }
    
    public void setAutoRef(boolean autoRef) {
        this.autoRef = autoRef;
    }
    
    public TechData getStock() {
        return stock;
    }

    /**
     * Resets the list and the count together, so getLabel bounds stay consistent.
     */
    public void clearLabels() {
        labels.clear();
        labelCount = 0;
    }
    
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
    
    public void setDivisor(int divisor) {
        this.divisor = divisor;
    }
    
    public int getPrecision() {
        return precision;
    }
    
    public int getScaleCount() {
        return scaleCount;
    }

    public void setUseSingleColor(boolean useSingle) {
    	useSingleColor = useSingle;
    }
    
}
