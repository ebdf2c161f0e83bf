/*
 * Runnable that fetches comment content from a URL on a worker thread and posts it to the comment
 * view's handler. Before fetching, it schedules a timeout message for this position 10 seconds
 * ahead. The loaded text then follows as message code 3, with the position in arg1; both messages
 * carry 114 in arg2.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.lgt.CommentView;

public class CommentLoadTask implements Runnable {
    final String content;
    final CommentView commentView;
    final int position;

    public CommentLoadTask(CommentView view, int itemPosition, String url) {
        commentView = view;
        position = itemPosition;
        content = url;
    }

    @Override
    public void run() {
        Message timeoutMsg = Message.obtain();
        // The what code is -1 minus the position, e.g. position 7 gives -8, matching
        // CommentView.removeTimeoutMessage.
        timeoutMsg.what = -1 - position;
        timeoutMsg.arg1 = position;
        timeoutMsg.arg2 = 114;
        // This is scheduled before the blocking fetch, so the timeout still runs while the fetch
        // is waiting on the network.
        CommentView.getMessageHandler(commentView).sendMessageDelayed(timeoutMsg, 10000);
        String html = NetworkManager.getJsonStringFromUrl(content, 10000);
        Message commentLoadedMsg = Message.obtain();
        commentLoadedMsg.what = 3;
        commentLoadedMsg.obj = html;
        commentLoadedMsg.arg1 = position;
        commentLoadedMsg.arg2 = 114;
        CommentView.getMessageHandler(commentView).sendMessage(commentLoadedMsg);
    }
}
