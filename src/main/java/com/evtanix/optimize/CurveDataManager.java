/*
 * Coordinates chart curve requests using a dedicated HandlerThread and reports finished curve
 * sessions back in batches. query normalizes the incoming list through requestStore and attaches a
 * CurveDataSet to each request through prepareCurve and findCurveData. It then either reads a
 * local cache file (loadMode 1) or goes straight to processRequest (loadMode 3). Cached data comes
 * back through handleCachedCurve, and network packets come back through handleResponse, which
 * posts them to the worker handler. mergeHistory, handleRealtime, dispatchData and
 * dispatchRealData build CurveSession objects with processCurveData and createResult and pass them
 * to dataCallback.notifyDataLists. stockFilter, techDataMap and curveFiles are set by query, so
 * query must run before any dispatch, and setCallback must run before any path reaches
 * dataCallback.
 */
package com.evtanix.optimize;

import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责工作线程的请求，主要包括（分发拉取数据的请求，并处理数据响应）
 */
public class CurveDataManager
{
	/**
	 * 拉取数据结果回调接口
	 */
	public CurveResultListener dataCallback;
	/**
	 * Replaced on every query from convertProxy. When it is null, applyFilterFlag sets the filter
	 * to false and addTechIds leaves codes null, so every special tech is added.
	 */
	private IdConvertor stockFilter;
	/**
	 * Passed as the first argument to CacheStore.composeKey in both sendCurveRequest and
	 * requestCurve, and never reassigned in this class.
	 */
	private int marketType = 1;
	/**
	 * Overwritten for every request in query from its group's frame and page ids, so after a batch
	 * they hold the values of the last request.
	 */
	int firstIndex, lastIndex;
	/**
	 * 主图请求处理对象
	 */
	CurveMainRequest indexHandler = new CurveMainRequest(this);
	/**
	 * submitRequest sends non-main tech requests to this handler and main-chart requests to
	 * indexHandler.
	 */
	CurveSubRequest stockHandler = new CurveSubRequest(this);
	int mode = 1;
	/**
	 * Passed to setPeriod on every ChartContext rebuilt in processCurveData, and not changed in
	 * this class.
	 */
	private int dataSource = 1;
	// 数据配置map表，内部信息是技术指标的描述
	public HashMap techDataMap = new HashMap();
	// 技术指标分类
	public List curveFiles = null;
	/**
	 * The same holder is passed into every ChartContext built here. processCurveData sets its size
	 * before each rebuild, to 2 for keyCode 7135, to 1 on the type-2 path, or to 0 for type-1
	 * requests, and otherwise leaves the previous size in place.
	 */
	private CurveDataHolder dataFlags = new CurveDataHolder();
	// 单次请求列表
	public RequestGroup requestStore = new RequestGroup(this);
	// 缓存读取回调对象
	RequestCallback responseListener = new CacheReadCallback(this);
	/**
	 * 工作线程对象
	 */
	private HandlerThread workerThread = new HandlerThread("handler_thread");
	/**
	 * handler对象
	 */
	CurveMessageHandler handler;

	public CurveDataManager()
	{
		// The thread must be started before getLooper is called; HandlerThread.getLooper returns
		// null for a thread that was never started, and otherwise blocks until the looper is
		// ready.
		workerThread.start();
		handler = new CurveMessageHandler(this, workerThread.getLooper());
	}

	/**
	 * 发送请求对象，主要处理函数
	 * 
	 * @param reqList
	 *            CurveRequestInfo列表
	 * @param techInfos
	 *            指标配置map表，内部是CurveGroup变量
	 * @param techDataMap
	 *            技术指标分类数据
	 * @param curveFiles
	 * @param mode
	 *            请求模式
	 * @param convertProxy
	 *            股票代码转换接口
	 */
	public void query(ArrayList reqList, HashMap techInfos, HashMap techDataMap, List curveFiles, int mode, IdConvertor convertProxy)
	{
		String stockCode = null;
		// These defaults survive when no request carries the values. A missing period then reaches
		// sendCurveRequest as the file key -1, and a tempMode of -1 after an empty list triggers
		// neither load path.
		String period = "-1";
		int tempMode = -1;
		
		int techType = -1;
		// 归类Request数据，返回的是标准CurveRequestInfo对象列表
		CopyOnWriteArrayList req = requestStore.updateRequests(reqList, mode);
		
		// A null result from updateRequests means the batch produced nothing to process, so all
		// shared state is left as it was.
		if (req != null)
		{
			Logger.info("curvedata", "curvedataCurveDataManager_query:req.size ==" + req.size() + "CurveDataManager_query:reqtotal.size ==" + requestStore.getRequests().size());
			// These must be stored before the loop, because prepareCurve calls findCurveData,
			// which iterates curveFiles.
			this.stockFilter = convertProxy;
			this.techDataMap = techDataMap;
			this.curveFiles = curveFiles;
			// 遍历请求列表
			for (CurveRequest requestInfo : (CopyOnWriteArrayList<CurveRequest>) req)
			{
				// 技术指标分类信息
				DataSeries techRequest = requestInfo.getTechRequest();
				int categoryId = techRequest.getCategoryId();
				int curveId = techRequest.getType();
				int type = techRequest.isMain() ? 0 : 1;
				
				int techId = techRequest.getTechId();
				HashMap params = techRequest.getParams();
				// The stock code and period carry over from earlier requests when a later request
				// lacks them, so the last value found in the batch is the one used for the cache
				// lookup.
				if (params.containsKey("stockcode"))
					stockCode = (String) params.get("stockcode");
				if (params.containsKey("period"))
					period = (String) params.get("period");
				// techInfos is keyed by the boxed category id, and the group's tech maps 0 and 1
				// are keyed by tech id.
				CurveGroup curveGroup = (CurveGroup) techInfos.get(categoryId);
				firstIndex = curveGroup.getFrameId();
				lastIndex = curveGroup.getPageId();
				int firstId = -1;
				
				// Map 0 is checked before map 1. If the tech is in neither map, firstId stays -1
				// and becomes the data offset of a newly created set.
				if (curveGroup.getTechMap(0).get(techId) != null)
				{
					
					firstId = ((TechInfo) curveGroup.getTechMap(0).get(techId)).getFromTechId();
				}
				else if (curveGroup.getTechMap(1).get(techId) != null)
					firstId = ((TechInfo) curveGroup.getTechMap(1).get(techId)).getFromTechId();
				
				// prepareCurve stores curveId as the set's start index and categoryId as its end
				// index. dispatchRealData later skips sets whose start index is 5.
				prepareCurve(techId, type == 0, firstId, curveId, categoryId, requestInfo, curveGroup);
				
				// A request that already carries data is dispatched immediately as a push to the
				// whole batch: type 0 as history, type 1 through dispatchRealData.
				if (requestInfo.getDataSource() != null)
				{
					if (requestInfo.getType() == 0)
						dispatchHistory((ChartStyle) requestInfo.getDataSource(), req, true);
					else if (requestInfo.getType() == 1)
					{
						dispatchRealData((ResponseBase) (ChartStyle) requestInfo.getDataSource(), req, true);
					}
					
				}
				
				// With marker 3, data that requestStore already holds for the same stock and
				// period becomes the set's config, so the request starts from it.
				if (requestInfo.marker == 3)
				{
					ChartStyle data = requestStore.findData(stockCode, period);
					if (data != null)
						requestInfo.getModelData().setConfig(data);
				}
				// Both values come from the last request in the loop, so the whole batch follows
				// the last request's loadMode and category.
				tempMode = requestInfo.loadMode;
				techType = requestInfo.getCategory();
			}
			// 进本地查找缓存
			if (tempMode == 1)
				sendCurveRequest(req, stockCode, Integer.parseInt(period), techType);
			
			else if (tempMode == 3)
			{
				// No cached data is passed, so processRequest submits every request without first
				// dispatching local history.
				processRequest(req, null);
			}
		}
	}

	/**
	 * 使用周期代表的整数来区分日线和分钟线
	 * 
	 * @param curveId
	 * @return
	 */
	int periodGroup(int curveId)
	{
		// Maps curve ids 0, 1, 4 and 5 to 0, ids 2, 3 and 6 through 10 to 1, and anything else to
		// -1. For example, 7 gives 1 and 11 gives -1.
		int result = -1;
		switch (curveId)
		{
		case 0:
		case 1:
		case 4:
		case 5:
			result = 0;
			break;
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			result = 1;
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * 
	 * @param req
	 *            列表
	 * @param stockCode
	 *            股票代码
	 * @param fileKey
	 *            周期
	 * @param requestType
	 *            0:K线数据 1:分时数据
	 */
	private void sendCurveRequest(CopyOnWriteArrayList req,
			String stockCode, int fileKey, int requestType)
	{
		// Without a proxy nothing is read, and no response arrives for this batch.
		CacheStore proxy = AppContext.getProxyHelper();
		String fileName = null;
		if (proxy != null)
		{
			// For a requestType other than 0 or 1, fileName stays null and the key is built from 0
			// and 4. Type 0 uses 352 and 4 with a K-line file name; type 1 uses 416 and 8 with the
			// minute-data file name.
			int curveType = 0;
			int dataInfo = 4;
			
			// 判断Request 的类型，是否为K线 或 分时
			if (requestType == 0)
			{
				curveType = 352;
				fileName = CurveDataHelper.buildKlineFileName(stockCode, "" + fileKey);
			}
			else if (requestType == 1)
			{
				
				fileName = CurveDataHelper.buildFenshiFileName(stockCode);
				curveType = 416;
				dataInfo = 8;
			}
			// 调用缓存组件，设置从本地文件拉取缓存
			proxy.get(fileName, CacheStore.composeKey(marketType, curveType, dataInfo),
					responseListener, req);
		}
	}

	/**
	 * 根据index对应的TechInfo设置好CurveDataSet
	 * 
	 * @param index
	 *            技术指标标号
	 * @param flag
	 *            标志位
	 * @param startIndex
	 *            index索引的开始位置
	 * @param key
	 * @param requestId
	 * @param reqInfo
	 * @param techRegion
	 *            包括Map数据配置对象
	 */
	private void prepareCurve(int index, boolean flag, int startIndex, int key, int requestId, CurveRequest reqInfo, CurveGroup techRegion)
	{
		// 查找缓存中对应ID的缓存数据，没有找到就从配置表里重新创建CurveDataSet
		CurveDataSet curveDataSet = findCurveData(index);
		// A set found in curveFiles is released and reused, and only a newly created set gets the
		// data offset. If the tech is in neither map, the method returns before setModelData, so
		// the request keeps whatever model data it had.
		if (curveDataSet == null)
		{
			
			if (techRegion.getTechMap(0).get(index) != null)
			{
				
				curveDataSet = new CurveDataSet(index, (TechInfo) techRegion.getTechMap(0).get(Integer.valueOf(index)), true);
			}
			else if (techRegion.getTechMap(1).get(index) != null)
				curveDataSet = new CurveDataSet(index, (TechInfo) techRegion.getTechMap(1).get(Integer.valueOf(index)), true);
				
			if (curveDataSet == null)
			{
				
				return;
			}
			
			curveDataSet.setDataOffset(startIndex);
		}
		else
		{
			
			curveDataSet.release();
		}
		
		// The start and end indexes are rewritten on both new and reused sets.
		curveDataSet.setStartIndex(key);
		curveDataSet.setEndIndex(requestId);
		
		// A request that needs a stock merge gets a set combined with the set of its pending tech
		// id. If that set is not found, the request is marked not loaded and receives the unmerged
		// set.
		if (reqInfo.needsStockMerge())
		{
			CurveDataSet stockSet = findCurveData(reqInfo.getPendingParam().getTechId());
			
			if (stockSet != null)
			{
				curveDataSet = CurveDataHelper.mergeStockData(curveDataSet, stockSet);
			}
			else
				reqInfo.setLoaded(false);
		}
		reqInfo.setModelData(curveDataSet);
	}

	/**
	 * 查找缓存中对应ID的缓存数据
	 * 
	 * @param index
	 *            技术指标的index
	 * @return CurveDataSet curveData 返回的数据，没有匹配时为null
	 */
	private CurveDataSet findCurveData(int index)
	{
		// Groups are scanned in list order. A group that holds the index only counts when the
		// current user sid contains one of the group's sids; otherwise the search continues, and
		// null is returned if no group qualifies.
		TechGroup history = null;
		CurveDataSet curveData = null;
		for (Iterator iterator = curveFiles.iterator(); iterator.hasNext();)
		{
			history = (TechGroup) iterator.next();
			if ((curveData = (CurveDataSet) history.getLines().get(index)) != null)
			{
				int[] userIds = history.getSids();
				String sid = AppContext.getUserSid();
				boolean need = false;

				for (int item : userIds)
				{
					if (StringUtils.containsSid(sid, item))
					{
						need = true;
						break;
					}
				}
				if (need)
				{
					// The matched set is released before it is returned, so callers always receive
					// a reset set.
					curveData.release();
					return curveData;
				}
			}

		}

		return null;
	}

	/**
	 * 处理配置CurveData数据，返回CurveSession对象
	 * 
	 * @param curveData
	 *            技术指标数据
	 * @param curveDataSet
	 * @param reqInfo
	 * 
	 * @return
	 */
	private CurveSession processCurve(ChartStyle curveData, CurveDataSet curveDataSet, CurveRequest reqInfo)
	{
		// This is the plain path for dispatched packets: type 1, with no draw data and no push or
		// shot lists, so cached draw data is taken from the set.
		return processCurveData(curveData, curveDataSet, null, null, null, reqInfo, 1);

	}

	/**
	 * 配置ChartContext对象，然后配置CurveDataSet数据
	 * 
	 * @param curveData
	 * @param modelData
	 * @param pushTech
	 * @param shotTech
	 * @param drawData
	 * @param reqInfo
	 * @param type
	 *            当前指标类型
	 * @return
	 */
	private CurveSession processCurveData(ChartStyle curveData, CurveDataSet modelData, ArrayList pushTech, ArrayList shotTech, CurveDrawData drawData, CurveRequest reqInfo,
			int type)
	{
		if (modelData == null)
			return null;
		int curveIndex = -1;
		// Draw data is cached under the tech id that requestStore assigns to the request. Later
		// calls without draw data, such as those from processCurve, pick it up at the cache lookup
		// below.
		if (drawData != null)
		{
			// 获取技术指标ID
			curveIndex = requestStore.getTechId(reqInfo);
			// 添加绘图数据缓存
			modelData.putDataCache(curveIndex, drawData);
			Logger.info("curvedata", "netTech_httpData:Techid=" + curveIndex + "set");
		}

		// A null packet returns null even after the draw data above was cached.
		if (modelData != null && curveData != null)
		{
			List data = modelData.getList();
			ChartStyle oldCurveData = modelData.getConfig();

			ChartContext curveObj = modelData.getChartData();
			// 带33282标志位的数据，特殊处理
			if (curveData.hasValue(33282))
			{
				if (curveObj != null)
				{
					if (StringUtils.isSpecialTech(modelData.getKeyCode()) || modelData.getKeyCode() == 7115)
					{
						ChartContext chartData = new ChartContext(modelData.getKeyCode(), dataFlags);
						ChartContext.copyState(curveObj, chartData);
						if (oldCurveData != null)
						{
							chartData.setBaseData(oldCurveData, data);
						}
						chartData.mergeWith(curveData, data);
						modelData.setChartData(chartData);
						
					}
					
				}
				else
				{
					// 创建新的ChartContext
					ChartContext chartData = new ChartContext(modelData.getKeyCode(), dataFlags);
					chartData.setCurveData(curveData);
					modelData.setChartData(chartData);
					applyFilterFlag(chartData, modelData);
				}
			}
			else
			{
				// isSpecialCurve records whether the previous context's data carried 33282, so
				// that this data can be merged again into the rebuilt context at the end.
				boolean isSpecialCurve = false;
				// 判断之前的数据是否带33282标志位
				if (curveObj != null && curveObj.getCurveData() != null && curveObj.getCurveData().hasValue(33282))
					isSpecialCurve = true;
				
				CurveDrawData tempDrawData = null;
				int techId = requestStore.getTechId(reqInfo);
				// Cached draw data for this tech id takes precedence over the drawData argument.
				if (modelData.getDataCache(techId) != null)
				{
					tempDrawData = modelData.getDataCache(techId);
					Logger.info("curvedata", "netTech_httpData:Techid=" + techId + "  get");
					if (curveObj != null)
					{
						if (curveObj.getBaseFile() != null)
							Logger.info("curvedata", "oldCurveObj.getBaseFile()!=null");
					}
				}
				else
				{
					tempDrawData = drawData;
				}
				// 创建一个新的ChartContext
				ChartContext curveObjTemp = new ChartContext(modelData.getKeyCode(), dataFlags);
				// 保存curveObj的状态配置
				if (curveObj != null)
				{
					ChartContext.copyState(curveObj, curveObjTemp);
				}

				// The type-1 branch runs unless keyCode is one of 7136 to 7139 and type is 2,
				// which only dispatchMacdCloud passes. For example, keyCode 7137 arriving through
				// processCurve (type 1) takes the first branch; there the size becomes 2 for
				// keyCode 7135, 0 for type-1 requests, and is otherwise unchanged.
				if ((modelData.getKeyCode() != 7136 && modelData.getKeyCode() != 7137 && modelData.getKeyCode() != 7138
						&& modelData.getKeyCode() != 7139) || type != 2)
				{
					if (modelData.getKeyCode() == 7135)
					{
						dataFlags.setSize(2);
					}
					else if (reqInfo.getType() == 1)
					{
						dataFlags.setSize(0);
					}
				}
				else
				{
					dataFlags.setSize(1);
					curveObjTemp.setRequestIds(pushTech, shotTech);
					curveObjTemp.setNeedRefresh(true);
				}
				// The order here matters: config, then filter flag, status, period and base data
				// are set before attachCurveData assigns the list, and attachCurveData sets the
				// context on the set once more.
				curveObjTemp.setConfig(modelData.getConfig());
				applyFilterFlag(curveObjTemp, modelData);
				modelData.setChartData(curveObjTemp);
				curveObjTemp.setStatus(reqInfo.getMarker());
				
				curveObjTemp.setPeriod(dataSource);
				
				curveObjTemp.setBaseData(curveData, data);
				
				attachCurveData(curveObjTemp, data, modelData, tempDrawData, reqInfo);
				// 之前带标志位的数据重新合并
				if (isSpecialCurve)
				{
					ChartStyle mockCurveData = curveObjTemp.getCurveData();
					if (StringUtils.isSpecialTech(modelData.getKeyCode()))
					{
						curveObjTemp.mergeWith(mockCurveData, data);
					}
					else if (modelData.getKeyCode() == 7115)
					{
						curveObjTemp.mergeWith(mockCurveData, data);
					}
				}
			}
			// The request type decides auto refresh in createResult.
			return createResult(modelData, reqInfo.getType());
		}
		else
		{
			return null;
		}
	}

	/**
	 * 配置CurveDataSet中CurveSession值
	 * 
	 * @param modelData
	 * @param type
	 *            请求类型
	 * @return CurveSession
	 */
	private CurveSession createResult(CurveDataSet modelData, int type)
	{
		if (modelData == null)
			return null;
		// 创建CurveSession
		CurveSession curveSession = new CurveSession();
		// 配置曲线数据对象
		curveSession.setConfig(modelData.getChartData());
		curveSession.setThirdSeries(modelData.getFlatLabels());
		curveSession.setMainSeries(modelData.getUpLabels());
		curveSession.setSubSeries(modelData.getDownLabels());
		curveSession.setMainPart(modelData.getTimeRange());
		// 设置技术分析项的ID
		curveSession.setRequestId(modelData.getKeyCode());
		curveSession.setOffset(modelData.getPointCount());
		curveSession.setPeriod(modelData.getPointTotal());
		curveSession.setStep(modelData.getStep());
		curveSession.setScale(modelData.getScale());
		curveSession.setLastIndex(modelData.getTag());
		curveSession.setResend(modelData.isExpanded());
		// 设置异常的标志
		curveSession.setError(modelData.getExtra());
		// Types 3 and 4 turn auto refresh off, and every other type turns it on.
		if (type != 3 && type != 4)
		{
			curveSession.setAutoRefresh(true);
		}
		else
		{
			curveSession.setAutoRefresh(false);
		}
		
		
		// The session is stored back on the set. dispatchRealData reads it through
		// getSecurityInfo, so realtime packets are appended only to sets that already have a
		// session.
		modelData.setSecurityInfo(curveSession);
		
		
		return curveSession;
	}

	/**
	 * 给ChartContext设置过滤器表识
	 * 
	 * @param chartContext
	 * @param modelData
	 */
	private void applyFilterFlag(ChartContext chartContext, CurveDataSet modelData)
	{
		int requestId = modelData.getKeyCode();
		
		// The filter is true only when a filter exists and it either allows the keyCode or lists
		// it as supported.
		chartContext.setFilter(stockFilter != null && (stockFilter.isAllowed(requestId) || stockFilter.isInSupportedList(requestId)));
	}

	/**
	 * 关联CurveData和CurveDataSet数据
	 * 
	 * @param chartContext
	 * @param data
	 * @param modelData
	 * @param drawData
	 * @param reqInfo
	 */
	private void attachCurveData(ChartContext chartContext, List data, CurveDataSet modelData, CurveDrawData drawData, CurveRequest reqInfo)
	{
		// Category-0 sub-chart requests receive the plain list. When draw data is present, the
		// list is set again together with the draw data's map.
		if (reqInfo.getCategory() == 0 && !reqInfo.getTechRequest().isMain())
		{
			chartContext.setList(data);
		}
		
		if (drawData != null)
			chartContext.setList(data, drawData.getDataMap());
		
		
		modelData.setChartData(chartContext);
	}

	/**
	 * 向工作队列发送一个消息
	 * 
	 * @param curveData
	 * @param reqInfo
	 */
	private void sendRequestMessage(ResponseBase curveData, CurveRequest reqInfo)
	{
		// A null request is only logged, and the packet is dropped.
		if (reqInfo == null)
			Logger.error("curvedata", "revceiveData::requestInfo == null");
		else
		{
			// 获取handler消息
			Message message = handler.obtainMessage();
			// 设置消息对象
			CurveMessage msg = new CurveMessage(this);
			// 设置请求对象
			msg.request = reqInfo;
			// 设置消息类型
			msg.type = 0;
			// 设置数据包
			msg.result = (ChartStyle) curveData;
			// 赋值消息对象
			message.obj = msg;
			// 进入队列
			message.sendToTarget();
		}
	}

	/**
	 * 处理读取到的行情数据
	 * 
	 * @param curveData
	 * @param push
	 *            推送处理结果
	 * @param reqInfo
	 *            请求参数信息
	 */
	void handleRealtime(ChartStyle curveData, boolean push, CurveRequest reqInfo)
	{
		// Packets that do not match their request according to requestStore are ignored
		// completely.
		if (curveData != null && reqInfo != null && requestStore.matchesData(curveData, reqInfo))
		{
			// Drawable or specially flagged packets are also handed to the cache through
			// requestCurve before they are dispatched to every request sharing this request's
			// position.
			if (CurveDataHelper.canDraw(curveData) || CurveDataHelper.isSpecialFlagSet(curveData))
				requestCurve(curveData, reqInfo.getStockCode(), "" + reqInfo.getPeriod(), reqInfo.getCategory(), reqInfo);
			dispatchRealData(curveData, requestStore.getRequestsByType(reqInfo.getPosition()), push);
		}
	}

	/**
	 * 合并已有数据和新收到的数据,再分发结果
	 * 
	 * @param curveData
	 * @param push
	 *            推送处理结果
	 * @param reqInfo
	 *            请求参数信息
	 */
	void mergeHistory(ChartStyle curveData, boolean push, CurveRequest reqInfo)
	{

		if (curveData != null && reqInfo != null && requestStore.matchesData(curveData, reqInfo))
		{
			// These counts only feed the log lines. mergedDataCount stays 0 for push packets and
			// for packets with a tech name.
			int bakCount = 0;
			int mergedDataCount = 0;
			int revDataCount = 0;
			int period = 0;
			String techname = "";
			
			revDataCount = curveData.getDataCount();
			period = CurveDataHelper.getIntValue(curveData);
			techname = CurveDataHelper.getStringValue(curveData);
			Logger.info("curvedata", "------------revDataCount =" + revDataCount + ",period=" + period + ",techname=" + techname);
			
			
			ChartStyle bakCurveData = null;
			// 非推送且没有指标名时，先与已有数据合并
			if (! push && techname.length() <= 0)
			{
				// 获取已有数据
				if (reqInfo.getModelData() != null && reqInfo.getModelData().getChartData() != null)
					bakCurveData = reqInfo.getModelData().getChartData().getBaseFile();
				
				if (bakCurveData == null)
					bakCurveData = reqInfo.getModelData().getConfig();
				// For periods other than minute periods, the saved backup map replaces dataMap
				// before merging, and a copy of the merged result becomes the next backup. Minute
				// periods merge their current dataMap as it is.
				if (!StringUtils.isMinutePeriod(period))
				{
					
					if (bakCurveData != null)
						bakCurveData.dataMap = bakCurveData.backup;
				}
				if (bakCurveData != null)
					bakCount = bakCurveData.getDataCount();
				
				ChartStyle meCurveData = CurveDataHelper.mergeFile(curveData, bakCurveData);
				if (!StringUtils.isMinutePeriod(period))
				{
					if (meCurveData != null)
						meCurveData.backup = CurveDataHelper.copyCurveData(meCurveData, false);
				}
				
				if (meCurveData != null)
				{
					// For period 5, merged data that is not complete is passed to requestCurve
					// together with its request.
					if (period == 5 && !meCurveData.getComplete())
					{
						
						requestCurve(meCurveData, reqInfo.getStockCode(), "" + reqInfo.getPeriod(), reqInfo.getCategory(), reqInfo);
						
					}
				}
				else
					return;
				curveData = meCurveData;
				
				mergedDataCount = curveData.getDataCount();
				
			}
			Logger.info("curvedata", "bakCount =" + bakCount + ",revDataCount =" + revDataCount + ",mergedDataCount=" + mergedDataCount + ",period=" + period + ",techname="
					+ techname);
			// 设置推送标志位
			curveData.setPush(push);
			
			if (!push)
			{
				// lastIndex records the number of received items, not the merged count.
				reqInfo.setLastIndex(revDataCount);
			}
			// 获取需要合并的Request
			dispatchData(curveData, requestStore.getRequestsByType(reqInfo.getPosition()), push);
		}

	}

	public void dispatchRealData(ResponseBase unzipPacket, CopyOnWriteArrayList requestList, boolean push)
	{
		// The packet must be a ChartStyle. Realtime packets go to every stored category-1 request,
		// ignoring requestList; all other packets go through dispatchData.
		ChartStyle mCurveData = (ChartStyle) unzipPacket;
		if (mCurveData.isRealtime())
		{
			ArrayList techMainKeys =  new ArrayList();
			ArrayList slideResult = new ArrayList();
			CopyOnWriteArrayList reqList = requestStore.getRequests();
			Logger.info("curvedata", "curvedata_dispatchFenShiRealData_reqlist:Size = " + reqList.size());
			for (Iterator iterator = reqList.iterator(); iterator.hasNext();)
			{
				CurveRequest cri = (CurveRequest) iterator.next();
				// 分时数据
				if (cri.getCategory() == 1)
				{
					CurveDataSet modelData = cri.getModelData();
					// Sets whose start index (the curve id stored by prepareCurve) is 5 never
					// receive realtime appends.
					if (modelData != null && modelData.getStartIndex() == 5)
						continue;
					
					if (cri.getModelData() != null)
					{
						CurveSession curveSession = cri.getModelData().getSecurityInfo();
						if (curveSession != null)
						{
							ChartContext chartcontext = curveSession.getConfig();
							if (modelData != null && chartcontext != null)
							{
								// 非交易模式下校验数据
								if (!AppContext.isTradeMode())
								{
									if (!requestStore.checkRealDataId(mCurveData, modelData))
									{
										Logger.verbose("curvedata", "实时数据包异常");
										continue;
									}
								}
								
								
								chartcontext.appendRealData(mCurveData, modelData.getList());
								Logger.info("curvedata", "curvedata_dispatchFenShiRealData_appendRealData:Count = " + mCurveData.getDataCount());
								
								techMainKeys.add(Integer.valueOf(modelData.getKeyCode()));
								slideResult.add(curveSession);
							}
						}

					}

				}

			}
			
			// The callback fires only when at least one session was appended.
			if (techMainKeys.size() > 0 && slideResult.size() > 0)
			{
				dataCallback.notifyDataLists(techMainKeys, slideResult);
			}
		}
		else
		{
			dispatchData(mCurveData, requestList, push);
			
		}

	}
	
	/**
	 * 处理数据并回调结果
	 * 
	 * @param curveData
	 * @param requests
	 *            Request列表
	 * @param flag
	 *            标志位，判断是否为推送数据
	 */
	public void dispatchData(ChartStyle curveData, CopyOnWriteArrayList requests, boolean flag)
	{
		// The first pass covers every stored request, not just the given list: category-0 sets
		// take a full-data packet as their new config.
		CopyOnWriteArrayList list = this.requestStore.getRequests();
		
		for (Iterator lt = list.iterator(); lt.hasNext();)
		{
			CurveRequest reqInfo = (CurveRequest) lt.next();
			
			CurveDataSet modelData = reqInfo.getModelData();
			if (modelData == null)
				continue;
			// 设置新的配置数据
			if (reqInfo.getCategory() == 0 && curveData.isFullData())
				modelData.setConfig(curveData);
			
		}
		
		ArrayList techMainKeys = new ArrayList();
		ArrayList slideResult = new ArrayList();
		for (Iterator iterator = requests.iterator(); iterator.hasNext();)
		{
			CurveRequest requestInfo = (CurveRequest) iterator.next();
			
			// Collects index ids that the packet enables for this request; only sub-chart requests
			// add any.
			Set set = new HashSet(5);

			collectIndexIds(curveData, requestInfo.getTechRequest(), requestInfo.getStockCode(), requestInfo.getCategory(), set);
			int requestId = requestInfo.getTechRequest().getTechId();
			// The id set is reported only for requests that requestStore has not flagged. When the
			// request's own tech id is in the set, no session is built for it.
			if (set.size() > 0 && ! requestStore.hasFlag(requestInfo))
			{
				dataCallback.notifyIndexSet(requestId, set);
				if (containsTech(set, requestInfo))
					continue;
			}
			
			CurveDataSet modelData = requestInfo.getModelData();
			if (modelData == null)
				continue;
			// 非交易模式下校验数据
			if (!AppContext.isTradeMode())
			{
				if (!requestStore.checkRealDataId(curveData, modelData))
					continue;
			}
			
			CurveSession curveSession = processCurve(curveData, modelData, requestInfo);
			
			if (curveSession != null)
			{
				// 设置拓展标志位
				if (requestInfo.getCategory() == 0 && requestInfo.getOffset() > requestInfo.getReceivedKlineCount() && !flag)
					curveSession.setCacheEnabled(true);
				
				Logger.info("kilne_data", "requestInfo.getneedPlusKlineCount() = " + requestInfo.getOffset() + "requestInfo.getReceivedKlineCount() = " + requestInfo.getReceivedKlineCount());
				
				techMainKeys.add(Integer.valueOf(requestId));
				slideResult.add(curveSession);
			}
			
		}
		// The callback fires even when both lists are empty.
		dataCallback.notifyDataLists(techMainKeys, slideResult);

	}

	private boolean containsTech(Set set, CurveRequest requestInfo)
	{
		// The check uses the tech id assigned by requestStore, which is what processCurveData also
		// uses as its cache key.
		return set.contains(requestStore.getTechId(requestInfo));
	}

	private void collectIndexIds(ChartStyle curveData, DataSeries request, String stockCode, int categoryId, Set refIndex)
	{
		// 处理子图指标
		if (!request.isMain())
		{
			updateIndexSet(stockCode, curveData, categoryId, refIndex);
			addTechIds(stockCode, request, refIndex);
		}
	}

	private void updateIndexSet(String stockCode, ChartStyle curveData, int categoryId, Set techSelects)
	{
		// Realtime packets leave the set untouched. The code 33541 is mapped per category, and its
		// presence in the packet adds the mapped id while its absence removes it.
		if (curveData != null && ! curveData.isRealtime())
		{
			int flag = CurveDataHelper.mapTechCode(33541, categoryId);
			
			
			if (curveData.hasValue(33541))
			{
				// Mapped id 7003 also toggles 7005 and the static IndexSettings.enabled, which is
				// shared by every instance.
				if (flag == 7003)
				{
					techSelects.add(7005);
					IndexSettings.enabled = true;
				}
				techSelects.add(flag);
			}
			else
			{
				if (flag == 7003)
				{
					IndexSettings.enabled = false;
					techSelects.remove(7005);
				}
				techSelects.remove(flag);
			}
			
			
			// In category 1, 7033 is removed for main-board codes and added otherwise. For
			// example, "600000" removes it and "688001" adds it.
			if (categoryId == 1)
			{
				if (this.isMainBoard(stockCode))
					techSelects.remove(7033);
				else
					techSelects.add(7033);
			}
		}
	}

	private void addTechIds(String stockCode, DataSeries request, Set techSelects)
	{
		int sid;
		String sidStr;
		// A null code, or a session value that is not an integer, leaves the set as updateIndexSet
		// left it.
		if (stockCode == null)
			return;
		int[] codes = null;
		boolean needAddQs = true;
		ArrayList filters;
		int item;
		sidStr = AppContext.getSessionValue(stockCode);
		try
		{
			sid = Integer.parseInt(sidStr);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			return;
		}
		
		if (stockFilter != null)
			codes = stockFilter.getCodeIds(stockCode, sid);

		// needAddQs is true when there is no filter or the filter returns no codes; in that case
		// every special tech in the list is added.
		needAddQs = codes == null;

		if (request.isMain())
		{
			filters = (ArrayList) ((HashMap) techDataMap.get(request.getCategoryId())).get(0);
		}
		else
		{
			filters = (ArrayList) ((HashMap) techDataMap.get(request.getCategoryId())).get(1);
			
			// Only entries in the category's list 1 that are special techs change the set: an
			// entry is removed when the filter codes contain it and added otherwise.
			for (int i = 0; i < filters.size(); i++)
			{
				item = (Integer) filters.get(i);
				if (StringUtils.isSpecialTech(item))
				{
					if (!needAddQs && stockFilter.containsId(codes, item))
					{
						techSelects.remove(item);
					}
					else
					{
						techSelects.add(item);
					}
				}
			}

		}

	}

	/**
	 * 设置处理后的数据回调函数
	 * 
	 * @param listener
	 */
	public void setCallback(CurveResultListener listener)
	{
		this.dataCallback = listener;
	}

	/**
	 * 将数据包按K线数据分发
	 * 
	 * @param curveData
	 * 
	 * @param pushTech
	 *            CurveRequestInfo对象列表
	 * @param op
	 */

	public void dispatchHistory(ResponseBase curveData, CopyOnWriteArrayList pushTech, boolean op)
	{
		
		// Casts the response to ChartStyle and uses the same path as any other history packet.
		dispatchData((ChartStyle) curveData, pushTech, op);
	}

	/**
	 * 释放数据
	 */
	public void release()
	{
		Logger.debug("curvedata", "curvedata_removeData");
		
		// clear RequestInfo
		this.requestStore.clearRequests();
		// Looper.quit drops messages still in the queue, so pending responses are not processed
		// after release.
		if (workerThread != null)
		{
			workerThread.quit();
		}
		handler = null;
	}

	/**
	 * 发送请求到缓存异步处理
	 * 
	 * @param curveData
	 * @param stockCode
	 * @param fileKey
	 * @param requestType
	 * @param requestInfoNat
	 */
	private void requestCurve(ChartStyle curveData, String stockCode, String fileKey, int requestType, CurveRequest requestInfoNat)
	{
		CacheStore proxy = AppContext.getProxyHelper();
		
		if (proxy != null)
		{
			// 判断Request 的类型，是否为K线 或 分时
			int dataType = 288;
			String fileName = null;
			
			int subReg;
			if (requestType == 0)
			{
				fileName = CurveDataHelper.buildKlineFileName(stockCode, fileKey);
				dataType = 352;
				subReg = 4;
			}
			else if (requestType == 1)
			{
				
				fileName = CurveDataHelper.buildFenshiFileName(stockCode);
				dataType = 416;
				subReg = 8;
			}
			else
			{
				fileName = null;
				subReg = 4;
			}
			
			// The file name and packet travel together with the request into fetch, and the answer
			// comes back through responseListener.
			LoadResult result = new LoadResult();
			result.setKey(fileName);
			result.setResult(curveData);

			// 调用缓存组件
			proxy.fetch(fileName, CacheStore.composeKey(marketType, dataType, subReg),
					responseListener, result, requestInfoNat);
		}
	}

	public CurveMainRequest getIndexHandler()
	{
		return indexHandler;
	}

	public CurveSubRequest getStockHandler()
	{
		return stockHandler;
	}

	/**
	 * 根据CurveRequestInfo对象列表，先合并已有数据，再发送服务器拉取请求
	 * 
	 * @param requestList
	 * @param curveData
	 */
	private void processRequest(CopyOnWriteArrayList requestList, ChartStyle curveData)
	{
		Logger.info("curvedata", "requestData:reqInfoList.size=" + requestList.size() + ",stuffCurveStruct=" + curveData);

		// The service is paused before submitting, and setServiceMode(false, code) is called
		// afterwards only if at least one submit returned true.
		AppContext.pauseService();

		// needCount starts as the largest K-line count in the batch, and toRequestCode is a single
		// id shared by the whole batch.
		int needCount = requestStore.maxKlineCountOf(requestList);
		int toRequestCode = CacheManager.nextId();
		
		boolean merge = false;
		boolean pendingService = false;
		
		for (Iterator iterator = requestList.iterator(); iterator.hasNext();)
		{
			CurveRequest reqInfo = (CurveRequest) iterator.next();
			// Every request in the batch gets the same position, so later getRequestsByType calls group
			// their responses together.
			reqInfo.setPosition(toRequestCode);
			
			// 请求K线数据
			if (reqInfo.getCategory() == 0)
			{
				// merge is shared with the minute branch, so cached data is dispatched once for
				// the first request and again for each main-chart K-line request. Request store
				// type 3 skips this block.
				if (curveData != null && requestStore.getType() != 3)
				{
					// 主图请求或第一次请求时先分发已有数据
					if (reqInfo.getTechRequest().isMain() || !merge)
					{
						dispatchHistory(curveData, requestList, true);
						merge = true;
					}
					
					// If the cache already covers needCount, the last entry of doubles(1) sets the
					// follow-up size. For example, 240 entries ending in 12 give needCount 17 and
					// totalCount 252; the totalCount is raised to needCount when it is smaller.
					if (requestStore.isDefaultRequest(reqInfo) && reqInfo.getModelData() != null && needCount <= curveData.getDataCount())
					{
						double[] exArr = curveData.getDoubles(1);

						if (exArr != null && exArr.length > 0)
						{
							int lastDate = StringUtils.toIntSafe((long) exArr[exArr.length - 1]);
							
							if (lastDate >= 0)
							{
								needCount = lastDate + 5;
								int totalCount = exArr.length + lastDate;

								if (needCount <= 0)
									needCount = CacheManager.getPageSize();
								if (needCount > totalCount)
									totalCount = needCount;
								CurveDataSet dataSet = reqInfo.getModelData();
								if (dataSet != null)
									dataSet.setConfig(curveData);
								reqInfo.setLimit(needCount);
								reqInfo.setOffset(totalCount);
								
								Logger.debug("curvedata", "requestData:needCount=" + needCount + ",totalCount=" + totalCount);

								// continue skips the plain submit below, so each K-line request is
								// submitted exactly once.
								pendingService |= submitRequest(reqInfo);
								continue;
							}
						}
					}
				}
				
				pendingService |= submitRequest(reqInfo);
			}
			
			// 请求分时数据
			if (reqInfo.getCategory() == 1)
			{
				// A minute request dispatches the cached data only if nothing has been dispatched
				// yet in this batch.
				if (curveData != null && !merge)
				{
					dispatchRealData(curveData, requestList, true);
					merge = true;
				}
				
				pendingService |= submitRequest(reqInfo);

			}
			
			Logger.debug("curvedata", "requestData:klineCount3=" + needCount + ",needCount=" + reqInfo.getLimit());
		}
		
		if (pendingService)
			AppContext.setServiceMode(false, toRequestCode);

	}

	private boolean submitRequest(CurveRequest request)
	{
		// The boolean result comes from the handler and is accumulated into pendingService by
		// processRequest.
		if (request.getTechRequest().isMain())
		{
			return indexHandler.requestMainData(request);
		}
		else
		{
			return stockHandler.requestSubData(request);
		}
	}

	private void scheduleRequest(CurveRequest request, int techType)
	{

		// 获取服务器历史数据
		if (request.getCategory() == 0)
		{
			// Only K-line requests are scheduled. A limit of zero or less falls back to the page
			// size, and the offset is always the page size.
			int needCount = request.getLimit();
			scheduleNetData(techType, needCount <= 0 ? CacheManager.getPageSize() : needCount, CacheManager.getPageSize(), request);
		}
	}

	/**
	 * 设置从网络拉取拓展历史数据的任务
	 * 
	 * @param techType
	 * @param limit
	 * @param offset
	 * @param reqInfo
	 */
	private void scheduleNetData(int techType, int limit, int offset, CurveRequest reqInfo)
	{
		// The task runs on the TaskExecutor pool, not on the handler thread, and a null request is
		// ignored.
		if (reqInfo != null)
		{
			// 在线程池中拉取数据
			TaskExecutor.getInstance().execute(new NetDataTask(this, reqInfo, techType, limit, offset));
		}
	}

	/**
	 * 判断是否为主板股票
	 * 
	 * @param stockCode
	 * @return 是主板股票为true,否则为false
	 */
	public boolean isMainBoard(String stockCode)
	{
		// Requires exactly six characters beginning with 00, 60 or 30. For example, "300750" is
		// true, while "688001" and the five-character "60000" are false.
		return stockCode != null
				&& (stockCode.length() == 6 && (stockCode.startsWith("00") || stockCode.startsWith("60") || stockCode
						.startsWith("30")));
	}

	public boolean isMainBoardRequest(CurveRequest info)
	{
		// Main-chart requests qualify with period 5 or 6, sub-chart requests only with period 5,
		// and both require a main-board code.
		return ((info.getTechRequest().isMain() && (info.getPeriod() == 5 || info.getPeriod() == 6) && isMainBoard(info.getStockCode())) || (!info
				.getTechRequest().isMain()
				&& info.getPeriod() == 5 && isMainBoard(info.getStockCode())));
	}

	public void dispatchMacdCloud(CurveRequest info, ArrayList shotTech, ArrayList pushTech)
	{
		// Searches the batch for the first request whose tech type equals info's type, then builds
		// info's own session with type 2, the only caller that selects the 7136 to 7139 branch. At
		// most one session is reported, and the callback always fires.
		CopyOnWriteArrayList reqInfos = requestStore.getRequestsByType(info.position);
		ArrayList techMainKeys = new ArrayList();
		ArrayList slideResult = new ArrayList();
		for (Iterator iterator = reqInfos.iterator(); iterator.hasNext();)
		{
			CurveRequest reqInfo = (CurveRequest) iterator.next();
			if (reqInfo.getTechRequest().getType() != info.getTechRequest().getType())
			{
				continue;
			}
			else
			{
				Logger.info("curvedata", "requestMacdCloudAndWorkTask=" + info.getTechRequest().getTechId());
				int requestId = info.getTechRequest().getTechId();
				// 配置曲线数据
				CurveSession curveSession = processCurveData(info.getModelData().getConfig(), info.getModelData(), shotTech,
						pushTech, null, info, 2);
				if (curveSession != null)
				{
					techMainKeys.add(Integer.valueOf(requestId));
					slideResult.add(curveSession);
					break;
				}
				else
					continue;
			}
		}
		dataCallback.notifyDataLists(techMainKeys, slideResult);
	}

	/**
	 * 
	 * 处理网络拉取的补偿数据
	 * 
	 * @param msg
	 * @param requestNat
	 * @param techType
	 */
	public void handleNetResponse(CurveData msg, CurveRequest requestNat, int techType)
	{
		// A null data payload is only logged. A count of zero sets error code 2 on special-range
		// sub-chart requests or marks special-market requests not loaded; a non-zero count clears
		// that error or marks them loaded.
		if (msg.getData() == null)
		{
			Logger.error("curvedata", "mCurveNetModel.DataValues()== nulls");

		}
		else
		{
			if (msg.getDataCount() == 0)
			{
				if (CurveDataHelper.isInSpecialRange(requestNat) && !requestNat.getTechRequest().isMain())
					requestNat.getModelData().setExtra(
							new ErrorInfo(2, "指标数据请求失败!"));
				else
				{
					DataSeries techRequest = requestNat.getPendingParam();
					if (techRequest != null)
					{
						if (CurveDataHelper.isInSpecialMarket(techRequest))
							requestNat.setLoaded(false);
					}
				}
			}
			else
			{
				if (CurveDataHelper.isInSpecialRange(requestNat) && !requestNat.getTechRequest().isMain())
					requestNat.getModelData().setExtra(null);
				else
				{
					DataSeries techRequest = requestNat.getPendingParam();
					if (techRequest != null)
					{
						if (CurveDataHelper.isInSpecialMarket(techRequest))
							requestNat.setLoaded(true);
					}
				}
			}
			Logger.info("curvedata",
					"_____requestNetData:out_techType = " + techType + "receivedTotalKlineCount=" + msg.getDataCount());
		}
		if (msg != null)
		{
			// The response line's config becomes the request's data source.
			if (msg.getLine() != null)
				requestNat.setDataSource(msg.getLine().getConfig());
		}

		DataSeries request = requestNat.getPendingParam();

		// Only special-range or special-market requests produce a session. The response data is
		// passed as draw data, so processCurveData caches it under the request's tech id.
		if (CurveDataHelper.isInSpecialRange(requestNat) || CurveDataHelper.isInSpecialMarket(request))
		{
			Logger.info("curvedata", "requestNetData_techId=" + requestNat.getTechRequest().getTechId());
			// 配置曲线数据并回调结果
			dispatchResult(processCurveData(requestNat.getModelData().getConfig(), requestNat.getModelData(), null, null,
					msg != null ? msg.getData() : null, requestNat, 1), requestNat);
		}
	}

	/**
	 * 指标不支持当前股票或周期时，设置错误信息并回调结果
	 * 
	 * @param requestNat
	 */
	public void handleUnsupported(CurveRequest requestNat)
	{
		// The message chosen depends on whether the code is main board. Expansion is always turned
		// off, and the error code is 2 for the special range and 0 for the special market.
		DataSeries request = null;
		// 判断是否为主板股票
		if (!isMainBoard(requestNat.getStockCode()))
		{
			Logger.info("curvedata", "mCurveNetModel =该指标只支持主板股票！");
			request = requestNat.getPendingParam();

			requestNat.getModelData().setExpanded(false);
			if (CurveDataHelper.isInSpecialRange(requestNat))
				requestNat.getModelData().setExtra(
						new ErrorInfo(2, "该指标只支持主板股票！"));
			else if (CurveDataHelper.isInSpecialMarket(request))
				requestNat.getModelData().setExtra(new ErrorInfo(0, "该指标只支持主板股票！"));
		}
		else
		{
			Logger.info("curvedata",
					"mCurveNetModel =该指标只支持日线和周线！");
			request = requestNat.getPendingParam();

			requestNat.getModelData().setExpanded(false);

			if (CurveDataHelper.isInSpecialRange(requestNat) && !requestNat.getTechRequest().isMain())
				requestNat.getModelData().setExtra(
						new ErrorInfo(2, "该指标只支持日线！"));
			else if (CurveDataHelper.isInSpecialMarket(request))
				requestNat.getModelData().setExtra(
						new ErrorInfo(0, "该指标只支持日线和周线！"));
		}
		// 配置曲线数据并回调结果
		dispatchResult(processCurveData(requestNat.getModelData().getConfig(), requestNat.getModelData(), null, null, null,
				requestNat, 1), requestNat);

	}

	/**
	 * 将结果回调给同一子图的请求
	 * 
	 * @param result
	 *            CurveSession对象
	 * @param requestInfo
	 *            Request请求信息对象
	 */
	public void dispatchResult(CurveSession result, CurveRequest requestInfo)
	{
		// Reports the result once, under requestInfo's tech id, if any request in the same batch
		// has the same tech type. A null result still triggers the callback, with empty lists.
		CopyOnWriteArrayList reqInfos = requestStore.getRequestsByType(requestInfo.position);

		ArrayList techMainKeys =  new ArrayList();
		ArrayList slideResult = new ArrayList();
		for (Iterator iterator = reqInfos.iterator(); iterator.hasNext();)
		{
			CurveRequest reqInfo = (CurveRequest) iterator.next();

			if (reqInfo.getTechRequest().getType() != requestInfo.getTechRequest().getType())
			{
				continue;
			}
			else
			{
				int requestId = requestInfo.getTechRequest().getTechId();
				if (result != null)
				{
					
					techMainKeys.add(Integer.valueOf(requestId));
					slideResult.add(result);
					break;
				}else
					continue;
			}
		}
		dataCallback.notifyDataLists(techMainKeys, slideResult);
	}


	/** 网络应答(曲线数据)交给工作线程处理 */
	static void handleResponse(CurveDataManager owner, ResponseBase response, CurveRequest request)
	{
		// Static entry point: the packet is processed later on the handler thread, not on the
		// caller's thread.
		owner.sendRequestMessage(response, request);
	}

	/** 按指标类型拉取历史数据 */
	static void handleTechRequest(CurveDataManager owner, CurveRequest request, int techType)
	{
		// Static entry point into scheduleRequest, which only acts on category-0 requests.
		owner.scheduleRequest(request, techType);
	}

	/** 本地缓存读出的数据(可为null)与请求列表一起处理 */
	static void handleCachedCurve(CurveDataManager owner, ChartStyle curveData, CopyOnWriteArrayList requests)
	{
		// Static entry point for cache results. A null curveData makes processRequest submit every
		// request without dispatching any cached data first.
		owner.processRequest(requests, curveData);
	}
}
