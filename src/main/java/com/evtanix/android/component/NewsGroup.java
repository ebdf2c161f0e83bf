/*
 * Shows one news column as a scrolling list that pages in more items and tracks which items have
 * been read. onReadAttributes sets up the adapter, footer and listeners. onForeground loads a
 * cache file and the column URL, or only refreshes read flags. parseStruct merges each network
 * page into newsItems, while onStructReceived fills cacheItems from a table result.
 * onStatusChanged turns request outcomes into handler messages. parseStruct and
 * onScrollStateChanged share the paging state, and the column label derived from columnType keys
 * both the read-state lookups and the record sent on an item click.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.NewsGroupAdapter;
import com.evtanix.optimize.NewsGroupHandler;
import com.evtanix.optimize.NewsItem;
import com.evtanix.optimize.NewsXmlCodeParser;
import com.evtanix.optimize.NewsXmlDigestParser;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.PushService;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.StockRecord;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.StuffTable;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsGroup extends NewsBase implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener,PageLifecycleListener {
	public List newsItems;
	/**
	 * Filled only by onStructReceived, which creates it on first use; onItemClick accepts clicks
	 * when either this list or newsItems is non-empty.
	 */
	public List cacheItems;
	public  NewsGroupAdapter adapter;
	/**
	 * Receives message codes 1, 3, 4 and 8 from this class; what each code does is decided in
	 * NewsGroupHandler.
	 */
	private Handler handler = new NewsGroupHandler(this);
	/**
	 * Compared with total and the last visible position to decide whether to fetch another page; a
	 * first-page reload subtracts requestedCount from it, and refresh resets it to zero.
	 */
	public int loadedCount;
	public int requestedCount;
	/**
	 * Set by status 2; status 8 only posts its message while this is still false.
	 */
	public boolean requestDone = false;
	public int total;
	/**
	 * Number of pages appended by parseStruct; buildNextPageUrl writes pageIndex + 1 into the URL,
	 * and paging stops once it equals pageCount.
	 */
	public int pageIndex = 0;
	public int pageCount;
	protected int currentPage;
	protected boolean hasError = false;
	/**
	 * onForeground compares this with the current time to choose between updating read flags and a
	 * full refresh.
	 */
	protected long lastRequestTime = 0;
	/**
	 * Set by a click and cleared at the end of each onForeground, so the next return to the page
	 * updates flags instead of reloading.
	 */
	protected boolean itemClicked = false;
	/**
	 * Read from the first attribute of ResourceIds.NewsGroup, defaulting to -1; only 0, 1, 2, 7
	 * and 8 map to a column label.
	 */
	public int columnType;
	public View footerView;
	/**
	 * While true, onForeground parses the cache file and requests url.
	 */
	public boolean isFirstLoad;
	/**
	 * Taken from the "columnName" value of each parsed table and used as the label when columnType
	 * is 2.
	 */
	private String columnName;
	



	public NewsGroup(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}

	public NewsGroup(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public NewsGroup(Context pContext) {
		super(pContext);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		applyFooterTheme();
	}



	@Override
	protected void onReadAttributes(Context pContext, AttributeSet pAttrs) {
		super.onReadAttributes(pContext, pAttrs);
		if ((pContext != null) && (pAttrs != null)) {
			TypedArray typedArray = pContext.obtainStyledAttributes(
					pAttrs, ResourceIds.NewsGroup);
			columnType = typedArray.getInt(0, -1);
			typedArray.recycle();
		}
		// The adapter, list and footer are built even when no attributes were supplied.
		adapter = new NewsGroupAdapter(this);
		newsItems = new ArrayList();
		footerView = inflate(getContext(), R.layout.view_pull_progressbar, null);
		isFirstLoad = true;
		// The footer is added before setAdapter, because older ListView versions accept footers
		// only before an adapter is set.
		addFooterView(footerView);
		setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);// listview设置可以选中item，并记录状态

		setOnItemClickListener(this);
		setOnScrollListener(this);
		setAdapter(adapter);

	}
	

	/**
	 * Colors the footer's two texts and its progress fill with the theme's dark text color. It
	 * runs after inflation and on every foreground, so a theme change reaches the footer.
	 * ClipDrawable gravity 3 (left) with orientation 1 (horizontal) fills from the left as
	 * progress grows.
	 */
	private void applyFooterTheme() {
		if (footerView == null) {
			return;
		}
		int i = ThemeManager
				.getColorValue(getContext(), R.color.text_dark_color);
		((TextView) this.footerView.findViewById(R.id.pull_to_refresh_text))
				.setTextColor(i);
		((TextView) this.footerView
				.findViewById(R.id.pull_to_refresh_updated_at))
				.setTextColor(i);
		((ProgressBar) this.footerView
				.findViewById(R.id.pull_to_refresh_progress))
				.setProgressDrawable(new ClipDrawable(new ColorDrawable(i), 3,
						1));
	}

	/**
	 * Ad items only report the click to PushService, except ad type 3. A news item is marked read
	 * in its row view and in AppContext when the column label is known. A StockRecord describing
	 * the click is then dispatched as request 2704 with parameter type 24.
	 */
	public void onItemClick(AdapterView<?> pAdapterView, View pView,
			int pPosition, long pId) {
		if ((this.newsItems != null && this.newsItems.size() != 0  || this.cacheItems != null && this.cacheItems.size() != 0) &&  pPosition >= 0) {
			
		   this.itemClicked = true;

			// The footer row sits at the position equal to the adapter count, so this bound keeps
			// it from being looked up as an item.
			if (this.adapter != null && this.adapter.getCount() > pPosition) {
				NewsItem newsItem = this.adapter.getNewsItem(pPosition);
				if (newsItem.getAdType() != -1) {
					// 点击的是一条广告活动，这里不标记已读

					if (newsItem.getAdType() != 3) {
						// 广告类型不为3时才发送点击
						PushService.getInstance().onMessageClicked(newsItem.getAdId());

					}
				} else {
					// Same columnType-to-label mapping as onForeground and parseStruct; any other
					// type leaves null, which skips read marking but is still stored as the record
					// owner.
					String columnLabel;
					
					if (1 == this.columnType) {
						columnLabel = "自选股";
					} else if (this.columnType == 0){
						columnLabel = "每日精选";
					}else if (2 == this.columnType) {
						columnLabel = this.columnName;

					} else if (7 == columnType) {
						columnLabel = "滚动";

					} else if (8 == columnType) {
						columnLabel = "投资机会";
					} else {
						columnLabel = null;
					}
					// 未读且栏目已知时才标记为已读
					if (newsItem.isRead() == false && columnLabel != null) {
						
						// setRead runs first, so if the id parse or the date access throws, the
						// item stays flagged read in memory while AppContext is not updated.
						try {
							newsItem.setRead(true);
							((TextView)pView.findViewById(R.id.view_newsgroup_item_title)).setTypeface(Typeface.DEFAULT);
							((TextView)pView.findViewById(R.id.view_newsgroup_item_title)).setTextColor(0xff808080);
							pView.findViewById(R.id.view_background).setBackgroundColor(0x00000000);
							AppContext.updateRecordTimestamp(
									Integer.parseInt(newsItem.getNewsId()),
									columnLabel,
									newsItem.getDate().getTime());
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
					
					// 新闻点击时加入记录表项
					StockRecord record = new StockRecord();
					// The timestamp stays unset when the item has no date; the other fields come
					// from the position, the item and the zixun_title string.
					record.setLevel(pPosition);
					record.setPhone(newsItem.getRecordKey());
					record.setAddress(newsItem.getNewsId());
					// 时间戳
					if (newsItem.getDate() != null) {
						record.setTimestamp(Long.valueOf(newsItem
								.getDate().getTime()));
					}
					// 新闻标题
					record.setNick(newsItem.getTitle());
					record.setName(this.getContext().getResources().getString(R.string.zixun_title));
					// 所属栏目
					record.setOwner(columnLabel);
					record.setSelected(false);
					record.setCount(1);

					RequestMessage requestMessage = new RequestMessage(
							1, 2704);
					RuntimeParam requestParam = new RuntimeParam(24, null);
					requestParam.setValue(record);
					
					requestMessage.setParam(requestParam);
					AppContext.dispatchEvent(requestMessage);

				}

			}

		}
		

	}


	/**
	 * Paging is driven from onScrollStateChanged instead.
	 */
	public void onScroll(AbsListView pAbsListView, int pFirstVisibleItem,
			int pVisibleItemCount, int pTotalItemCount
		
		) {
		
	}
	
	// 将url中最后一个"_"与"/"之间的页码替换为下一页
	private String buildNextPageUrl() {
		StringBuffer sb = new StringBuffer(this.url);

		int startIndex = sb.lastIndexOf("_");
		int endIndex = sb.lastIndexOf("/");

		if (startIndex < sb.length() && startIndex > 0 && startIndex < endIndex && endIndex < sb.length()) {
			sb.replace(startIndex + 1, endIndex, String.valueOf(this.pageIndex + 1));
		}

		return sb.toString();
	}
	


	/**
	 * A next page is requested on idle or fling only if no request is running, fewer than total
	 * items are loaded, the last visible row has reached loadedCount, and pageIndex differs from
	 * pageCount. A fling additionally needs loadedCount > 0.
	 */
	public void onScrollStateChanged(AbsListView pAbsListView, int pScrollState	) {
		switch (pScrollState) {
		case SCROLL_STATE_TOUCH_SCROLL: 

			break;
		case SCROLL_STATE_IDLE: 
			if (!isRequesting() && this.total > this.loadedCount
					&& this.getLastVisiblePosition() >= this.loadedCount
					&& this.pageIndex != this.pageCount) {
				this.loadUrl(this.buildNextPageUrl());
			}

			break;
		case SCROLL_STATE_FLING:
			if ((!this.isRequesting())
					&& this.loadedCount > 0
					&& this.total > this.loadedCount
					&& this.getLastVisiblePosition() >= this.loadedCount
					&& this.pageIndex != this.pageCount) {
				this.loadUrl(buildNextPageUrl());
			}

			break;
		}
		

	}



	public void onBackground() {

	}



	/**
	 * On first load or after an error, url is requested; otherwise flags are updated or the list
	 * is refreshed.
	 */
	public void onForeground() {
		applyFooterTheme();
		if (isFirstLoad) {
			// loadUrl reuses whatever parser is already set, so the digest parser installed here
			// also handles later network responses.
			if (this.dataCallback == null) {
				this.dataCallback = new NewsXmlDigestParser();
			}
			loadInfomaitionCache("news_jiepan_cache.xml", this.dataCallback);
		}

		if (this.url != null) {
			if ((isFirstLoad)
					|| (this.hasError)) {
				this.lastRequestTime = new Date().getTime();
				// 记录本次请求时间
				this.loadUrl(this.url);
				this.hasError = false;
			} else {
				long tempTime = new Date().getTime();
				// Example: 299000 ms since the last request is below 5*60*1000 = 300000, so only
				// flags are updated; at 300000 ms or more with no click, refresh runs.
				if (itemClicked
						|| tempTime - this.lastRequestTime < 5 * 60 * 1000) {
					// 未超过5分钟或刚点击过新闻时，只刷新已读状态
					if (this.adapter != null && this.newsItems != null
							&& this.newsItems.size() > 0) {

						for (int i = 0, count = this.newsItems.size(); i < count; i++) {

							NewsItem log = (NewsItem) this.newsItems.get(i);
							if (log.getAdType() != -1) {
								// 广告类型的处理
								int k = PushService.getInstance()
										.getMessage(log.getAdId()).getStatus();
								// Push status 1 marks the item read and 0 unread; any other status
								// leaves the flag as it was.
								if (k == 1) {
									log.setRead(true);
								} else if (k == 0) {
									log.setRead(false);
								}

							} else {
								String type = null;
								if (1 == this.columnType) {
									type = "自选股";
								} else if(this.columnType == 0){
									type = "每日精选";
								}else if (2 == this.columnType) {
									type = this.columnName;
								} else if (7 == this.columnType) {
									type = "滚动";
								} else if (8 == this.columnType) {
									type = "投资机会";
								}

								// Only items with a date and getAge() of 4 or less are looked up;
								// a record count of 0 clears the flag, 2 sets it, and any other
								// count leaves it.
								if (log.getDate() != null && type != null
										&& log.getAge() <= 4) {
									try {
										int recordCount = AppContext
												.getRecordCount(Integer
														.parseInt(log.getNewsId()),
														type);
										if (recordCount == 0) {
											log.setRead(false);
										} else if (recordCount == 2) {
											log.setRead(true);
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}

								}

							}
						}
						// Posted only after flags were recomputed over a non-empty list.
						this.handler.obtainMessage(3).sendToTarget();
					}

				} else {
					this.refresh();
				}

			}
		}

		// Cleared after each foreground pass so that a click affects only the next pass.
		this.itemClicked = false;

	}



	@Override
	protected String getPageName() {
		return "NewsGroup";
	}



	/**
	 * Reads the paging values, then either prepends new rows on a first-page reload of a non-empty
	 * list, or appends rows and advances pageIndex. A non-numeric total, pages or currentPage
	 * value makes parseInt throw out of this method.
	 */
	@Override
	protected void parseStruct(ParseResult2 pResult) {
		StuffTable table = (StuffTable) pResult;
		this.columnName = table.getValue("columnName");
		this.total = Integer.parseInt(table.getValue("total"));
		this.pageCount = Integer.parseInt(table.getValue("pages"));
		this.currentPage = Integer.parseInt(table
				.getValue("currentPage"));

		String[] seqs = table.getColumn("seq");
		String[] titles = table.getColumn("title");
		String[] ctimes = table.getColumn("ctime");
		String[] sources = table.getColumn("source");
		String[] urls = table.getColumn("url");

		this.requestedCount = table.getRowCount();
		String type = null;
		if (1 == this.columnType) {
			type = "自选股";
		} else if(this.columnType == 0){
			type = "每日精选";
		}else if (2 == this.columnType) {
			type = this.columnName;

		} else if (7 == this.columnType) {
			type = "滚动";

		} else if (8 == this.columnType) {
			type = "投资机会";
		}
		//
		if ((this.currentPage == 1) && (this.pageIndex > 0)
				&& (this.loadedCount == 0)) {
			this.pageIndex = 0;
		}

		int j;
		// Prepend branch: loadedCount drops by the row count, rows are added only while it stays
		// positive, and pageIndex is left unchanged.
		if ((this.currentPage == 1) && (this.newsItems.size() != 0)
				&& (this.requestedCount != 0)) {

			this.loadedCount -= this.requestedCount;
			if (this.loadedCount > 0) {
				Logger.debug("NewsGroup", "handleResult PullToRefreshListView"
						+ ((NewsItem) this.newsItems.get(0)).getTimeText() + ","
						+ ctimes[0]);
				NewsItem firstItem = (NewsItem) this.newsItems.get(0);
				if (firstItem != null) {
					// Example: the current first item shows "09:30" and the response ctimes are
					// "09:40", "09:35", "09:30"; rows 0 and 1 are inserted and the loop stops at
					// row 2.
					if (!ctimes[0].equals(firstItem.getTimeText())) {
						int i = table.getRowCount();
						j = 0;
						// The loop stops once j reaches the row count or a row's ctime matches
						// the previous first item. Each row is inserted at index j, so the
						// prepended rows keep the response order.
						while ((j < i)
								&& (!ctimes[j].equals(firstItem.getTimeText()))) {
							NewsItem item = new NewsItem(this);
							item.setSeq(seqs[j]);
							item.setTitle(titles[j].trim());
							item.setCtime(ctimes[j]);
							item.setSource(sources[j]);
							item.setUrl(urls[j]);
							item.setPage(this.currentPage);

							if (item.getDate() != null && type != null
									&& item.getAge() <= 4) {
								try {
									int isChecked = AppContext
											.getRecordCount(
													Integer.parseInt(item.getNewsId()),
													type);
									if (isChecked == 0) {
										item.setRead(false);
									} else if (isChecked == 2) {
										item.setRead(true);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							this.newsItems.add(j, item);
							j++;
						}
					}
				}
			}
		} else {

			Logger.debug("NewsGroup", "handleResult currentRequestPageCounts==》"
					+ this.requestedCount);
			j = table.getRowCount();
			for (int k = 0; k < j; k++) {
				NewsItem item = new NewsItem(this);
				// Rows with an empty url, title or seq are skipped here but still count in
				// requestedCount.
				if (("".equals(urls[k]))
						|| ("".equals(titles[k]))
						|| ("".equals(seqs[k])))
					continue;
				item.setSeq(seqs[k]);
				item.setTitle(titles[k].trim());
				item.setCtime(ctimes[k]);
				item.setSource(sources[k]);
				item.setUrl(urls[k]);
				item.setPage(this.currentPage);

				if (item.getDate() != null && type != null && item.getAge() <= 4) {
					try {
						int recordCount = AppContext.getRecordCount(
								Integer.parseInt(item.getNewsId()), type);
						if (recordCount == 0) {
							item.setRead(false);
						} else if (recordCount == 2) {
							item.setRead(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				this.newsItems.add(item);
			}

			// Advances once per appended page, even when every row was skipped.
			this.pageIndex += 1;

		}

	}



	/**
	 * Fills cacheItems with the same label and read-flag logic as parseStruct and also updates
	 * total, pageCount and currentPage. It skips no rows and never clears cacheItems, so repeated
	 * calls accumulate items.
	 */
	@Override
	public void onStructReceived(ParseResult2 pParseResult) {
		if (pParseResult instanceof StuffTable) {
			
			if(this.cacheItems == null)
			{
				
				this.cacheItems = new ArrayList();
			}
			
			StuffTable table = (StuffTable) pParseResult;
			this.columnName = table.getValue("columnName");
			this.total = Integer.parseInt(table.getValue("total"));
			this.pageCount = Integer.parseInt(table.getValue("pages"));
			this.currentPage = Integer.parseInt(table
					.getValue("currentPage"));

			String[] seqs = table.getColumn("seq");
			String[] titles = table.getColumn("title");
			String[] ctimes = table.getColumn("ctime");
			String[] sources = table.getColumn("source");
			String[] urls = table.getColumn("url");

			this.requestedCount = table.getRowCount();
			
			String type = null;
			if (1 == this.columnType) {
				type = "自选股";
			} else if(this.columnType == 0) {
				type = "每日精选";
			}else if (2 == this.columnType) {
				type = this.columnName;

			} else if (7 == this.columnType) {
				type = "滚动";

			} else if (8 == this.columnType) {
				type = "投资机会";
			}

			int j;

				j = table.getRowCount();
				for (int k = 0; k < j; k++) {
					NewsItem item = new NewsItem(this);
					item.setSeq(seqs[k]);
					item.setTitle(titles[k].trim());
					item.setCtime(ctimes[k]);
					item.setSource(sources[k]);
					item.setUrl(urls[k]);
					item.setPage(this.currentPage);

					if (item.getDate() != null && type != null && item.getAge() <= 4) {
						try {
							int recordCount = AppContext.getRecordCount(
									Integer.parseInt(item.getNewsId()), type);
							if (recordCount == 0) {
								item.setRead(false);
							} else if (recordCount == 2) {
								item.setRead(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					this.cacheItems.add(item);
				}

			
		}

	}






	/**
	 * Keeps any existing dataCallback and creates a NewsXmlCodeParser only when none is set.
	 */
	protected void loadUrl(String pUrl) {
		if (this.dataCallback == null) {
			this.dataCallback = new NewsXmlCodeParser();
		}
		this.requestData(pUrl, this.dataCallback);
	}



	/**
	 * Status 2 marks the request done and posts message 1 if the last parse had rows. Statuses 4
	 * to 7 set hasError, show a toast and post message 4, so the next onForeground requests url
	 * again. Status 8 posts message 8 only while requestDone is false.
	 */
	@Override
	public void onStatusChanged(int pStatus) {
		switch (pStatus) {

		case 2:
			this.requestDone = true;
			if (this.requestedCount > 0) {
				this.handler.obtainMessage(1).sendToTarget();
			}

			break;
		case 4:
			this.hasError = true;
			CustomToast.makeText(getContext(), "请求失败！", 2000,
					3).show();

			this.handler.obtainMessage(4).sendToTarget();

			break;
		case 5:
			this.hasError = true;
			CustomToast.makeText(getContext(), "请求超时！", 2000,
					3).show();

			this.handler.obtainMessage(4).sendToTarget();

			break;
		case 6:
			this.hasError = true;
			CustomToast.makeText(this.getContext(), "网络可能异常，请检查您的网络情况！", 2000,
					3).show();
			this.handler.obtainMessage(4).sendToTarget();

			break;
		case 7:
			this.hasError = true;
			CustomToast.makeText(this.getContext(), "数据异常！", 2000,
					3).show();

			this.handler.obtainMessage(4).sendToTarget();

			break;
		case 8:
			if ((!this.requestDone) && (this.requestedCount > 0)) {
				this.handler
						.obtainMessage(8)
						.sendToTarget();
			}

			break;

		}

	}

	/**
	 * Clears the items and adapter, resets loadedCount, stamps lastRequestTime and reloads. For
	 * columnType 1 the url is formatted with getCacheKey, and nothing is requested when that key
	 * is null or empty.
	 */
	protected void refresh() {
		if (this.adapter != null) {

				this.newsItems.clear();
				this.adapter.clear();
				this.loadedCount = 0;
				this.lastRequestTime = new Date().getTime();
				// 记录本次请求时间
				if(1 == this.columnType)
				{
					String MOOIdentification = getCacheKey();
					String newUrl = StringUtils.formatUrl(this.url, MOOIdentification);
					if (MOOIdentification != null && !MOOIdentification.equals("")){
						this.loadUrl(newUrl);
					}
				}else
				{
					this.loadUrl(this.url);
				}
			
			

		}

	}



	public void lock() {

	}



	public int OnNotifyProcess(String pNotifyMessage) {
		return 0;
	}



	public void onPageFinishInflate() {

	}



	/**
	 * Cancels any request still in flight when the page is removed.
	 */
	public void onRemove() {
		this.cancelRequest();
	}



	public void onActivity() {

	}



	/**
	 * Only parameter type 19 is handled: its value replaces url and triggers refresh.
	 */
	public void parseRuntimeParam(RuntimeParam pParam) {
		if (pParam.getType() == 19) {
			this.url = ((String) pParam.getValue());
			this.refresh();
		}

	}



	public void unlock() {

	}

	/**
	 * Returns null here, so a type-1 column requests nothing on refresh unless a subclass supplies
	 * a key.
	 */
	protected String getCacheKey() {
		return null;
	}

	/**
	 * An IllegalStateException during layout is handled like a failed request: hasError makes the
	 * next onForeground reload, and message 4 is posted. Any other exception is only printed.
	 */
	@Override
	protected void layoutChildren() {
		try {
			super.layoutChildren();
		} catch (IllegalStateException ex) {
			hasError = true;
			handler.obtainMessage(4).sendToTarget();
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
