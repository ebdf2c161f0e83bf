/*
 * Holds one news item and also serves as a list request. The constructors fill forum, paging and
 * subtype values, which buildRequestParams turns into query pairs. parseNewsList and
 * parseNewsDetail read the same JSON keys into new instances. Neither parser lets a JSONException
 * escape: each logs the raw input and returns what it has built so far. Times are kept as longs
 * parsed from strings, with 0 for absent or malformed values.
 */
package com.evtanix.optimize;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 资讯数据
 */
public class NewsInfo2 {
	
	/**
	 * 论坛ID
	 */
	private String forumId = "";
	
	/**
	 * 论坛名称
	 */
	private String forumName = "";
	
	/**
	 * 发表时间
	 */
	private long createTime;
	/**
	 * 修改时间
	 */
	private long updateTime;
	/**
	 * 附件列表
	 */
	private String annex = "";
	/**
	 * 标题
	 */
	private String title = "";
	private String extra = "";
	/**
	 * 每页大小
	 */
	public String pageSize;
	/**
	 * 页码
	 */
	public String pageNo;
	public String subType;
	
	private String rid;
	
	private String type;
	private String keyword;
	private String intro;
	private String content;
	private String contentId;
	
	/**
	 * The literal is only a default for the no-argument constructor; both other constructors
	 * overwrite it.
	 */
	public String startTime = "starttime";
	
	
	public NewsInfo2() {}
	public NewsInfo2(String forumId2, String pageSize, String pageNo,
			String subType, String startTime) {
		this.forumId = forumId2;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.subType = subType;
		this.startTime = startTime;
	}
	
	/**
	 * Defaults pageNo to "1", the first page.
	 */
	public NewsInfo2(String forumId2, String pageSize, String subType,
			String startTime) {
		this(forumId2, pageSize, "1", subType, startTime);
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getForumId() {
		return forumId;
	}
	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public String getAnnex() {
		return annex;
	}
	public void setAnnex(String annex) {
		this.annex = annex;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	
	/**
	 * Sends five pairs: a fixed expressId, forumId, pageSize and pageNo as strings, and starttime
	 * from FormatUtils.defaultDate(). Because of the "" + concatenation, a null pageSize or pageNo
	 * is sent as the text "null".
	 */
	public ArrayList buildRequestParams() {
		ArrayList nvp = new ArrayList();
		nvp.add(new BasicNameValuePair("expressId", "6001"));
		nvp.add(new BasicNameValuePair("forumId", forumId));
		nvp.add(new BasicNameValuePair("pageSize", "" + pageSize));
		nvp.add(new BasicNameValuePair("pageNo", "" + pageNo));
		nvp.add(new BasicNameValuePair("starttime", FormatUtils.defaultDate()));
		return nvp;
	}
	
	/**
	 * 解析资讯数据
	 * 
	 * @return 资讯列表
	 */
	public static List parseNewsList(String xnjson) {
		List infos = new ArrayList();
		try {
			// Each list element is cast to a Map holding one news item.
			List newsList = JsonParser.parseList(xnjson);
			int size = newsList.size();
			if (size < 0) {
				throw new JSONException(xnjson);
			}
			for (int i = 0; i < size; i++) {
				NewsInfo2 info = new NewsInfo2();
				Map newsMap = (Map)newsList.get(i);
				// Setters receive null for any absent key and replace the "" defaults, so getTitle
				// returns null for an item without "title". Keys are case-sensitive: "createtime"
				// and "updatetime" are lowercase, while "forumId" and "contentId" are camel case.
				info.setTitle((String)newsMap.get("title"));
				info.setAnnex((String)newsMap.get("annex"));
				info.setForumId((String)newsMap.get("forumId"));
				info.setForumName((String)newsMap.get("forumName"));
				// A missing or non-numeric "createtime" or "updatetime" leaves that time at 0.
				info.setCreateTime(parseTime((String)newsMap.get("createtime")));
				info.setUpdateTime(parseTime((String)newsMap.get("updatetime")));
				
				info.setAnnex((String)newsMap.get("annex"));
				info.setType((String)newsMap.get("type"));
				info.setRid((String)newsMap.get("rid"));
				
				info.setKeyword((String)newsMap.get("keyword"));
				info.setIntro((String)newsMap.get("intro"));
				info.setContent((String)newsMap.get("content"));
				info.setContentId((String)newsMap.get("contentId"));
				infos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("DemoZiXunInfo", "---------------------->");
			Log.e("DemoZiXunInfo", "示例资讯数据读取出错");
			Log.e("DemoZiXunInfo", xnjson);
			Log.e("DemoZiXunInfo", "<----------------------");
		}
		// Returned even after an error, so callers get a list and never null.
		return infos;
	}
	/**
	 * Long.parseLong throws NumberFormatException for null as well as for non-numeric text. So
	 * "1350000000" gives 1350000000, while null, "" and "12.5" all give 0.
	 */
	private static long parseTime(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	public static NewsInfo2 parseNewsDetail(String xnjson) {
		NewsInfo2 info = new NewsInfo2();
		try {
			Map newsMap = JsonParser.parseObject(xnjson);
			// A null map is turned into a JSONException so it is logged the same way as a parse
			// error.
			if (newsMap == null) {
				throw new JSONException("parseZiXunDetail error");
			}
			info.setTitle((String)newsMap.get("title"));
			info.setAnnex((String)newsMap.get("annex"));
			info.setForumId((String)newsMap.get("forumId"));
			info.setForumName((String)newsMap.get("forumName"));
			info.setCreateTime(parseTime((String)newsMap.get("createtime")));
			info.setUpdateTime(parseTime((String)newsMap.get("updatetime")));
			
			info.setAnnex((String)newsMap.get("annex"));
			info.setType((String)newsMap.get("type"));
			info.setRid((String)newsMap.get("rid"));
			
			info.setKeyword((String)newsMap.get("keyword"));
			info.setIntro((String)newsMap.get("intro"));
			info.setContent((String)newsMap.get("content"));
			info.setContentId((String)newsMap.get("contentId"));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("DemoZiXunInfo", "---------------------->");
			Log.e("DemoZiXunInfo", "示例资讯数据读取出错");
			Log.e("DemoZiXunInfo", xnjson);
			Log.e("DemoZiXunInfo", "<----------------------");
		}
		// Never null: after an error the caller gets an instance holding only the fields set
		// before the failure.
		return info;
	}
}
