/*
 * Callback fired when comments finish loading; PostListAdapter treats the int as a list position.
 */
package com.evtanix.optimize;

public interface CommentLoadFinishedListener {
    void onCommentLoadFinished(int i);
}
