/*
 * Holds one shared cache of curve data and gives each page key its own CurveDataManager. The
 * constructor reads a config value to decide whether the listed charge codes are hidden, and then
 * init loads the tech model and picks a page size from the screen. refreshData rebuilds dataMap,
 * curveDataMap and resultMap for curve types 0 to 10, then adjusts the request id lists by session
 * status code. onComplete runs refreshData and then hands curveDataMap to the listener. query
 * sends a page's request list to that page's manager together with the shared maps, the symbol
 * list and the IdConvertor, and removePage unregisters and releases that manager.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 缓存数据管理对象
 */

public class CacheManager implements OnCompleteListener {
	/**
	 * requestAll reads TYPES and TYPE_FLAGS in pairs by index, so both arrays must keep the same
	 * length.
	 */
	public static final int TYPES[] = {1, 2};
    public static final boolean TYPE_FLAGS[] = {false,true};
    /**
     * These thresholds must stay ascending, because init picks the first bucket whose upper bound
     * is not exceeded.
     */
    public static final int PAGE_SIZES[] = {100,200,300,500};
    /**
     * The field is static, so the size chosen by the last init call is what every getPageSize
     * caller sees. It stays 100 when no screen size is known.
     */
    private static int pageSize = PAGE_SIZES[0];
    /**
     * Counter read and then incremented by nextId, so the first id it hands out is 0.
     */
    private static int instanceCount = 0;
    private static CacheManager instance = null;
    /**
     * getManager copies this into each manager it creates, so setting it later does not reach
     * managers that already exist.
     */
    public CurveResultListener callback;

    
    
    /**
     * Created in init and passed to every manager query.
     */
    private IdConvertor dataLoader;
    private DataCallback listener;
    /**
     * The constructor overwrites this from config before init runs.
     */
    private boolean hideCharge = true;
 
    // 按页面 key 保存的数据管理对象
    private HashMap managers = new HashMap();
    
    /**
     * Keyed by curve type 0 to 10. dispatchData passes it to applyParams, and collectIds then
     * reads a CurveGroup from it for each type.
     */
    public HashMap dataMap = new HashMap();
    /**
     * collectIds stores the same per-type inner map in both curveDataMap and resultMap, so a
     * change made through one is seen through the other.
     */
    public HashMap curveDataMap = new HashMap();
    public HashMap resultMap = new HashMap();
    /**
     * Loaded in init. It is passed to the tech-map merge, to applyParams for types 0 and 4, and to
     * every manager query.
     */
    public List symbolList = null;
    
    //收费指标隐藏
    private boolean isHiddenCode(String code) {
        // A code counts as hidden only while hideCharge is true and its decimal text appears in
        // the comma-joined string. For example, 7135 is hidden.
        return hideCharge
                && "7030,7135,7130,7031,7032,7136,7137,7138,7139,7134,7131,7132,7133".contains(code);
    }

    
    private CacheManager() {
        ConfigStore store = AppContext.getConfigStore();
        // 10000 is both the default and the value that turns hiding on, so a missing store or a
        // missing key keeps charge codes hidden.
        int value = 10000;
        if (null != store) {
            value = store.getInt("hide_charge_index",
                    10000);
        }

        if (value == 10000) {
            hideCharge = true;
        } else {
            hideCharge = false;
        }
        init();
    } 
    
    //获取对象
    public synchronized static CacheManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }
    
    /**
     * init is public and can be called again; each call reloads the symbol list, creates a new
     * IdConvertor and recomputes pageSize.
     */
    public void init() {
        symbolList = TechModelLoader.loadTechModel();
        dataLoader = new IdConvertor();
        
        // width takes the longer screen side. It stays 0 when no activity is available, which
        // leaves delta at 0 and pageSize unchanged.
        int width = 0;
        if (AppContext.getActivityHolder()!= null && AppContext.getActivityHolder().getActivity() != null) {
            width = Math.max(AppContext.getActivityHolder().getActivity()
                    .getResources().getDisplayMetrics().widthPixels,
                    AppContext.getActivityHolder().getActivity()
                            .getResources().getDisplayMetrics().heightPixels);
        }
        
        // 按屏幕长边的八分之一选取分页大小
        int delta = width / 8;
        if (delta > 0) {
            // Example: a long side of 1920 gives 240, then 240 * 2 / 3 = 160. That is above 100
            // and at most 200, so pageSize becomes 200.
            delta = delta * 2 / 3;
            if (delta <= PAGE_SIZES[0]) {
                pageSize = PAGE_SIZES[0];
            } else if (delta > PAGE_SIZES[0] && delta <= PAGE_SIZES[1]) {
                pageSize = PAGE_SIZES[1];
            } else if (delta > PAGE_SIZES[1] && delta <= PAGE_SIZES[2]) {
            	pageSize = PAGE_SIZES[2];
            } else if (delta > PAGE_SIZES[2]) {
            	pageSize = PAGE_SIZES[3];
            }
        }
    }
    
    public static int nextId() {
        return instanceCount++;
    }
    
    public static int getPageSize() {
        return pageSize;
    }

    /**
     * For each of the 11 curve types, dispatchData must run before collectIds, because collectIds
     * expects dataMap to hold that type's CurveGroup.
     */
    public void refreshData(){
        HashMap techMap = CurveDataHelper.mergeCurveMaps(TechDataManager.getInstance().getShownTechMap(), symbolList);
        for (int i = 0; i < 11; i++) {
            dispatchData(i,techMap,(CurveGroup)CurveConfigReader.getInstance().getCurves().get(i),dataMap,symbolList);
            collectIds(i,dataMap,curveDataMap,resultMap);
        }
    	// Without a session, statCode stays 2, which takes the removal branch.
    	int statCode = 2;
        if (AppContext.getUserSession() != null) {
            statCode = AppContext.getUserSession().getStatusCode();
        }
        if (statCode == 1) {
            Logger.info("curvedata", "_______status == EQConstants.STATUS_OPEN");
            TechDataManager.getInstance().addNewTechsToShow();
        }
        else if (statCode == 2) {
            Logger.info("curvedata", "_______status == EQConstants.STATUS_CLOSE");
            TechDataManager.getInstance().removeNewTechs();
        }
        // This runs as a second pass after new techs are added or removed, so fillRequestIds sees
        // the updated shown tech ids.
        for (int i = 0; i < 11; i++) {
        	fillRequestIds(i, curveDataMap, resultMap);
        }
        
       
    }

    /**
     * Always uses operation 0. A page key seen for the first time gets a new manager. requestList
     * must not be null, because the log line calls size() on it.
     */
    public void query(String pageId, ArrayList requestList){
    	 Logger.info("curvedata", "curvedata_query:pageKey =" + pageId + "requestList.size = "+requestList.size());
    	 CurveDataManager imp = getManager(pageId);
       if (imp != null) {
           imp
                .query(requestList, dataMap, curveDataMap, symbolList,
                		0, dataLoader);
       }
    }
    
    
    /**
     * Same as the two-argument query, but passes the caller's operation through to the manager.
     */
    public void query(String pageId, ArrayList requestList, int operation){
    	Logger.info("curvedata", "curvedata_query:pageKey =" + pageId + "requestList.size = "+requestList.size());
   	 	CurveDataManager imp = getManager(pageId);
        if (imp != null) {
            imp
                .query(requestList, dataMap, curveDataMap, symbolList,
                		operation, dataLoader);
        }
    }
   
    
    /**
     * Only managers created after this call receive the new callback.
     */
    public void setCallback(CurveResultListener callback){
    	this.callback = callback;
    }
    
  
    
    
    
    
    // 按类型整理请求的技指id列表
    private void fillRequestIds(int i, HashMap curveDataMap, HashMap resultMap){
    	ArrayList list;
    	int statCode = 2;
        switch (i) {
            case 0:
            case 1:
            case 4:
            case 5:
            	 list = CurveDataHelper.excludeCurrentId(TechDataManager
                         .getInstance().getShownTechIds(),
                         (ArrayList) (((HashMap) resultMap.get(i)).get(1)));
                 ((HashMap) curveDataMap.get(i)).put(1, list);
                 break;
            case 2:
            case 6:
                if (AppContext.getUserSession() != null) {
                	statCode = AppContext.getUserSession().getStatusCode();
                }
                list = (ArrayList) (((HashMap) resultMap.get(i)).get(1));
                if (statCode == 1) {
                	// contains autoboxes 7033, so the check compares Integer values.
                	if (!list.contains(7033)) {
                		list.add(7033);
                	}
                } else if (statCode == 2){
                	// remove(j) with an int removes by index, not by value.
                	for(int j=0;j < list.size(); j++){
                		if(((Integer)list.get(j)).intValue() == 7033){
                			list.remove(j);
                		}
                	}
                }

                ((HashMap) curveDataMap.get(i)).put(1, list);
                break;
            default:
            	break;
        }
    }
    
    /**
     *@category 移除指定的缓存实例
     * */
     public void removePage(String key){
        Logger.info("curvedata", "curvedata_notifyRemoveManage:pageKey =" + key);
        if(managers!=null){
           CurveDataManager impl = (CurveDataManager) managers.get(key);
           if(impl!=null){
               managers.remove(key);
               // Both of the manager's handlers are unregistered before release is called.
               RequestRegistry.unregister(impl.getIndexHandler());
               RequestRegistry.unregister(impl.getStockHandler());
               impl.release();
           }
           
           // IdMappingRegistry is cleared on every call, even when no manager existed for the key.
           IdMappingRegistry.getInstance().clear();
        }
        
     }
    
   
     
     /**
      * For each group j of type i, collects the tech ids of entries that are neither hidden nor
      * selected into a list keyed j. The same map object goes under i in both alls and maps. With
      * zero groups, nothing is stored for i and any earlier entry stays.
      */
     private void collectIds(int i,HashMap set,HashMap alls,HashMap maps){
         int sizes  = ((CurveGroup)set.get(i)).getGroupCount();
         HashMap map = new HashMap();
            for(int j = 0;j < sizes; j++){
                HashMap oneMap = ((CurveGroup)set.get(i)).getTechMap(j);
                Set iterials = oneMap.keySet();
                Iterator it = iterials.iterator();
                ArrayList techIds = new ArrayList(iterials.size());
                    while(it.hasNext()){
                       // The key is unboxed to int, and oneMap.get(id) boxes it back to Integer
                       // for the lookup.
                       int id = (Integer) it.next();
                      //跳过无需请求的技指
                      if (isHiddenCode(String.valueOf(id))
                                || ((TechInfo) oneMap.get(id)).isSelected()) {
                              continue;
                      }
                      techIds.add((Integer)(((TechInfo)oneMap.get(id)).getTechId()));
                    }
                    
               map.put(j, techIds);
               alls.put(i, map);
               maps.put(i, map);
            }
     }
     
   /**
    * Types 0 and 4 get both techMap and symbolList, types 1 and 5 get only techMap, and types 2, 3
    * and 6 to 10 get neither. Any other type does nothing.
    */
   private void dispatchData(int type,HashMap techMap,CurveGroup group,HashMap resultMap,List symbolList){
         switch(type){
           case 0:
           case 4:
          	 CurveDataHelper.applyParams(type, techMap, (CurveGroup)CurveConfigReader.getInstance().getCurves().get(type), resultMap,symbolList);      	
               break;
           case 1:
           case 5:
          	   CurveDataHelper.applyParams(type, techMap, (CurveGroup)CurveConfigReader.getInstance().getCurves().get(type), resultMap,null);
           	 break;
           case 2:
           case 3:
           case 6:
           case 7:
           case 8:
           case 9:
           case 10:
          	CurveDataHelper.applyParams(type, null, (CurveGroup)CurveConfigReader.getInstance().getCurves().get(type), resultMap,null);
         break;
           default:
         break;
       }
   }
   
    public HashMap getCurveDataMap(){
        return curveDataMap;
    }
    
    public void setListener(DataCallback listener){
        this.listener = listener;
    }
    
    //数据发生刷新回调
    @Override
    public void onComplete() {
        refreshData();
       if(listener != null){
           listener.onDataReceived(curveDataMap);
        }
    }
    
    // 按页面 key 获取或创建数据管理对象
    private CurveDataManager getManager(String pageKey) {
    	// Creates a manager on first use for a key, so this never returns null.
    	CurveDataManager imp = (CurveDataManager) managers.get(pageKey);
        Logger.info("curvedata", "curvedata_loadCurrentDataManager:pageKey =" + pageKey + "mCurrentCurveDataManager =" + imp);
        if (imp == null) {

        	imp = new CurveDataManager();
            managers.put(pageKey, imp);
            imp.setCallback(callback);
        } 
        return imp;
    }

    public void requestAll(){
        // Fetches the proxy helper on each pass and skips the call when it is null. An exception
        // is printed and the loop moves on to the next type.
        for (int i = 0; i < TYPES.length; i++) {
        	CacheStore proxyHelper = AppContext.getProxyHelper();
            if (proxyHelper != null) {

                try {
                	proxyHelper.initCacheMap(TYPES[i], null,
                            100, TYPE_FLAGS[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Rebuilds the maps but, unlike onComplete, does not notify the listener.
     */
    public void onJcmmOpenChanged() {
        Logger.info("curvedata", "_______setJCMMOpenOrClose");
        refreshData();
    }
}
