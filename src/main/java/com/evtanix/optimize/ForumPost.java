/*
 * Holds one forum post and turns it into display text for a list. The JSON parser fills the fields
 * through the setters. The view then calls getSummary for the header, getSpannableContent for the
 * body, and buildCommentSpans before reading getCommentSpans and getDisplayType. The expanded flag
 * decides whether the body is truncated. buildCommentSpans records how many comments were
 * requested, and getDisplayType reads that count. The small image name and thumbnail URL are
 * derived on first request and cached in fields.
 */
package com.evtanix.optimize;

import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛的每条消息
 */
public class ForumPost
{
	/**
	 * 帖子的内容
	 */
	private String content;
	/**
	 * 帖子所在的论坛的id
	 */
	private int forumId;
	/**
	 * 帖子图片的url地址
	 */
	private String imageUrl;
	/**
	 * 图片的缩略图url
	 */
	private String thumbnailUrl;
	
	/**
	 * 帖子的作者id(uid)
	 */
	private int userId;
	/**
	 * 发帖的时间
	 */
	private long createTime;
	/**
	 * 回帖的id(fromid)
	 */
	private int fromId;
	/**
	 * 来源(from)
	 */
	private String from;
	/**
	 * 帖子id(pid)
	 */
	private int pid;
	/**
	 * 相关的帖子状态信息
	 */
	private TransferStats stat;
	/**
	 * 相关的论坛的信息
	 */
	private AppInfo forumInfo;

	/**
	 * 此贴的回复列表
	 */
	private List<PostComment> comments;
	/**
	 * 内容中需要加span的标签列表
	 */
	private List<UpdateInfo> contentSpans;
	
	/**
	 * 帖子图片的名称
	 */
	private String imageName;
	private String smallImageName;
	
	/**
	 * Filled only by buildCommentSpans, one entry per rendered comment. The list object is cleared
	 * and refilled rather than replaced, so a caller holding getCommentSpans sees each rebuild.
	 */
	private List<SpannableString> commentSpans = new ArrayList<SpannableString>();

	private boolean expanded = false;
	private boolean showComments = true;
	/**
	 * Holds the maxsize of the last buildCommentSpans call, even when fewer comments exist, and
	 * stays 0 until the first call.
	 */
	private int visibleCommentCount;
	
	private int displayType = 5;
	
	/**
	 * Joins the formatted time, the 来自 source when present and the forum description, each
	 * separated by three spaces. Without a source, the time is still followed by its three spaces.
	 */
	public String getSummary(){
		StringBuilder builder = new StringBuilder();
		String createTimeString = formatTime();
		builder.append(createTimeString + "   ");
		
		if(from == null || "".equals(from))
			builder.append("");
		else
			builder.append("来自" + from);
		
		if(forumInfo != null && forumInfo.getDesc()!=null)
		{
			builder.append("   ").append(forumInfo.getDesc());
		}
		
		return builder.toString();
	}
	
	
	/**
	 * createTime is in seconds, so it is scaled to milliseconds. When the month-day part matches
	 * the current one, it is replaced by 今天, so the result reads 今天 plus HH:mm. Any other shape of
	 * formatted string yields the empty result.
	 */
	private String formatTime(){
		String result = "";
		String createDate = DateUtil.format(createTime*1000, "MM-dd HH:mm");
		String nowDate = DateUtil.format(System.currentTimeMillis(),"MM-dd HH:mm");
		if(createDate != null && nowDate != null){
			String [] createStrings = createDate.split(" ");
			String [] nowStrings = nowDate.split(" ");
			if(createStrings.length == nowStrings.length && createStrings.length == 2){
				String createDateString = createStrings[0];
				String nowDateString = nowStrings[0];
				if(createDateString.equals(nowDateString)){
					createDate = "今天"+createStrings[1];
				}
				return createDate;
			}
		}
		
		return result;
	}
	
	/**
	 * A body over 100 characters that is not expanded becomes its first 100 characters plus ...,
	 * so a 150-character body shows 103 characters. Otherwise the stored content is returned,
	 * which may be null.
	 */
	public String getDisplayContent(){
		String result = "";
		if(isContentLong() && !expanded){
			result = content.substring(0, 100).concat("...");
		}else{
			result = content;
		}
		return result;
	}
	
	/**
	 * 判断内容是否太长
	 * @return
	 */
	public boolean isContentLong(){
		if(content != null && content.length() > 100){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否已经展开
	 * @return
	 */
	public boolean isExpanded(){
		return expanded;
	}
	
	/**
	 * 返回最后一条评论的id
	 * @return
	 */
	public int getLastCommentId(){
		// Uses the last element in stored order, or 0 when there are no comments.
		int result = 0;
		if(comments != null && comments.size() > 0){
			result = comments.get(comments.size() -1).commentId;
		}
		return result;
	}
	
	/**
	 * 增加评论
	 * 
	 * @param comments 要追加的评论
	 */
	public void addComments(List<PostComment> comments)
	{
		if(comments == null)
			return;
		// The first non-null list is adopted by reference, so later additions here also change the
		// caller's list. Null input is ignored.
		if(this.comments == null)
			this.comments = comments;
		else
		{
			this.comments.addAll(comments);
		}
	}
	
	public void clearComments(){
		if(comments != null){
			comments.clear();
		}
	}

	/**
	 * 返回小图片的名称
	 */
	public String getSmallImageName()
	{
		// Inserts _small before the first dot, so a.jpg becomes a_small.jpg and a.b.jpg becomes
		// a_small.b.jpg. Without a dot the name stays null. A computed value is cached and ignores
		// later imageName changes.
		if(smallImageName==null&&imageName!=null&&!"".equals(imageName))
		{
			int index=imageName.indexOf(".");
			if(index!=-1)
			{
				 smallImageName=imageName.substring(0,index).concat("_small").concat(imageName.substring(index));
			}
		}
		return smallImageName;
	}
	
	/**
	 * 返回缩略图的url
	 * @return
	 */
	public String getThumbnailUrl(){
		// Keeps imageUrl up to its last slash and appends the small image name, so dir/a.jpg gives
		// dir/a_small.jpg. Returns null without an image URL, or when no small name can be
		// derived.
		if(imageUrl != null && !"".equals(imageUrl)){
			if(thumbnailUrl == null){
				int index = imageUrl.lastIndexOf("/");
				if(index != -1 && index+1<=imageUrl.length())
				{
					smallImageName=getSmallImageName();
					if(smallImageName!=null)
					thumbnailUrl=imageUrl.substring(0, index+1).concat(smallImageName);
				}
			}
		}else{
			return null;
		}
		return thumbnailUrl;
	}
	
	
	public int getAgreeNum(){
		// Reads the same stat value that setReplyNum writes, and 0 when there is no stat.
		return stat != null ? stat.getSpeed():0;
	}
	
	public void setReplyNum(int replyNum){
		if(stat != null)
			stat.setSpeed(replyNum);
	}
	
	public int getCommentCount(){
		return comments != null ? comments.size() : 0 ;
	}

	/**
	 * For stored type 7 the result depends on agrees and shown comments. At most 4 agrees gives 0.
	 * Shown comments at least the agree count gives 2. Exactly 4 shown gives 3, else 1. With 6
	 * agrees, buildCommentSpans(4) leads to 3 and buildCommentSpans(10) leads to 2.
	 */
	public int getDisplayType(){
		// 7 表示根据赞数与可见评论数自动决定展示方式
		if(displayType != 7){
			return displayType;
		}
		int agree = getAgreeNum();
		if(agree <= 4){
			return 0;
		}
		if(visibleCommentCount >= agree){
			return 2;
		}
		if(visibleCommentCount == 4){
			return 3;
		}
		return 1;
	}
	
	public SpannableString getSpannableContent(){

		SpannableString result = null;
		String content = getDisplayContent();
		if(content != null){
			result = new SpannableString(content);
			// Spans are applied in list order, and the first invalid range ends the loop, dropping
			// every later span too. Offsets come from the full text, so a truncated 103-character
			// body rejects any span ending past 103.
			if(contentSpans != null){
				int contentLength = result.length();
				for(UpdateInfo info : contentSpans){
					int start = info.getId();
					int end = info.getSize();
					if(start < 0 || end < 0 || end < start
							|| end > contentLength){
						Logger.info("Post", "generateContent():start=" + start + ", end=" + end +",action=" + info.getSavePath()+", type=" + info.getTitle());
						break;
					}
					// Tags with no type or of type url get no span. Other types wrap their text in
					// a LinkSpan carrying the type and the tag content.
					if(info.getTitle() == null || info.getTitle().equalsIgnoreCase("url")){
						continue;
					}
					LinkSpan span = new LinkSpan(info.getTitle(),info.getUrl());
					result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		else{
			result = SpannableString.valueOf("");
		}
		
		return result;
	}
	
	/**
	 * 生成最多 maxsize 条评论的展示文本
	 */
	public void buildCommentSpans(int maxsize)
	{
		// Clearing first makes repeated calls rebuild rather than append. The count is recorded
		// before the empty-list return, so getDisplayType sees it either way.
		commentSpans.clear();
		visibleCommentCount = maxsize;
		if(comments == null || comments.size() <= 0)
			return;

		StringBuilder builder = new StringBuilder();
		SpannableString cSpan = null;
		int length = comments.size();
		Logger.info("Post", "generateComment():visibleComment=" + visibleCommentCount+", size=" + length);
		// Only the first maxsize comments, in stored order, are rendered.
		if(length > visibleCommentCount){
			length = visibleCommentCount;
		}
		for(int i = 0; i < length; i++)
		{
			PostComment comment = comments.get(i);
			String postName = "";
			String replyContent = comment.getContent();

			int replyTo = comment.getReplyId();
			// A missing nickname falls back to the numeric author id as text. The reply target
			// below uses the same fallback.
			postName = comment.getAuthorName();
			if(postName == null)
				postName = "" + comment.getAuthorId();
			if(postName == null)
				continue;

			//生成回复内容
			if(replyTo == 0)
			{
				//发帖人
				builder.append(postName).append(" : ").append(replyContent);
				cSpan = new SpannableString(builder.toString());
				cSpan.setSpan(new LinkSpan(), 0, postName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
			{
				String replyToName = comment.getTargetName();
				if(replyToName == null)
					replyToName = "" + comment.getTargetUserId();
				if(replyToName == null)
					continue;

				builder.append(postName).append(" 回复 ").append(replyToName).append(" : ").append(replyContent);
				cSpan = new SpannableString(builder.toString());
				cSpan.setSpan(new LinkSpan(), 0, postName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The target name begins after the author name and the four characters space, 回复,
				// space. So with author ab it covers 6 up to 6 plus the target's length.
				cSpan.setSpan(new LinkSpan(), postName.length() + 4, postName.length() + 4 + replyToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The builder is shared across comments, so it is emptied once each line has been
			// copied into its SpannableString.
			builder.setLength(0);
			commentSpans.add(cSpan);
		}

		
	}

	public void setExpanded(boolean expanded){
		this.expanded = expanded;
	}
	
	
	
	public void setForumId(int forumId)
	{
		this.forumId = forumId;
	}


	public void setContent(String content)
	{
		this.content = content;
	}


	public String getImageUrl()
	{
		return imageUrl;
	}


	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}


	public int getUserId()
	{
		return userId;
	}


	public void setUserId(int userId)
	{
		this.userId = userId;
	}


	public long getCreateTime()
	{
		return createTime;
	}


	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}


	public void setFromId(int fromId)
	{
		this.fromId = fromId;
	}


	public void setFrom(String from)
	{
		this.from = from;
	}


	public int getPid()
	{
		return pid;
	}


	public void setPid(int pid)
	{
		this.pid = pid;
	}


	public void setStat(TransferStats stat)
	{
		this.stat = stat;
	}


	public List<PostComment> getComments()
	{
		return comments;
	}


	public void setContentSpans(List<UpdateInfo> contentSpans)
	{
		this.contentSpans = contentSpans;
	}


	public String getImageName()
	{
		return imageName;
	}


	public void setImageName(String imageName)
	{
		this.imageName = imageName;
	}

	public boolean isShowComments()
	{
		return showComments;
	}

	public void setShowComments(boolean showComments)
	{
		this.showComments = showComments;
	}

	public int getVisibleCommentCount() {
		return visibleCommentCount;
	}

	public void setDisplayType(int type){
		this.displayType = type;
	}


	public List<SpannableString> getCommentSpans() {
		return commentSpans;
	}


	public void setForumInfo(AppInfo forumInfo) {
		this.forumInfo = forumInfo;
	}

}
