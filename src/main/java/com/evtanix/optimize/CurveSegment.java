package com.evtanix.optimize;

/**
 * 曲线分段
 * 保存某个区间的曲线条目，并可应用到图表配置。
 */
public class CurveSegment extends ItemList {
    /** 目标配置 */
    private ChartContext target;
    /** 起始位置 */
    private int startPos;
    /** 结束位置 */
    private int endPos;
    /** 可见性 */
    private boolean visible;
    /** 是否启用 */
    private boolean enabled = true;

    /**
     * 构造方法。
     */
    public CurveSegment() {

    }

    /**
     * 将条目应用到目标配置。
     */
    public void applyItems() {
        // Without a target, applyItems does nothing at all.
        if (target != null) {
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                TechData data = getItemData(i);
                // Every item is applied over the same startPos..endPos range, and a null TechData
                // from getItemData is passed through unchanged.
                target.applyItem(startPos, endPos, data, true);
            }
        }
    }


    /**
     * 获取起始位置。
     * @return 起始位置
     */
    public int getStartPos() {
        return startPos;
    }

    /**
     * 获取结束位置。
     * @return 结束位置
     */
    public int getEndPos() {
        return endPos;
    }

    /**
     * 设置起始位置。
     * @param startPos 起始位置
     */
    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    /**
     * 设置结束位置。
     * @param endPos 结束位置
     */
    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    /**
     * 获取目标配置。
     * @return 目标配置
     */
    public ChartContext getTarget() {
        return target;
    }

    /**
     * 设置目标配置。
     * @param target 目标配置
     */
    public void setTarget(ChartContext target) {
        this.target = target;
    }

    /**
     * 判断是否可见。
     * @return true表示可见
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * 设置可见性。
     * @param visible 可见性
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 设置是否启用。
     * @param enabled 是否启用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
