/*
 * Feeds the page's list view from a list of WdjdzListItem, inflating a fresh row view on every
 * getView call and choosing the layout from the item type. Type 0 rows show only a title, and type
 * 4 builds the two action buttons. Every other type shows a title plus content, with red content
 * for type 3. The button row reads the product array from the UserInfoManager singleton, hands the
 * new buttons to the page, and enables or greys them according to the first product's code.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * JDZWdjdzXiNan内部类。 列表适配器
 */
public class WdjdzListAdapter extends BaseAdapter
{
    final JDZWdjdzXiNan page;
    /**
     * Starts empty and is replaced, not copied, by setItems, so clearItems then empties the
     * caller's own list.
     */
    private ArrayList items;

    private WdjdzListAdapter(JDZWdjdzXiNan page)
    {
        this.page = page;
        items = new ArrayList();
    }

    public WdjdzListAdapter(JDZWdjdzXiNan page, WdjdzHandler handler)
    {
        this(page);
    }

    /**
     * 放入集合
     * 
     */
    public void setItems(ArrayList arraylist)
    {
        // A null list leaves the current items and the view unchanged.
        if (arraylist == null)
        {
            return;
        } else
        {
            items = arraylist;
            notifyDataSetChanged();
            return;
        }
    }

    public void clearItems()
    {
        items.clear();
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        // Row ids are just positions, so they shift when the list changes.
        return (long) i;
    }

    /**
     * 按条目类型获得对应的布局
     * 
     */
    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        WdjdzListItem item = (WdjdzListItem) items.get(position);
        // 获取数据管理器的单例
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        // 获得产品数组
        ProductClass products[] = userInfoManager.getProductClasses();
        ProductClass firstProduct = null;
        ProductClass secondProduct = null;
        // Without a product array both products stay null, which sends the button row down the
        // join branch.
        if (products != null)
        {
            firstProduct = products[0];
            // Assumes the stored array has at least two slots; either slot may hold null.
            secondProduct = products[1];
        }
        if (WdjdzListItem.getType(item) == 0)
        {
            /**
             * 类型0：只显示标题，布局R.layout.view_jdz_wdjdz_listitem_te
             */
            view = (LinearLayout) LayoutInflater.from(page.getContext())
                    .inflate(R.layout.view_jdz_wdjdz_listitem_te, null);
            ((TextView) view.findViewById(R.id.title)).setText(item.title);//设置text
        } else if (WdjdzListItem.getType(item) == 4)
        {
            /**
             * 类型4：按钮，布局R.layout.jdz_wdjdz_list_btn
             */
            view = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.jdz_wdjdz_list_btn, null);
            // Stores the newly inflated buttons on the page; the calls below fetch them back
            // through the page's getters, so the page holds the buttons of the most recently built
            // button row.
            JDZWdjdzXiNan.setSqtyButton(page, (Button) view.findViewById(R.id.jdz_wdjdz_sqty));
            JDZWdjdzXiNan.setWysjButton(page, (Button) view.findViewById(R.id.jdz_wdjdz_wysj));
            if (firstProduct != null)
            {
                // 如果已有产品
                JDZWdjdzXiNan.getSqtyButton(page).setOnClickListener(page);
                // Concatenating with an empty string turns the jinzun code into text so it can be
                // compared with the first product's code.
                String s = (new StringBuilder()).append("").append(MemberLevel.jinzun.code).toString();
                // 已是jinzun产品时按钮置灰且不可点
                if (s.equals(firstProduct.getCode()))
                {
                    JDZWdjdzXiNan.getSqtyButton(page).setBackgroundColor(page.getResources().getColor(R.color.gray));
                    JDZWdjdzXiNan.getSqtyButton(page).setEnabled(false);
                    JDZWdjdzXiNan.getSqtyButton(page).setClickable(false);
                }
            } else
            {
                //否则显示"我要加入"
                JDZWdjdzXiNan.getSqtyButton(page).setText("我要加入");
                // With no first product, clicks go to the join listener rather than to the page.
                JDZWdjdzXiNan.getSqtyButton(page).setOnClickListener(new WdjdzListJoinClickListener( this));
            }
            // 如果已有产品
            if (firstProduct != null)
            {
                // The second button follows the same jinzun rule, but it keeps its text and gets
                // no listener when there is no first product.
                String s1 = (new StringBuilder()).append("").append(MemberLevel.jinzun.code).toString();
                JDZWdjdzXiNan.getWysjButton(page).setOnClickListener(page);
                //已是jinzun产品时置灰
                if (s1.equals(firstProduct.getCode()))
                {
                	JDZWdjdzXiNan.getWysjButton(page).setBackgroundColor(page.getResources().getColor(R.color.gray));
                    JDZWdjdzXiNan.getWysjButton(page).setEnabled(false);
                    JDZWdjdzXiNan.getWysjButton(page).setClickable(false);
                }
            }
        } else
        {

            /**
             * 其他类型：标题和内容，布局R.layout.view_jdz_wdjdz_listitem
             */
            view = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_jdz_wdjdz_listitem,
                    null);
            ((TextView) view.findViewById(R.id.title)).setText(item.title);//标题
            TextView textview = (TextView) view.findViewById(R.id.content);//内容
            textview.setText(WdjdzListItem.getContent(item));
            // Type 3 differs from other content rows only by its red text.
            if (WdjdzListItem.getType(item) == 3)
            {
                textview.setTextColor(page.getResources().getColor(R.color.red));
            }
        }
        return view;
    }
}
