/*
 * Lets the user move technical indicators from TechDataManager's hide list into its show list.
 * loadTechs copies both lists and their names at construction. onFinishInflate binds displayNames,
 * a copy of the saved names, to the hide_list ListView through AddTechAdapter. Each tapped row
 * leaves displayNames and hiddenNames, and its name goes to the front of hiddenTechs, which holds
 * the show-list names. When the container is removed after a change, those names are turned back
 * into tech objects and written to TechDataManager as the new show and saved lists.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AddTechAdapter;
import com.evtanix.optimize.AddTechRefreshTask;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.RequestParams;
import com.evtanix.optimize.TechDataManager;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 添加新表的面板
 */
public class AddTech extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, ComponentContainer {

    /**
     * 所有基本技术指标列表
     */
    private LinkedList baseTechs;

    /**
     * 所有保存在本地的技术指标列表
     */
    private LinkedList savedTechs;

    /**
     * 在屏蔽列表中的技术指标
     */
    private LinkedList hiddenTechs;

    /**
     * 在屏蔽列表中的技术指标技术名称
     */
    private LinkedList hiddenNames;

    /**
     * 需要显示的技术指标名称，作为数据绑定到屏蔽列表中
     */
    private ArrayList displayNames;

    /**
     * 技术指标表，保存技术指标的详细信息
     */
    private HashMap techMap;

    /**
     * 显示屏蔽表的列表 
     */
    private ListView listView;

    /**
     * 屏蔽列表的适配器 
     */
    private AddTechAdapter adapter;

    /**
     * 技术指标是否发生改变，如有添加或删除动作，则为真  
     */
    private boolean changed = false;

    /**
     * Static accessors expose the private lists, map, adapter and changed flag of a given panel to
     * other classes.
     */
    public static AddTechAdapter getAdapter(AddTech addTech){
    	return addTech.adapter;
    }
    
    public static boolean setChanged(AddTech addTech,boolean changed){
    	addTech.changed = changed;
    	return addTech.changed;
    }
    
    public static ArrayList getDisplayNames(AddTech addTech){
    	return addTech.displayNames;
    }
    
    public static HashMap getTechMap(AddTech addTech){
    	return addTech.techMap;
    }
    
    public static LinkedList getHiddenNames(AddTech addTech){
    	return addTech.hiddenNames;
    }
    
    public static LinkedList getHiddenTechs(AddTech addTech){
    	return addTech.hiddenTechs;
    }
    
    /**
     * 初始化添加表面板
     * 
     * @param context 上下文
     */
    public AddTech(Context context) {
        super(context);
        loadTechs();
    }

    /**
     * 初始化添加表面板
     * 
     * @param context 上下文
     * @param attrs XML属性集
     */
    public AddTech(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTechs();
    }

    /**
     * 加载所有指标数据
     */
    private void loadTechs() {
        // baseTechs and savedTechs are new lists filled from the manager, so edits here leave the
        // manager's lists unchanged until setTechLists.
        TechDataManager techMgr = TechDataManager.getInstance();
        // 加载技术指标的基本列表
        baseTechs = new LinkedList();
        baseTechs.addAll(techMgr.getShowList());
        
        // 加载所有保存的技术指标列表
        savedTechs = new LinkedList();
        savedTechs.addAll(techMgr.getHideList());
        
        // 加载不显示的技术指标列表
        hiddenTechs = new LinkedList();
        hiddenNames = new LinkedList();
        // hiddenTechs gets the show-list names and hiddenNames the saved-list names; copyNames
        // skips a null or empty source.
        copyNames(baseTechs, hiddenTechs);
        copyNames(savedTechs, hiddenNames);
        techMap = techMgr.getTechsByKey();
    }

    private void copyNames(LinkedList copyFrom, LinkedList copyTo) {
        if (copyFrom != null && copyFrom.size() > 0) {
            // Unchecked cast: every element must be a RequestParams or iteration throws
            // ClassCastException.
            for (RequestParams param : (LinkedList<RequestParams>) copyFrom) {
                copyTo.add(param.getName());
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColorValue(getContext(),
                R.color.global_bg));
        // The layout must contain a ListView with id hide_list. adapter and displayNames exist
        // only after inflation, and onItemClick relies on both.
        listView = (ListView) findViewById(R.id.hide_list);
        listView.setSelector(ThemeManager.getDrawableResource(getContext(),
                R.drawable.list_item_pressed_bg));
        adapter = new AddTechAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(new ColorDrawable(ThemeManager.getColorValue(
                getContext(), R.color.list_divide_color)));
        listView.setDividerHeight(1);
        
        displayNames = new ArrayList();
        // displayNames is a separate copy, so hiddenNames changes only through the explicit remove
        // in onItemClick.
        for (int i = 0; i < hiddenNames.size(); i++) {
            displayNames.add(hiddenNames.get(i));
        }
        // Posted so the refresh task runs on the view's message queue after inflation returns.
        post(new AddTechRefreshTask(this));
    }

    public void onClick(View v) {
    }

    public void onItemClick(AdapterView parent, View view, int index, long id) {
        // Example: with displayNames [A, B, C], tapping index 1 removes B from displayNames and
        // hiddenNames, and hiddenTechs becomes [B, ...]. The most recently tapped name ends up
        // first.
        changed = true;
        String removedName = (String) displayNames.remove(index);
        hiddenNames.remove(removedName);
        // 从显示列表中去除一项，把其加入不显示列表
        hiddenTechs.addFirst(removedName);
        adapter.notifyDataSetChanged();
    }

    /*标题栏*/
    @Override
    public PageLayoutConfig getTitleStruct() {
        // No title bar, no bottom tools and no menu handling; the foreground and background hooks
        // do nothing.
        return null;
    }
    /*没有底部工具*/
    @Override
    public boolean getBottomVisiable() {
        return false;
    }
    /*无菜单*/
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        // Runs only when a row was tapped. It marks the user session loaded, then rebuilds the
        // show list in hiddenTechs order. A name found in savedTechs takes that object out of
        // savedTechs; other names are looked up in baseTechs. The reduced savedTechs becomes the
        // new saved list.
        LinkedList newList = new LinkedList();     
            Iterator iterator = hiddenTechs.iterator();
            if (changed) {
                TradeConfig config = AppContext.getUserSession();
                if(config!=null) {
                    config.setLoaded(true);
                }                
                String techName;
                while (iterator.hasNext()) {
                    techName = (String) iterator.next();
                    if (TechDataManager.hasTech(savedTechs, techName)) {
                     // 如果被选择的指标存在于本地指标内，则添加到本地指标中
                        newList.add(TechDataManager.findTech(savedTechs, techName));
                        // 去除已被添加到列表的项目，避免再次出现被重复添加的情况
                        savedTechs.remove(TechDataManager.findTech(savedTechs, techName));   
                    } else {
                     // 如果被选择的指标存在于基本指标内，则添加到本地指标中
                        newList.add(TechDataManager.findTech(baseTechs, techName));
                    }                    
                }
                // 反馈结果                
                TechDataManager.getInstance().setTechLists(newList, savedTechs);
            }
    }
}
