/*
 * Holds one page of parsed posts plus a map from user id to profile. PostJsonParser fills the map
 * and then reads it to name comment authors. postCount is a snapshot of the list size taken when
 * the list is set.
 */
package com.evtanix.optimize;

import android.util.Log;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;

public class PostListModel {
	  private List<ForumPost> postList;
	  private SparseArray userInfos;
	  private int postCount;
	  private int errorCode;
	  public int getCount(){
		  return postCount;
	  }
	/**
	 * Linear scan returning the first post with a matching pid, or null.
	 */
	public ForumPost findPostByPid(int pid){
		  if(postList != null) {
			  Iterator<ForumPost> it = postList.iterator();
			  while(it.hasNext()) {
				  ForumPost post = it.next();
				  if(post.getPid() == pid)
					  return post;
			  }
		  }	
		  return null;
	  }
	  public ForumPost getPost(int postion){
		  // postCount changes only in setPostList and clearAll. Items added to or removed from the list
		  // afterwards are not reflected in this bound.
		  if(postList != null && postion >= 0 && postion < this.postCount)
			  return postList.get(postion);
		return null;
	  }
	  /**
	   * A null list leaves the previous postCount in place.
	   */
	  public void setPostList(List<ForumPost> postList){
		this.postList = postList;
		if(postList != null)
			this.postCount = postList.size();
	  }
	  public String getNickName(int uid){
		  if(userInfos != null)
		  {
			  NoticeItem item=(NoticeItem)userInfos.get(uid);
			  if(item!=null)
			  return item.getSummary();
		  }
		  return null;
	  }
	  
	  public NoticeItem getUserInfo(int uid){
		  if(userInfos != null)
			  return (NoticeItem)userInfos.get(uid);
		  return null;
	  }
	  
	  /**
	   * The first map is adopted by reference. Later maps are merged entry by entry, replacing
	   * profiles that share an id.
	   */
	  public void addUserInfos2(SparseArray userInfo){
		  if(userInfo != null)
			  if(userInfos == null){
				  userInfos = userInfo;
			  }else{
				 int size = userInfo.size();
				for (int i = 0; i < size; i++) {
					Object object = userInfo.valueAt(i);
					NoticeItem noticeItem = (NoticeItem) object;
					if(noticeItem != null){
						userInfos.put(noticeItem.getId(), noticeItem);
						Log.i("LgtDataModel", "addUserInfos():userid=" + noticeItem.getId()+", nickname=" + noticeItem.getSummary());
					}
					else{
						Log.i("LgtDataModel", "addUserInfos():userinfo is null,add failed!");
					}
				}
			  }
	  }
	  
	  /**
	   * Empties the existing list in place, so a caller holding getPosts sees it emptied too.
	   */
	  public void clearAll(){
		  if(postList != null)
			  postList.clear();
		  postCount = 0;
		  if(userInfos != null)
			  userInfos.clear();
	  }
	  
	  public void setErrorCode(int errorCode)
	  {
		  this.errorCode = errorCode;
	  }
	  
	  public List<ForumPost> getPosts(){
		  return this.postList;
	  }
}
