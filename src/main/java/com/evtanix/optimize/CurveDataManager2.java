/*
 * Loads curve data in pages from a server, decrypts and parses each JSON response, and merges the
 * pages into one curve kept in the shared cache. loadCurveModel reads the cached curve for a
 * market, count and type key, fetches the most recent page, then fetches older pages until the
 * requested number of points is covered. fetchCurveModel does each request and decryption,
 * parseCurveModel turns the text into a CurveData, and both write to or clear the same cache key.
 */
package com.evtanix.optimize;

import android.util.Log;

import com.evtanix.util.DESCrypt;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurveDataManager2 {
	/**
	 * Powers of ten from 10^0 to 10^8, so entry k is 10 to the k.
	 */
	public static final int[] powersOfTen = new int[] { 
		1,			10, 			100,            1000, 
		10000,      100000,         1000000,        10000000, 
		100000000
	};
    private static CurveDataManager2 mInstance;
    public CurveCache cache;

    private CurveDataManager2() {
    		cache = new CurveCache(this);
    } 

    /**
     * Creates the single manager, and with it the cache, on the first call; later calls return the
     * same instance.
     */
    static public CurveDataManager2 getInstance() {
        if (mInstance == null) {
            mInstance = new CurveDataManager2();
        } return mInstance;
    }

    /**模板文件访问接口
     * @param codeTemplete 默认模板
     * @param pdate 加载的块
     */
    public CurveData loadCurveModel(String codeTemplete, String marketCode,
            int count,int type, String marketTime, 
            int pdate, int unit, CurveDataSet load) {
        // Cache key: market SH, count 5 and type 1 give SH_5_1.
        String key = marketCode +"_"+ count +"_"+ type;
        CurveData mNewCurveData = new CurveData();      
        
        CurveData mCurveData = this.cache.get(key);
        if (mCurveData == null) {
        		mCurveData = new CurveData();
        		mCurveData.setType(unit);
        }
        String mCurveNetModel_RecentUrl = mCurveData.formatTemplate(codeTemplete, count, marketCode, 0);
        Log.i("curvedata", "mCurveNetModel_RecentUrl ="+ mCurveNetModel_RecentUrl);
        CurveData mCurveNetModel_Recent = fetchCurveModel(mCurveNetModel_RecentUrl, key, marketTime, type, unit,load);
        // If the recent page fails, the cached curve (or a new empty one) is returned and the
        // cache is not rewritten.
        if (mCurveNetModel_Recent == null) {
            Log.d("curvedata", "mCurveNetModel=,NULL,cacheLength="
                    + mCurveData.getDataCount());
        } else {
            final int size_Recent = mCurveNetModel_Recent.getDataCount();
            mNewCurveData.concatData(mCurveData);
            // An empty cache takes the recent page as is; otherwise the recent page goes through
            // mergeFile instead of being appended.
            if(mCurveData.getDataCount()==0) {
            		mNewCurveData.concatData(mCurveNetModel_Recent);
            } else {
            		mNewCurveData.mergeFile(mCurveNetModel_Recent);
            }
            int diff = mNewCurveData.getDataCount() - size_Recent;
            if(pdate > mNewCurveData.getDataCount()){
                // Pages still needed, rounded up: pdate 250 with 100 points held and unit 60 gives
                // floor(-150/60) = -3, so 3 pages.
                int pageSize = (int)Math.abs(Math.floor(-(double)(pdate-mNewCurveData.getDataCount())/unit));
                // diff counts points held beyond the recent page; diff 130 with unit 60 gives
                // floor(2.17) = 2, so the loop requests pages 3, 4 and onward.
                int serverpage = (int) Math.floor(diff / (double)unit);
                if(pageSize>=1){
                    for(int i=0;i<pageSize;i++){
                        String mCurveNetModelUrl =mCurveData.formatTemplate(codeTemplete,count,marketCode,(i+serverpage+1));
                        Log.i("curvedata", "mCurveNetModel_RecentUrl ="+ mCurveNetModelUrl);
                        CurveData mCurveNetModel = fetchCurveModel(mCurveNetModelUrl, key, marketTime, type, unit,load);
                        if(mCurveNetModel==null) {
                            break;
                        } else {
                            // When diff is not a whole number of pages, the first fetched page is
                            // merged rather than appended; every later page, or any page when diff
                            // divides evenly, is appended. With ten or more pages wanted, the loop
                            // stops after the first appended page.
                            if(diff%unit==0||i!=0){   
                            		mNewCurveData.concatData(mCurveNetModel);
                            		Log.d("curvedata", "mCurveNetModel=,xh,allCurveNetDataModel=" + mNewCurveData.getDataCount()+",pageSize="+pageSize);
                            		if(pageSize>=10){
                                    break;
                                }
                            }else {
                            		Log.d("curvedata", "mCurveNetModel=,xh2,allCurveNetDataModel=" 
                            				+ mNewCurveData.getDataCount()+",pageSize="+pageSize);
                            		mNewCurveData.mergeFile(mCurveNetModel);
                            }
                        }
                    }
                }
            }
            Log.d("curvedata", "mCurveNetModel=,last,allCurveNetDataModel=" + mNewCurveData.getDataCount());
            // Done after the loop because each fetchCurveModel call stores its single page under
            // this same key; this put replaces that with the merged curve.
            this.cache.put(key, mNewCurveData);
            mCurveData = mNewCurveData;
        }
        return mCurveData;
    }
    /**
     * 加载朝外的历史数据
     */
    public CurveData fetchCurveModel(String url, String key, 
    		String marketTime, int count, int unit, CurveDataSet load) {
        CurveData curveModel = null;
        try {
            HashMap header = new HashMap();			
            header.put("Cache-Control", "max-age=0");
            HttpResponse2 response = HttpUtil.requestBytes(url, header, true);
            if (response != null && response.statusCode == 200 && null != response.contentBytes) {
            		// The body is decoded with the platform default charset, then DES-decrypted
            		// with the login key when it is exactly 8 characters, or with a fixed default
            		// key otherwise.
            		String content = new String(response.contentBytes);
            		UserInfo2 info = AppContext.getLoginInfo();
				String DES_KEY = info != null && info.getDesKey() != null 
							&& info.getDesKey().length() == 8 ? info.getDesKey() : "CHANGEME";
				String content1 = new DESCrypt(DES_KEY).decryptString(content);
				Log.i("curvedata", "startRequest :content = " + content1);
                curveModel = parseCurveModel(content1,key, marketTime, count, load);
                curveModel.setType(unit);
                this.cache.put(key, curveModel);
            }		
        } catch (final Exception e) {			
            e.printStackTrace();
        } return curveModel;
    }

    public CurveData parseCurveModel(String content,				
    		String key, String marketTime, int count, CurveDataSet load) {
    		CurveData curveDataModel = new CurveData();
		CurveDrawData curveData = curveDataModel.getData();
		HashMap dataMap = new HashMap();
		String drawId;		
		try {
			// Expects a data array of objects whose dataid and value fields are strings, plus a
			// DRAWLINE object with an optional ID.
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonArray =jsonObject.getJSONArray("data");
			double[] value = null;
			// dataid and value live outside the loop, so an element lacking either field reuses
			// the previous element's value, and a first element without dataid is stored under a
			// null key.
			Integer dataid = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				if(!json.isNull("dataid")) {
					String sd = (String)json.get("dataid");				
					dataid = Integer.valueOf(sd);
				}
				if(!json.isNull("value")) {
					String[] s = ((String)json.get("value")).split(",");	
					value = new double[s.length];			
					// Values are stored reversed: the text 1,2,3 becomes [3.0, 2.0, 1.0].
					for (int j = 0; j < s.length; j++) {	
						value[j]= Double.valueOf(s[s.length-1-j]);							
					} 	
				}				
				dataMap.put(dataid, value);					
			}		
			JSONObject drawobj = (JSONObject)jsonObject.get("DRAWLINE");			
			if(!drawobj.isNull("ID")){
				drawId = drawobj.getString("ID");
				curveData.setDrawId(drawId);
			}				
			curveData.setDataMap(dataMap);	
			
		} catch (final JSONException e) {
			// On a parse failure, the key is dropped from the cache and the model is still
			// returned, without the map if the failure came before it was set.
			e.printStackTrace();
			this.cache.remove(key);		
		} catch (final Exception e) {
			e.printStackTrace();
			this.cache.remove(key);
		}		
		return curveDataModel;
	}
}
