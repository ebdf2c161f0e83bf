/*
 * Click handler that sends empty message code 4 to the comment view's message handler, leaving the
 * refresh work to that handler.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.lgt.CommentView;

public class RefreshClickListener implements View.OnClickListener {
    final CommentView commentView;

    public RefreshClickListener(CommentView view) {
        commentView = view;
    }

    @Override
    public void onClick(View v) {
        CommentView.getMessageHandler(commentView).sendEmptyMessage(4);
    }
}
