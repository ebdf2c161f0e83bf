package com.evtanix.optimize;

import java.util.List;

/**
 * 对帖子的回复
 */
public class PostComment
{

	/**
	 * 回复的作者id(aid)
	 */
	private int authorId;
	/**
	 * 被回复的people id(tid)
	 */
	private int targetUserId;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 回复的创建时间
	 */
	private long createTime;
	/**
	 * 回复是哪个帖子(pid)的id
	 */
	private int postId;
	/**
	 * 回复给哪个回复的id(rid)
	 */
	private int replyId;
	/**
	 * 回复的有效标志(valid)
	 */
	private int valid;
	/**
	 * 回复的id(cid)
	 */
	int commentId;
	/**
	 * 作者的名字
	 */
	private String authorName;
	/**
	 * 回复的对象的名字
	 */
	private String targetName;
	
	/**
	 * 内容中需要加span的标签列表
	 */
	private List<UpdateInfo> contentSpans ;

	
	
	/**
	 * commentId is package-visible and ForumPost reads it directly, so renaming it affects
	 * getLastCommentId.
	 */
	public void setCommentId(int cid)
	{
		this.commentId = cid;
	}
	
	
	/**
	 * @return the authorId
	 */
	public int getAuthorId()
	{
		return authorId;
	}


	/**
	 * @param authorId the authorId to set
	 */
	public void setAuthorId(int authorId)
	{
		this.authorId = authorId;
	}


	/**
	 * @return the targetUserId
	 */
	public int getTargetUserId()
	{
		return targetUserId;
	}


	/**
	 * @param targetUserId the targetUserId to set
	 */
	public void setTargetUserId(int targetUserId)
	{
		// Holds 0 when "tid" is absent. Name lookup then uses id 0.
		this.targetUserId = targetUserId;
	}


	/**
	 * @return the content
	 */
	public String getContent()
	{
		return content;
	}

	/**
	 * @param targetName the targetName to set
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	
	
	/**
	 * @param content the content to set
	 */
	public void setContent(String content)
	{
		this.content = content;
	}


	/**
	 * @return the createTime
	 */
	public long getCreateTime()
	{
		return createTime;
	}


	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}


	/**
	 * @param postId the postId to set
	 */
	public void setPostId(int postId)
	{
		this.postId = postId;
	}


	/**
	 * @return the replyId
	 */
	public int getReplyId()
	{
		// 0 means a direct reply to the post. buildCommentSpans then shows only the author,
		// without a target.
		return replyId;
	}


	/**
	 * @param replyId the replyId to set
	 */
	public void setReplyId(int replyId)
	{
		this.replyId = replyId;
	}


	/**
	 * @param valid the valid to set
	 */
	public void setValid(int valid)
	{
		this.valid = valid;
	}

	/**
	 * @param contentSpans the contentSpans to set
	 */
	public void setContentSpans(List<UpdateInfo> contentSpans)
	{
		this.contentSpans = contentSpans;
	}


	/**
	 * @return the authorName
	 */
	public String getAuthorName()
	{
		return authorName;
	}


	/**
	 * @param authorName the authorName to set
	 */
	public void setAuthorName(String authorName)
	{
		// Set by the parser from the user map, and null when the author's id was not in it.
		this.authorName = authorName;
	}


	/**
	 * @return the targetName
	 */
	public String getTargetName()
	{
		// Null when the target id was not in the user map. The display then shows the numeric id
		// instead.
		return targetName;
	}

}
