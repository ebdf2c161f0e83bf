/*
 * Shows rows of index data as a rotating strip: a ViewFlipper with one centred TextView per row.
 * setModel stores the data, rebuilds or reuses the row views from the model's texts and colours,
 * applies the model's refresh interval and starts flipping if allowed. Each row's text is HTML
 * made of font-coloured cells, with the colours remapped to theme colours. Flipping runs only
 * while the flipping flag is on and the lock is off. Stock-change callbacks jump to the row whose
 * cell 4 text equals the code.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.optimize.IndexBarData;
import com.evtanix.optimize.StockInfoListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 指数条
 *
 */
public class IndexBarMarquee extends ViewFlipper implements StockInfoListener {

    /**
     * Text size in dip, applied only when row views are created.
     */
    private float fontSize = 14f;
    /**
     * Reused for every row and cleared before each row is built.
     */
    private StringBuffer htmlBuffer;
    private IndexBarData model;

    /**
     * Row TextViews in the same order as the flipper's children, so index i here is row i of the
     * model.
     */
    private List items;

    private boolean flipping = true;
    private boolean locked = false;


    public IndexBarMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBuffer(context);
    }

    public IndexBarMarquee(Context context) {
        this(context, null);

    }

    private final void initBuffer(Context context) {
        htmlBuffer = new StringBuffer();
    }

    /**
     * 设置转场间隔时间。
     * 
     * @param interval
     */
    public void setMoveInterval(int interval) {
        setFlipInterval(interval);
    }

    /**
     * A null model is ignored. Flipping starts when the flipping flag is set and the bar is not
     * locked.
     */
    public void setModel(IndexBarData model) {
        if (model != null) {
            this.model = model;
            refreshItems();
            setMoveInterval(this.model.getRefreshInterval());
            if (flipping && !locked)
                startFlipping();
        }
    }

    private void refreshItems() {
        if (model == null)
            return;
        String[][] texts = model.getTexts();
        // Colour rows are cut to ids.length columns. Without ids, mapColors returns null, ROWS
        // becomes 0 and the existing views are left unchanged.
        int[][] colors = mapColors(model.getColors(), model.getIds() == null ? 0 : model.getIds().length);
        int rowCount = texts == null ? 0 : texts.length;
        // Only rows that have both text and colours are shown. For example, 5 text rows with 4
        // colour rows give 4 views.
        int ROWS = Math.min(rowCount, (colors == null ? 0 : colors.length));
        if (ROWS != 0) {
            boolean created = false;
            // Views are created on first use or when the row count changes, which first clears the
            // old ones. With the same count, the existing TextViews are kept and only their text
            // is replaced.
            if (items == null) {
                created = true;
                items = new ArrayList(ROWS);
            } else if (items.size() != ROWS) {
                items.clear();
                removeAllViews();
                created = true;
            }
            TextView item;
            String html;
            String[] rows;
            int[] cols;
            int COLS;
            int[] ids = model.getIds();
            for (int i = 0; i < ROWS; i++) {
                htmlBuffer.setLength(0);
                rows = texts[i];
                cols = colors[i];
                // A row shows only as many cells as it has both texts and colours for.
                COLS = Math.min(rows.length, cols.length);
                if (COLS != 0) {
                    final int count = COLS - 1;
                    for (int j = 0; j < COLS; j++) {
                        // Columns whose id is 4 produce no HTML. The ids array is indexed by
                        // column, not by row.
                        if (ids == null || ids[j] != 4) {
                            htmlBuffer.append("<font color=\"");
                            // The colour is written as its decimal int value inside the font tag's
                            // color attribute.
                            htmlBuffer.append(cols[j]);
                            htmlBuffer.append("\">");
                            htmlBuffer.append(rows[j]);
                            htmlBuffer.append("</font>");
                            if (j != count)
                                htmlBuffer.append("&nbsp;");
                        }
                    }
                    html = htmlBuffer.toString();

                    // New TextViews fill the flipper and are added in row order, so the child
                    // index matches the list index.
                    if (created) {
                        item = new TextView(getContext());
                        item.setGravity(Gravity.CENTER);
                        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                        addView(item, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                        items.add(item);

                    } else {
                        item = (TextView) items.get(i);
                    }
                    item.setText(Html.fromHtml(html));
                }
            }
        }
    }

    /**
     * Builds a new table with the same row count and COLS columns. WHITE maps to the theme's dark
     * text colour, RED to new_red and GREEN to new_green; any other value is left as 0. Every
     * source row must have at least COLS entries. It returns null when the input is null or empty,
     * or when COLS is 0.
     */
    private int[][] mapColors(final int[][] color, final int COLS) {
        int[][] cols = null;
        if (color != null && color.length != 0 && COLS != 0) {
            final int nml = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
            final int red = ThemeManager.getColorValue(getContext(), R.color.new_red);
            final int gre = ThemeManager.getColorValue(getContext(), R.color.new_green);
            cols = new int[color.length][COLS];
            for (int i = 0; i < color.length; i++)
                for (int j = 0; j < COLS; j++) {
                    if (color[i][j] == Color.WHITE)
                        cols[i][j] = nml;
                    else if (color[i][j] == Color.RED)
                        cols[i][j] = red;
                    else if (color[i][j] == Color.GREEN)
                        cols[i][j] = gre;
                }
        }
        return cols;
    }

    /**
     * 设置切换效果。
     * 
     * @param type
     *            =0,水平轮换;=1消失-出现;=2,垂直轮换.
     */
    public void setMoveType(int type) {
        // Fade is the default. Type 0 pushes left, type 2 pushes up, and any other value,
        // including 1, fades.
        int in = android.R.anim.fade_in, out = android.R.anim.fade_out;
        switch (type) {
        case 0:
            in = R.anim.push_left_in;
            out = R.anim.push_left_out;
            break;
        case 2:
            in = R.anim.push_up_in;
            out = R.anim.push_up_out;
            break;
        }
        final Context context = getContext();
        setInAnimation(AnimationUtils.loadAnimation(context, in));
        setOutAnimation(AnimationUtils.loadAnimation(context, out));
    }

    public IndexBarData getEqModel() {
        return model;
    }

    /**
     * 锁定指数条，锁定时停止翻转。
     */
    public void setLock(boolean locked) {
        // The lock only changes whether flipping runs; the flipping flag keeps its value for when
        // the lock is released.
        this.locked = locked;
        updateFlipState();
    }

    /**
     * 设置是否翻转。
     * 
     */

    public void setFlipping(boolean flipping) {
        this.flipping = flipping;
        updateFlipState();
    }

    private void updateFlipState() {
        // Both setLock and setFlipping go through this, so flipping runs only while flipping is
        // true and locked is false.
        if (flipping && !locked)
            startFlipping();
        else
            stopFlipping();
    }

    public String getCurrentDisplayedStock() {
        // The flipper's current child index is used as the model row, so this relies on views and
        // rows staying in step.
        final int index = getDisplayedChild();
        return model != null ? model.getCellText(index, 4) : null;
    }

    private int findStockIndex(String stockCode) {
        int index = -1;
        if (model != null && stockCode != null) {
            final int ROWS = model.getRowCount();
            // The search runs from the last row down and stops at the first match, so when rows
            // repeat a code, the highest index wins. It returns -1 when nothing matches.
            for (int i = ROWS - 1; i >= 0; i--) {
                if (stockCode.equals(model.getCellText(i, 4))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void stockInfoChanged(String code) {
        // A null or unknown code leaves the displayed row unchanged.
        if (code != null) {
            final int index = findStockIndex(code);
            if (index >= 0)
                setDisplayedChild(index);
        }
    }
}
