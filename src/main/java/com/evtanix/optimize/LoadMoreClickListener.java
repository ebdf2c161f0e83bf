/*
 * Click handler that requests the next 20 comments after the last loaded one for the post at the
 * comment view's position. Unlike CommentLoadClickListener, it does not first check whether the
 * post's comments are shown.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.lgt.CommentView;

public class LoadMoreClickListener implements View.OnClickListener {
    final CommentView commentView;

    public LoadMoreClickListener(CommentView view) {
        commentView = view;
    }

    @Override
    public void onClick(View view) {
        ForumPost forumPost = CommentView.getCommentAt(commentView, CommentView.getPosition(commentView));
        if (forumPost != null) {
            commentView.requestMoreComments(forumPost.getPid(), forumPost.getLastCommentId(), 20);
        }
    }
}
