/*
 * Keeps the list of CurveRequest objects for one CurveDataManager and builds new ones from the
 * DataSeries lists passed to a query. updateRequests uses the operation to decide whether to
 * clear, prune or keep the current list. It then creates one request per series with its code,
 * period, load mode and paging window, taking lastIndex from cached chart data found through the
 * owner's requestStore. The find methods match incoming ChartStyle or DataRecord results back to a
 * request by code, period, tech tag and position, choosing main or non-main series. The list is a
 * CopyOnWriteArrayList, so each loop here walks a snapshot and does not throw when the list
 * changes meanwhile.
 */
package com.evtanix.optimize;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

class RequestGroup{
    final CurveDataManager owner;
    /**
     * Null until updateRequests or getRequestsByType creates it. findRequest, findRequestById and
     * findByTechId iterate it directly, so they expect it to exist.
     */
    public CopyOnWriteArrayList requestList;
    /**
     * The last operation given to updateRequests, returned by getType.
     */
    public int reqInfoType;
    
    RequestGroup(CurveDataManager owner){
        this.owner = owner;
    }
      /**
     * @category 当查询请求调用时，更新请求对象
     * */
     public CopyOnWriteArrayList updateRequests(ArrayList techRequestList, int operation) {
        // Returns null for null or empty input and leaves requestList untouched. Operations 0 and
        // 2 clear the list and use load mode 1. Operation 1 drops only requests whose id matches
        // but whose tech differs, with mode 3. Operation 3 keeps everything, with mode 3.
        // Operation 4 takes lastIndex from cached data and then clears the list, with mode 3. Any
        // other operation keeps the list and uses mode 1.
        int clearOp;
        CopyOnWriteArrayList reqInfoList = null;
        String stockCode = "";
        // stockCode and period carry over from one series to the next, including from the
        // operation 4 pre-scan, whenever a later series lacks the key.
        String period = "-1";
        int lastIndex = 0;
        if (techRequestList == null || techRequestList.size() == 0) {
            Logger.debug("curvedata", "curvedata_updateReqInfo:reqList == NULL");
            return null;
        } else {
            Logger.debug("curvedata", "curvedata_updateReqInfo:reqList.size=" + techRequestList.size() + " type=" + operation);
        }

        if (requestList == null) {
            requestList = new CopyOnWriteArrayList();
        }

        switch (operation) {
            case 0:
                clearOp = 1;
                requestList.clear();
                break;
            case 1:
                removeMismatched(techRequestList);
                clearOp = 3;
                break;
            case 2:
                requestList.clear();
                clearOp = 1;
                break;
            case 3:
                clearOp = 3;
                break;
            case 4:
                // For operation 4, lastIndex ends as the value from the last series whose code and
                // period have cached data in the owner's requestStore.
                for (DataSeries param : (ArrayList<DataSeries>) techRequestList) {
                    if (param.getParams().containsKey("stockcode")) {
                        stockCode = (String) (param.getParams().get("stockcode"));
                    }

                    if (param.getParams().containsKey("period")) {
                        period = (String) (param.getParams().get("period"));
                    }

                    ChartStyle curveData = owner.requestStore.findData(stockCode, period);
                    if (curveData != null) {
                        lastIndex = curveData.getLastIndex();
                    }
                }

                removeMatched(techRequestList);
                clearOp = 3;
                requestList.clear();
                break;
            default:
                clearOp = 1;
                break;
        }

        // 更新请求类型
        reqInfoType = operation;
        reqInfoList = new CopyOnWriteArrayList();
        for (DataSeries param : (ArrayList<DataSeries>) techRequestList) {
            if (param.getParams().containsKey("stockcode")) {
                stockCode = (String) (param.getParams().get("stockcode"));
            }

            if (param.getParams().containsKey("period")) {
                period = (String) (param.getParams().get("period"));
            }

            // The category comes from owner.periodGroup(type). The period string is parsed as an
            // int, so a non-numeric value throws.
            CurveRequest request = new CurveRequest(owner , owner.periodGroup(param.getType()), 
                    stockCode, Integer.parseInt(period),param.getType(), param);
            //对于分时请求或者分钟k线请求，如果传了不同的周期，要设置周期
            if (request.getCategory() == 0) {
                // For category 0 with no period given, the session's bar count is used and written
                // back into the series params. Later series without their own period then reuse
                // it.
                if (TextUtils.equals("-1", period)) {
                    if (AppContext.getUserSession() != null) {
                        period = AppContext.getUserSession().getTradeConfig().getBarCount() + "";
                        request.setPeriod(Integer.parseInt(period));
                        param.getParams().put("period", period);
                    }

                }

                // 设置quan类型
                if (AppContext.getUserSession() != null) {
                    // The quan value is stored as a string in the params, where getQuanStatus
                    // later reads it back.
                    int quan = AppContext.getUserSession().getTradeConfig().getLeftPadding();
                    param.getParams().put("quan", quan + "");
                }
            }
            
            request.setMarker(operation);
            request.loadMode = clearOp;
            // Under operation 1, a main series is not added to either list, but the offset and
            // limit below are still set on that object.
            boolean isStopCurve=operation == 1 && param.isMain();
            if(!isStopCurve){
            	// When shouldFetchQuan holds, fillModelData attaches a copied main param and marks
            	// the request loaded.
            	if (shouldFetchQuan(request, stockCode, period)) {
            		request = fillModelData(request);
            	}else {
            		request.setLoaded(false);
            	}
            	reqInfoList.add(request);
            	requestList.add(request);
            	Logger.debug("curvedata", "curvedata_new add  requestInfo.techid=" + request.getTechRequest().getTechId());
            	param.onRequested();
            }
            
            // For operations other than 4, lastIndex is refreshed from this series' cached curve.
            // Operation 4 keeps the value from the pre-scan.
            ChartStyle curve = owner.requestStore.findData(stockCode, period);
            if (curve != null && operation != 4) {
                lastIndex = curve.getLastIndex();
            }

            // Example: klinecount values "120" and "200" with a cached lastIndex of 50 give
            // maxTotal 200 and offset 250. The limit is 200, or 250 under operation 4.
            int maxTotal = maxKlineCount(techRequestList);
            request.setOffset(maxTotal + lastIndex);
            if (operation != 4) {
                request.setLimit(maxTotal);
            } else {
                request.setLimit(maxTotal + lastIndex);
            }
            // 缓存中找到的数据作为该请求的数据源
            if (!param.isMain() && 1 == operation) {
                request.setDataSource(curve);
            }
        }

        return reqInfoList;
    }
    
    public boolean checkRealDataId(ChartStyle real, CurveDataSet model) {
        // Returns true when there is no data, the data is preload, or the value under key 32772 is
        // not an Integer.
        if (real == null || real.isPreload()) {
            return true;
        }
        Object dataId = real.getValue(32772);
        if (!(dataId instanceof Integer)) {
            return true;
        }

        int fileId = (Integer) dataId;
        boolean result = false;
        // For realtime data, the model adopts the file id if it equals the session's sort type.
        // The result is then true only if the ids match. Example: model 3, file 5, sort type 5
        // sets the model to 5 and returns true; with sort type 4 it returns false. Non-realtime
        // data always sets the model id and returns true.
        if (real.isRealtime()) {
            int modelReal = model.getSelected();
            if (modelReal != fileId) {
                TradeConfig tradeConfig = AppContext.getUserSession();
                if (null != tradeConfig && fileId == tradeConfig.getSortType()) {
                    modelReal = fileId;
                    model.setSelected(modelReal);
                }
            }
            Logger.info("RealdataId", "checkVaildRealPackgeId_fileDataId = " + fileId + "modelFileDataId = "
                    + modelReal + "return = " + (modelReal == fileId));

            result = modelReal == fileId ? true : false;
        } else {
            model.setSelected(fileId);
            result = true;
        }

        return result;
    }
    
     public CopyOnWriteArrayList getRequestsByType(int position) {
        // Matches on position, not type. Returns a new list, which is empty when nothing matches,
        // and replaces a null or empty requestList with a fresh one.
        if (requestList == null || requestList.size() == 0) {
            requestList = new CopyOnWriteArrayList();
        }
        CopyOnWriteArrayList list = new CopyOnWriteArrayList();
        for (CurveRequest request : (CopyOnWriteArrayList<CurveRequest>) requestList) {
            if (request.getPosition() == position) {
                list.add(request);
            }
        }
        return list;
    }
     
     private CurveRequest fillModelData(CurveRequest info) {
         // Only a category 0 main request gets a pending copy and the loaded flag; any other
         // request is returned unchanged.
         if (info.getCategory() == 0) {
             if (info.getTechRequest().isMain()) {
                 info.setPendingParam(copyParam(info.getTechRequest()));
                 info.setLoaded(true);
             }
         }
         return info;
     }

     private DataSeries copyParam(DataSeries param) {
         // Copies id, type and extras, forces main to true and sets the runtime state to the
         // application's current page id. Params and techId are not copied.
         DataSeries newParam = new DataSeries();

         newParam.setId(param.getId());
         newParam.setType(param.getType());
         newParam.setMain(true);
         newParam.setRuntimeState(HexinApplication.getInstance().getPageId());
         newParam.setExtras(param.getExtras());

         return newParam;
     }
     
     private boolean shouldFetchQuan(CurveRequest info, String stockCode, String period) {
         // All conditions must hold: category 0, a main series, period 5 or 6, a main-board stock,
         // and status code 1. Status defaults to 2 without a session, which makes the result
         // false.
         int status = 2;
         if (AppContext.getUserSession() != null) {
             status = AppContext.getUserSession().getStatusCode();
         }
         return (info.getCategory() == 0 && info.getTechRequest().isMain()
                 && (Integer.parseInt(period) == 5 || Integer.parseInt(period) == 6)
                 && owner.isMainBoard(stockCode) && status == 1);
     }
     
    public int maxKlineCount(ArrayList paramCollections) {
        // Returns the largest "klinecount" value, or 0 for null or empty input. A series without
        // the key keeps the previous count, so it cannot lower the result. Example: "80", missing,
        // "60" gives 80.
        int result = 0;
        if (paramCollections == null || paramCollections.size() == 0) {
            return 0;
        } else {
            int klineCount = 0;
            for (DataSeries param : (ArrayList<DataSeries>) paramCollections) {
                HashMap paramList = param.getParams();
                if (paramList != null && paramList.containsKey("klinecount")) {
                    String count = (String) (paramList.get("klinecount"));
                    klineCount = Integer.parseInt(count);
                }
                result = result < klineCount ? klineCount : result;

            }
        }
        return result;
    }

    public int maxKlineCountOf(CopyOnWriteArrayList requests) {
        // Same as maxKlineCount but over requests, skipping any request without a tech series.
        int result = 0;
        if (requests == null || requests.size() == 0) {
            return 0;
        } else {
            int klineCount = 0;
            for (CurveRequest info : (CopyOnWriteArrayList<CurveRequest>) requests) {
                if (info.getTechRequest() != null) {
                    HashMap paramList = info.getTechRequest().getParams();
                    if (paramList != null && paramList.containsKey("klinecount")) {
                        String count = (String) (paramList.get("klinecount"));
                        klineCount = Integer.parseInt(count);
                    }
                    result = result < klineCount ? klineCount : result;
                }

            }
        }
        return result;
    }
    
    public void removeMismatched(ArrayList reqInfoList){
        // For each series, looks up the first request with the same id and removes it only when
        // matchesTech is false. Requests with no id match stay.
        if(requestList!=null && reqInfoList!=null){
            Iterator it = reqInfoList.iterator();
            while(it.hasNext()){
                DataSeries tech = (DataSeries) it.next();
                int curId = tech.getId();
                CurveRequest request = findByTechId(curId);
                if(request !=null){
                    if(!request.matchesTech(tech)){
                        requestList.remove(request);
                    }
                }
            }
        }
    }
    
    public void removeMatched(ArrayList reqInfoList){
        // The inverse of removeMismatched: it removes the first same-id request only when
        // matchesTech is true.
        if(requestList!=null && reqInfoList!=null){
            Iterator it = reqInfoList.iterator();
            while(it.hasNext()){
                DataSeries tech = (DataSeries) it.next();
                int curId = tech.getId();
                CurveRequest request = findByTechId(curId);
                if(request !=null){
                    if(request.matchesTech(tech)){
                        requestList.remove(request);
                    }
                }
            }
        }
    }
    
    public void clearRequests(){
        if(requestList!=null){
            requestList.clear();
        }
    }
    
    /**
     * Compares each series' getId with the argument and returns the first match, or null.
     */
    private CurveRequest findByTechId(int techId){
        CurveRequest request = null;
        Iterator it = requestList.iterator();
        while(it.hasNext()){
            CurveRequest info = (CurveRequest) it.next();
            if(info.getTechRequest()!=null){
                DataSeries param = info.getTechRequest();
                if(param.getId() == techId){
                    request = info;
                    break;
                }             
            }
        }
        return request;
    }
    
    public int getType(){
        return reqInfoType;
    }
    
    public boolean matchesData(ChartStyle curveData,CurveRequest request){
        // Returns false if either argument is null. A String code under key 4 must equal the
        // request's code, and an Integer under key 32769 must equal its period. A missing or
        // differently typed value skips that check, so data with neither key matches.
        boolean isMatch = false;
        if(curveData!=null && request!=null){
            String stockCode = request.getStockCode();
            if(curveData.hasValue(4)){
                Object value = curveData.getValue(4);
                if(value instanceof String){
                    String tempCode = (String) value;
                    isMatch = stockCode.equals(tempCode);
                    if(!isMatch){
                        return isMatch;
                    }
                }
                
            }
            
            int period = request.getPeriod();
            if(curveData.hasValue(32769)){
                Object value = curveData.getValue(32769);
                if(value instanceof Integer){
                    int tempPeriod = (Integer) value;
                    isMatch = (tempPeriod == period);
                    if(!isMatch){
                        return isMatch;
                    }
                }
                
            }
            isMatch = true;
        }
        
        return isMatch;
    }
    
    public boolean isDefaultRequest(CurveRequest info){
            // The request's tech series must be non-null. quan defaults to "10" when absent, and
            // period must be present. Example: {period:"5"} gives true, while {quan:"11",
            // period:"5"} or no period gives false.
            HashMap paramList = info.getTechRequest().getParams();
            if (paramList != null) {
                String quan;
                if (paramList.containsKey("quan")) {
                    quan = (String) paramList.get("quan");
                } else {
                    quan = "10";
                }

                String period;
                if (paramList.containsKey("period")) {
                    period = (String) paramList.get("period");
                } else {
                    period = null;
                }

                if (quan != null && Integer.parseInt(quan) == 10 && period != null
                        && Integer.parseInt(period) == 5) {

                    return true;
                }

            }
            return false;
    }
    
    
    /**
     * @category 通过股票代码和周期查询模型缓存,返回 lastIndex 最大的缓存数据
     * */
     public ChartStyle findData(String stockCode, String period) {
        // Among main requests with the same code and period and with chart curve data, returns the
        // curve with the largest lastIndex. The earliest wins a tie, and null is returned when
        // there is none or the list is null.
        ChartStyle candidate = null;
        if (requestList == null) {
            return null;
        }

        for (CurveRequest info : (CopyOnWriteArrayList<CurveRequest>) requestList) {

            int lastIndex = 0;
            if(info.getTechRequest()==null){
                continue;
            }
            if (info.getTechRequest().isMain() && matchesKey(info, stockCode, period)
                    && info.getModelData() != null) {
                if (info.getModelData().getChartData() == null || info.getModelData().getChartData().getCurveData() == null) {
                    continue;
                }

                if (candidate == null) {
                    candidate = info.getModelData().getChartData().getCurveData();
                } else {
                    lastIndex = candidate.getLastIndex();
                    if (lastIndex < info.getModelData().getChartData().getCurveData().getLastIndex()) {
                        candidate = info.getModelData().getChartData().getCurveData();
                    }
                }

            }
        }

        return candidate;
    }
     
    private boolean matchesKey(CurveRequest info, String stockCode, String period) {
        boolean result=false;
        if(info == null || stockCode==null || period==null){
            return result;
        }
        
        // The period is compared as decimal text. For example, "5" matches 5 but "05" does not.
        String curPeriod = String.valueOf(info.getPeriod());
        if (stockCode.equals(info.getStockCode()) && period.equals(curPeriod)) {
            result = true;
        }
        return result;
    }    
    
    /**
     * Requires the same code, tech tag, period and position; realtime data with position -1
     * matches any position. realtime chooses between realtime and non-realtime requests.
     */
    public CurveRequest findRequest(ChartStyle curveData,boolean realtime) {
        CurveRequest matchInfo = null;
        if(curveData!=null){
            // When a key is missing, the period is -1 and the code is "".
            int period = -1;
            if(curveData.hasValue(32769)){
                Object value = curveData.getValue(32769);
                if(value instanceof Integer){
                   period = (Integer) value;
                }
            }
            
            String stockCode = "";
            if(curveData.hasValue(4)){
                Object value = curveData.getValue(4);
                if(value instanceof String){
                    stockCode = (String) value;
                }
            }
            
            // Without key 33282, match stays "", so only requests whose tech tag is "" can match.
            String match = "";
            if(curveData.hasValue(33282)){
                Object value = curveData.getValue(33282);
                if(value instanceof String){
                    match = "tech=" + (String) value;
                }
            }
            Iterator it = requestList.iterator();
            while(it.hasNext()){
                CurveRequest info =(CurveRequest) it.next();
                String curStock = info.getStockCode();
                int curPeriod = info.getPeriod();
                String tech = info.getTechRequest()!=null ?CurveDataHelper.getTechTag(info.getTechRequest().getTechId()) :"";
                int position = info.getPosition();
                if(stockCode.equals(curStock) && (match.equals(tech))  && (curPeriod == period) && (curveData.getPosition() == position
                        || (curveData.getPosition() == -1 && curveData.isRealtime()))){
                    // The first request in list order wins. realtime selects main series and
                    // otherwise non-main ones.
                    if(realtime && info.getTechRequest().isMain()){
                        matchInfo = info;
                        break;
                    }else if(!realtime && !info.getTechRequest().isMain()){
                        matchInfo = info;
                        break;
                    } 
                }
            } 
        }
       
        return matchInfo;
    }
    
    public CopyOnWriteArrayList getRequests(){
        return requestList;
    }
    
    
    /**
     * Checks only position and whether the series is main. There is no code or period test, and
     * the first match in list order is returned.
     */
    public CurveRequest findRequestById(DataRecord srcItem,boolean realtime) {
        CurveRequest matchInfo = null;
        Iterator it = requestList.iterator();
        while(it.hasNext()){
            CurveRequest info =(CurveRequest) it.next();
            int position = info.getPosition();
            if((srcItem.getPosition() == position)
                    && (realtime && info.getTechRequest().isMain())){
                matchInfo = info;
                break;
            }else if((srcItem.getPosition() == position)
                    && (!realtime && !info.getTechRequest().isMain())){
                matchInfo = info;
                break;
            } 
        } 
        return matchInfo;
    }
    
    public int getTechId(CurveRequest reqInfo){
        // Returns -1 when the request or its series is null.
        int techId = -1;
        if(reqInfo != null){
            DataSeries techReq = reqInfo.getTechRequest();
            if(techReq !=null){
                techId = techReq.getTechId();
            } 
        } 
        return techId;
    }
    
    public boolean hasFlag(CurveRequest reqInfo){
        // Returns false when the request or its series is null.
        if(reqInfo !=null){
            DataSeries techReq = reqInfo.getTechRequest();
            if(techReq !=null){
                return techReq.isFlagged();
            } 
        } 
        return false;
    }
}
