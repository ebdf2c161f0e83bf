/*
 * Converts server JSON into ForumPost and PostComment objects and collects them, with user
 * profiles, in a PostListModel. parsePostPage handles a full page. It requires errorCode 0, reads
 * posts from an object keyed by numeric strings in ascending key order, merges the profiles, and
 * copies nicknames into comments from the merged map. parseCommentResponse appends a later comment
 * page to a post the model already holds, in the same way. Bodies pass through parseRichText,
 * which replaces each <begin>{json}<end> tag with display text and records a span for ForumPost to
 * style.
 */
package com.evtanix.optimize;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostJsonParser
{
	public PostJsonParser()
	{
	}

	/**
	 * Returns null on null input, on a missing or non-zero errorCode, and on any parse failure.
	 * The error code is stored on the model, but that model is discarded in the non-zero case.
	 */
	public static PostListModel parsePostPage(int type, String jsonString)
	{
		if(jsonString == null)
			return null;

		try
		{
			PostListModel model = new PostListModel();
			JSONObject jsonObj = new JSONObject(jsonString);
			int errorCode = -1;
			if(!jsonObj.isNull("errorCode"))
			{
				errorCode = jsonObj.getInt("errorCode");
				model.setErrorCode(errorCode);
			}

			if (errorCode == 0)
			{
				JSONObject result = null;
				// The payload may be wrapped in a result object or sit at the top level, and both
				// layouts are read the same way.
				if (!jsonObj.isNull("result"))
					result = jsonObj.getJSONObject("result");
				else
					result = jsonObj;

				List<ForumPost> postList = null;
				if (!result.isNull("postlist"))
				{
					postList = parsePostList(type,result.getJSONObject("postlist"));
					model.setPostList(postList);
				}
				// Profiles are merged before the loop below because nickname lookup reads the
				// model's map. A page without userinfo leaves comment names null, and
				// buildCommentSpans then shows numeric ids.
				if (!result.isNull("userinfo"))
					model.addUserInfos2(parseUserInfoMap(result.getJSONObject("userinfo")));

				//把跟帖中的回复, 被回复的用户名赋给评论
				if(postList != null)
					for(ForumPost post : postList)
					{
						List<PostComment> commentList = post.getComments();
						if(commentList == null)
							continue;

						for(PostComment comment : commentList)
						{
							int authorId = comment.getAuthorId();
							int targetUserId = comment.getTargetUserId();

							// Both names are overwritten, so a user absent from the map gets null
							// here.
							comment.setAuthorName(model.getNickName(authorId));
							comment.setTargetName(model.getNickName(targetUserId));
						}
					}

				return model;
			}

		}
		catch(JSONException e)
		{
			Logger.error("LgtJSONParse", "parseData() JSONException:" + e.getMessage());
		}
		catch(Exception e)
		{
			Logger.error("LgtJSONParse", "parseData() Exception:" + e.getMessage());
		}
		return null;
	}

	public static List<ForumPost> parsePostList(int type, JSONObject jsonObj)
	{
		if(jsonObj == null)
			return null;
		int sortedKey[] = null;
		List<ForumPost> postList = null;
		try
		{
			// Sorting keys as integers puts 2 before 10, where string order would not. A null key
			// array leaves the result null rather than empty.
			sortedKey = toSortedIntArray(jsonObj.names());
			if(sortedKey != null)
			{
				int length = sortedKey.length;
				List<ForumPost> posts = new ArrayList<ForumPost>();
				for(int i = 0; i < length; i++)
				{
					// A post that returns null is skipped. A value that is not a JSON object
					// throws instead and leaves the whole result null.
					ForumPost post = parsePost2(jsonObj.getJSONObject(sortedKey[i] + ""));
					if(post == null)
						continue;
					posts.add(post);
				}
				postList = posts;
			}
		}
		catch(JSONException e)
		{
			Logger.error("LgtJSONParse", "parseAndSortPostList() JSONException:" + e.getMessage());
		}
		catch(Exception e)
		{
			Logger.error("LgtJSONParse", "parseAndSortPostList() Exception:" + e.getMessage());
		}
		return postList;
	}

	/**
	 * Parses each name as an int and sorts ascending. A non-numeric name throws and yields null.
	 * With zero names the array is never allocated, Arrays.sort fails on it, and the result is
	 * also null.
	 */
	public static int[] toSortedIntArray(JSONArray jsonArray)
	{
		int[] stringData = null;
		if(jsonArray != null)
		{
			int length = jsonArray.length();
			try
			{
				int[] sortedKeys = null;
				if(length > 0)
					sortedKeys = new int[length];

				for(int i = 0; i < length; i++)
				{
					sortedKeys[i] = Integer.parseInt(jsonArray.getString(i));
				}
				Arrays.sort(sortedKeys);
				stringData = sortedKeys;
			}
			catch(JSONException e)
			{
				Logger.error("LgtJSONParse", "toSortedStringArray() JSONException:" + e.getMessage());
			}
			catch(Exception e)
			{
				Logger.error("LgtJSONParse", "toSortedStringArray() Exception:" + e.getMessage());
			}
		}
		return stringData;
	}

	/**
	 * Returns 1 for a null model or empty input, and 0 when comments were added. Returns the
	 * server's errorCode when it is non-zero. Returns 2 when errorCode is missing, the pid is not
	 * in the model, or parsing throws.
	 */
	public static int parseCommentResponse(PostListModel model,int pid,String jsonString)
	{
		if(model == null || jsonString == null || "".equals(jsonString))
		{
			Logger.error("LgtJSONParse", "parseCommentList(): method exit!");
			return 1;
		}

		int retCode = 2;
		try
		{
			JSONObject jsonObj = new JSONObject(jsonString);
			int errorCode = -1;
			if(!jsonObj.isNull("errorCode"))
			{
				errorCode = jsonObj.getInt("errorCode");
				if(errorCode == 0)
				{
					ForumPost post = model.findPostByPid(pid);
					if(post != null)
					{
						JSONObject result = jsonObj.getJSONObject("result");
						List<PostComment> cList = parseCommentList2(result.getJSONObject("commentlist"));
						// Comments are appended before userinfo is read. A failure on the userinfo
						// step therefore still leaves them on the post while the method returns 2.
						post.addComments(cList);
						SparseArray userInfos = parseUserInfoMap(result.getJSONObject("userinfo"));
						model.addUserInfos2(userInfos);

						//把跟帖中的回复, 被回复的用户名赋给评论
						if(cList != null)
							for(PostComment comment : cList)
							{
								int authorId = comment.getAuthorId();
								int targetUserId = comment.getTargetUserId();

								// Lookup happens after the merge, so users introduced by this page
								// resolve along with those already in the model.
								comment.setAuthorName(model.getNickName(authorId));
								comment.setTargetName(model.getNickName(targetUserId));
							}
						retCode = 0;
					}
					else
					{
						Logger.error("LgtJSONParse", "parseCommentList():post is null, pid=" + pid);
						retCode = 2;
					}
				}
				else
				{
					retCode = errorCode;
					Logger.error("LgtJSONParse", "parseCommentList():errorcode is " + errorCode + ", failed!");
				}
			}
		}
		catch(JSONException e)
		{
			Logger.error("LgtJSONParse", "parseCommentList() JSONException:" + e.getMessage());
		}
		catch(Exception e)
		{
			Logger.error("LgtJSONParse", "parseCommentList() Exception:" + e.getMessage());
		}
		return retCode;
	}

	/**
	 * Builds a map from user id to NoticeItem, keyed by each entry's userid field rather than its
	 * JSON key. A failing entry discards the whole map and returns null, which addUserInfos2
	 * ignores. An empty object gives an empty map.
	 */
	public static SparseArray parseUserInfoMap(JSONObject userInfo)
	{
		if(userInfo == null)
			return null;

		JSONArray nameJsonArray = userInfo.names();
		int length = nameJsonArray == null ? 0 : nameJsonArray.length();

		SparseArray infos = new SparseArray();
		for(int i = 0; i < length; i++)
		{
			try
			{
				String name = nameJsonArray.getString(i);
				JSONObject jsonObj = userInfo.getJSONObject(name);
				NoticeItem item = parseUserInfo2(jsonObj);
				if(item != null)
				{
					infos.put(item.getId(), item);
					Logger.info("LgtJSONParse", "parseUserInfoList():userid=" + item.getId() + ",nickName=" + item.getSummary() + ", avatar=" + item.getIcon());
				}
			}
			catch(JSONException e)
			{
				Logger.error("LgtJSONParse", "parseUserInfoList() JSONException:" + e.getMessage());
				infos = null;
				break;
			}
			catch(Exception e)
			{
				Logger.error("LgtJSONParse", "parseUserInfoList() Exception:" + e.getMessage());
				infos = null;
				break;
			}
		}
		return infos;
	}

	/**
	 * Maps userid, lv, reason, nickname and avatar to id, count, title, summary and icon, and
	 * absent fields keep 0 or null. getNickName later reads the summary.
	 */
	public static NoticeItem parseUserInfo2(JSONObject jsonObject)
	{
		NoticeItem item = null;
		if(jsonObject != null)
			try
			{
				int id = 0;
				if(!jsonObject.isNull("userid"))
					id = jsonObject.getInt("userid");

				int count = 0;
				if(!jsonObject.isNull("lv"))
					count = jsonObject.getInt("lv");

				String title = null;
				if(!jsonObject.isNull("reason"))
					title = jsonObject.getString("reason");

				String summary = null;
				if(!jsonObject.isNull("nickname"))
					summary = jsonObject.getString("nickname");

				String icon = null;
				if(!jsonObject.isNull("avatar"))
					icon = jsonObject.getString("avatar");

				item = new NoticeItem();

				item.setId(id);
				item.setCount(count);
				item.setTitle(title);
				item.setSummary(summary);
				item.setIcon(icon);

			}
			catch(JSONException e)
			{
				Logger.error("LgtJSONParse", "parseUserInfo():" + e.getMessage());
			}

		return item;
	}

	public static ForumPost parsePost2(JSONObject jsonObj)
	{
		ForumPost post = null;
		if(jsonObj == null)
			return post;
		try
		{
			int fid = jsonObj.optInt("fid");
			long ctime = jsonObj.optLong("ctime");
			int pid = jsonObj.optInt("pid");
			int aid = jsonObj.optInt("uid");
			int replyId = jsonObj.optInt("fromid");

			// from is read with getString, so a post without it throws here, returns null and is
			// skipped by parsePostList.
			String from = jsonObj.getString("from");

			String content = null;
			String imageUrl = null;

			if(!jsonObj.isNull("img"))
				imageUrl = jsonObj.getString("img");

			List<UpdateInfo> spanList = null;
			// The span list exists only when there is content, so a post without content carries
			// null spans.
			if(!jsonObj.isNull("content"))
			{
				spanList = new ArrayList<UpdateInfo>();
				content = parseRichText(jsonObj.getString("content"), spanList);

			}
			TransferStats stat = null;
			if(!jsonObj.isNull("statObj"))
				stat = parseStat(jsonObj.getJSONObject("statObj"));

			AppInfo forumInfo = null;
			if(!jsonObj.isNull("forumObj"))
				forumInfo = parseForumInfo(jsonObj.getJSONObject("forumObj"));

			String imageName = null;
			// The image name is the part after the last slash, so dir/a.jpg gives a.jpg and a URL
			// ending in a slash gives none. getSmallImageName derives the thumbnail name from it.
			if (imageUrl != null && !"".equals(imageUrl))
			{
				int index = imageUrl.lastIndexOf("/");
				if(index != -1 && index + 1 < imageUrl.length())
					imageName = imageUrl.substring(index + 1);
			}

			post = new ForumPost();
			post.setForumId(fid);
			post.setContent(content);
			post.setCreateTime(ctime);
			post.setImageUrl(imageUrl);
			post.setImageName(imageName);
			post.setUserId(aid);
			post.setPid(pid);
			post.setFromId(replyId);
			post.setFrom(from);
			post.addComments(null);
			post.setStat(stat);
			post.setForumInfo(forumInfo);
			post.setContentSpans(spanList);

		}
		catch(JSONException e)
		{
			Logger.error("LgtJSONParse", "parsePost():" + e.getMessage());
		}
		catch(Exception e)
		{
			Logger.error("LgtJSONParse", "parsePost():" + e.getMessage());
		}

		return post;
	}

	/**
	 * The list is sorted with CommentSorter only after all entries are read. An exception partway
	 * returns the comments parsed so far, possibly unsorted, and a null input returns null.
	 */
	public static List<PostComment> parseCommentList2(JSONObject result)
	{
		List<PostComment> cList = null;
		if(result == null)
			return cList;

		JSONArray nameJsonArray = result.names();
		cList = new ArrayList<PostComment>();
		int length = nameJsonArray == null ? 0 : nameJsonArray.length();

		try
		{
			for(int i = 0; i < length; i++)
			{
				PostComment comment = parseComment(result.getJSONObject(nameJsonArray.getString(i)));
				if(comment != null)
					cList.add(comment);
			}

			CommentSorter.sort(cList);
		}
		catch(JSONException e)
		{
			Logger.error("LgtJSONParse", "parseAndSortCommentList JSONException():" + e.getMessage());
		}
		catch(Exception e)
		{
			Logger.error("LgtJSONParse", "parseAndSortCommentList Exception():" + e.getMessage());
		}
		return cList;
	}

	/**
	 * Missing numeric fields default to 0 through optInt. rid 0 marks a direct comment, which
	 * buildCommentSpans renders without a reply target. Missing content makes parseRichText return
	 * null.
	 */
	public static PostComment parseComment(JSONObject jsonObj)
	{
		PostComment comment = null;

		if(jsonObj != null)
			try
			{
				int aid = jsonObj.optInt("aid");
				long ctime = jsonObj.optLong("ctime");
				int pid = jsonObj.optInt("pid");
				int replyId = jsonObj.optInt("rid");
				int targetUserId = jsonObj.optInt("tid");
				int valid = jsonObj.optInt("valid");
				int cid = jsonObj.optInt("cid");

				String contentString = null;
				if(!jsonObj.isNull("content"))
				{
					contentString = jsonObj.getString("content");
				}
				List<UpdateInfo> spanList = new ArrayList<UpdateInfo>();
				String content = parseRichText(contentString, spanList);

				comment = new PostComment();
				comment.setAuthorId(aid);
				comment.setContent(content);
				comment.setCreateTime(ctime);
				comment.setPostId(pid);
				comment.setReplyId(replyId);
				comment.setTargetUserId(targetUserId);
				comment.setValid(valid);
				comment.setCommentId(cid);
				comment.setContentSpans(spanList);

			}
			catch(JSONException e)
			{
				Logger.error("LgtJSONParse", "parsePost() JSONException:" + e.getMessage());
			}
			catch(Exception e)
			{
				Logger.error("LgtJSONParse", "parsePost() Exception:" + e.getMessage());
			}

		return comment;
	}

	/**
	 * Copies the counters into a TransferStats, and missing fields stay 0. replynum lands in
	 * speed, which ForumPost.getAgreeNum and getDisplayType read.
	 */
	public static TransferStats parseStat(JSONObject jsonObj)
	{
		TransferStats stat = null;
		if(jsonObj == null)
			return stat;

		int agreenum = 0;
		if(!jsonObj.isNull("agreenum"))
			agreenum = jsonObj.optInt("agreenum");

		int commentnum = 0;
		if(!jsonObj.isNull("fid"))
			commentnum = jsonObj.optInt("fid");

		int rePostNum = 0;
		if(!jsonObj.isNull("replynum"))
			rePostNum = jsonObj.optInt("replynum");

		int readNum = 0;
		if(!jsonObj.isNull("uid"))
			readNum = jsonObj.optInt("uid");

		int retries = 0;
		if(!jsonObj.isNull("pid"))
			retries = jsonObj.optInt("pid");

		double hotnum = 0d;
		if(!jsonObj.isNull("hotnum"))
			hotnum = jsonObj.optDouble("hotnum");

		stat = new TransferStats();
		stat.setTotal(agreenum);
		stat.setDone(commentnum);
		stat.setEta(readNum);
		stat.setRetries(retries);
		stat.setRatio(hotnum);
		stat.setSpeed(rePostNum);

		return stat;
	}

	/**
	 * Copies the forum fields into an AppInfo as strings, using empty strings for missing ones.
	 * The name field becomes desc, which getSummary appends after the source.
	 */
	public static AppInfo parseForumInfo(JSONObject jsonObj)
	{
		AppInfo aInfo = null;
		if(jsonObj == null)
			return aInfo;

		String name = "";
		if(!jsonObj.isNull("fid"))
			name = jsonObj.optString("fid");

		String version = "";
		if(!jsonObj.isNull("type"))
			version = jsonObj.optString("type");

		String url = "";
		if(!jsonObj.isNull("code"))
			url = jsonObj.optString("code");

		String desc = "";
		if(!jsonObj.isNull("name"))
			desc = jsonObj.optString("name");

		String md5 = "";
		if(!jsonObj.isNull("valid"))
			md5 = jsonObj.optString("valid");

		aInfo = new AppInfo();
		aInfo.setName(name);
		aInfo.setUrl(url);
		aInfo.setDesc(desc);
		aInfo.setVersion(version);
		aInfo.setMd5(md5);

		return aInfo;
	}

	/**
	 * Rewrites the first tag and recurses until no tag is left or nothing follows the last <end>.
	 * Text before the tag is already in final form, so startId is also the tag's offset in the
	 * returned string. For hi<begin>{"type":"br"}<end>there the result is hi, a newline, then
	 * there, with a span recorded at 2.
	 */
	public static String parseRichText(String contentString, List<UpdateInfo> spanList)
	{
		if(contentString == null || "".equals(contentString))
			return null;

		// Without a list to collect spans, null is returned just as for missing content.
		if(spanList == null)
			return null;

		String start = "<begin>";
		String end = "<end>";

		int startId = contentString.indexOf(start);
		int endId = contentString.indexOf(end);

		if(startId < 0 && endId < 0)
			return contentString;

		StringBuilder builder = new StringBuilder();

		UpdateInfo info = parseTag(contentString.substring(startId + start.length(), endId));
		if(info != null)
		{
			String text = tagToText(info);

			if(!"".equals(text))
			{
				spanList.add(info);
				// Only tags that produce text get a span. ForumPost later reads getId and getSize
				// as that span's start and end.
				info.setIdAndSize(startId, text);
			}

			//前面多余文本
			if(startId > 0)
				builder.append(contentString.substring(0, startId));

			builder.append(text);
		}

		// Whatever follows the first <end> is appended after the replacement and scanned again in
		// the next call.
		String nextStr = contentString.substring(endId + end.length());

		if(nextStr == null || "".equals(nextStr))
			return builder.toString();
		else
			contentString = builder.append(nextStr).toString();

		return parseRichText(contentString, spanList);
	}

	/**
	 * Reads type, content and action into the info's title, url and savePath, with absent keys
	 * becoming empty strings. Text that is not a JSON object gives null.
	 */
	public static UpdateInfo parseTag(String tagString)
	{
		UpdateInfo info = null;
		if(tagString == null || "".equals(tagString))
			return info;

		try
		{
			JSONObject jsonObj = new JSONObject(tagString);
			String type = "";
			if(!jsonObj.isNull("type"))
				type = jsonObj.getString("type");

			String content = "";
			if(!jsonObj.isNull("content"))
				content = jsonObj.getString("content");

			String action = "";
			if(!jsonObj.isNull("action"))
				action = jsonObj.getString("action");

			info = new UpdateInfo();
			info.setSavePath(action);
			info.setUrl(content);
			info.setTitle(type);
		}
		catch(JSONException e)
		{
			Logger.error("LgtJSONParse", "parseContentJSON JSONException():" + e.getMessage());
		}
		catch(Exception e)
		{
			Logger.error("LgtJSONParse", "parseContentJSON Exception():" + e.getMessage());
		}
		return info;
	}

	/**
	 * Gives the characters a tag occupies in the body. br gives a newline and @ gives the content
	 * prefixed with @. img and url give the content itself, and # wraps the content in two #
	 * signs. Any other type gives an empty string, so parseRichText records no span for it.
	 */
	public static String tagToText(UpdateInfo info)
	{
		String text = "";
		if(info == null)
			return text;

		String type = info.getTitle();
		if("br".equals(type))
		{
			text = "\n";
		}
		else if("@".equals(type))
		{
			text = "@" + info.getUrl();
		}
		else if("img".equals(type) || "url".equals(type))
		{
			text = info.getUrl();
		}
		else if("#".equals(type))
		{
			text = "#" + info.getUrl() + "#";
		}
		else
		{
			text = "";
		}

		return text;
	}

}
