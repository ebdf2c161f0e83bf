/*
 * Click handler that finds the post at the comment view's current position. If the post's comments
 * are hidden, it sends message code 5 to the view's handler; otherwise it requests the next 20
 * comments after the post's last loaded comment.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.lgt.CommentView;

public class CommentLoadClickListener implements View.OnClickListener {
    final CommentView commentView;

    public CommentLoadClickListener(CommentView view) {
        commentView = view;
    }

    @Override
    public void onClick(View v) {
        ForumPost forumPost = CommentView.getCommentAt(commentView, CommentView.getPosition(commentView));
        if (forumPost != null) {
            if (!forumPost.isShowComments()) {
                CommentView.getMessageHandler(commentView).sendEmptyMessage(5);
            } else {
                commentView.requestMoreComments(forumPost.getPid(), forumPost.getLastCommentId(), 20);
            }
        }
    }
}
