/*
 * List adapter that renders each forum post in the activity's comment data into a recycled
 * PostView: author, text, expand toggle, thumbnail, avatar and comment area. Images come from
 * BitmapCacheManager, which receives an ImageRequest carrying the activity's handler so a later
 * download can notify it. When a post has likes but no comment spans and its display type is 5,
 * the adapter switches the type to 4 and sends message 8 to the activity's worker handler to load
 * its comments. Comment views report back through onCommentLoadFinished, which scrolls the list
 * and refreshes it.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.lgt.LgtActivity;
import com.evtanix.android.lgt.PostView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.List;

public class PostListAdapter extends BaseAdapter implements CommentLoadFinishedListener {
    final LgtActivity activity;

    public PostListAdapter(LgtActivity activity, LgtMessageHandler messageHandler) {
        this(activity);
    }

    private PostListAdapter(LgtActivity lgtActivity) {
        activity = lgtActivity;
    }

    @Override
    public int getCount() {
        // The list shows zero rows until the activity has comment data.
        return LgtActivity.getCommentData(activity) == null ? 0 : LgtActivity.getCommentData(activity).getCount();
    }

    @Override
    public Object getItem(int position) {
        return LgtActivity.getCommentData(activity) == null ? null : LgtActivity.getCommentData(activity).getPost(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself as disabled, so the list does not treat whole rows as clickable
        // items.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Visibility for the post image: 0 is View.VISIBLE, changed below to 8 (View.GONE) when
        // the post has no thumbnail URL.
        int singleImgVisibility = 0;
        PostView postView;
        // Only freshly inflated views are given this adapter as their listener; recycled views
        // already have it from their first inflation.
        if (convertView == null) {
            PostView inflatedView = (PostView) LayoutInflater.from(activity).inflate(R.layout.view_lgt_list_item, null);
            inflatedView.getCommentView().setCommentLoadFinishedListener(this);
            postView = inflatedView;
        } else {
            postView = (PostView) convertView;
        }
        // With no data, or no post at this position, the view is returned unchanged, so a recycled
        // view can still show an earlier post.
        if (LgtActivity.getCommentData(activity) != null) {
            ForumPost forumPost = LgtActivity.getCommentData(activity).getPost(position);
            if (forumPost != null) {
                postView.setPost(forumPost);
                postView.getUsername().setText(LgtActivity.getCommentData(activity).getNickName(forumPost.getUserId()));
                postView.getContentView().setText(forumPost.getSpannableContent());
                postView.getTimeandfrom().setText(forumPost.getSummary());
                // Long posts show a toggle labelled 收起 (collapse) when expanded and 全文 (full text)
                // otherwise. INVISIBLE rather than GONE keeps the toggle's space in the layout.
                if (forumPost.isContentLong()) {
                    postView.getExpandorcloseView().setVisibility(View.VISIBLE);
                    if (forumPost.isExpanded()) {
                        postView.getExpandorcloseView().setText("收起");
                    } else {
                        postView.getExpandorcloseView().setText("全文");
                    }
                } else {
                    postView.getExpandorcloseView().setVisibility(View.INVISIBLE);
                }
                String imgUrl = forumPost.getThumbnailUrl();
                String imgName = forumPost.getSmallImageName();
                if (imgUrl == null || "".equals(imgUrl)) {
                    singleImgVisibility = 8;
                } else {
                    // A large-image request with what code 2, cached under imageDir plus the
                    // post's small-image name. A null result clears the image so a recycled row
                    // does not keep an old picture.
                    Bitmap bitmap = loadBitmap(LgtActivity.getHandler(activity), 2, LgtCachePaths.imageDir + imgName, imgUrl, true);
                    if (bitmap != null) {
                        postView.getPostImg().setImageBitmap(bitmap);
                    } else {
                        postView.getPostImg().setImageDrawable(null);
                    }
                }
                // This is set after both branches, so the image view is visible whenever a
                // thumbnail URL exists, even before its bitmap arrives.
                postView.getPostImg().setVisibility(singleImgVisibility);
                // Without author info, the head image is left unchanged.
                NoticeItem authorInfo = LgtActivity.getCommentData(activity).getUserInfo(forumPost.getUserId());
                if (authorInfo != null) {
                    String iconUrl = authorInfo.getIcon();
                    // Avatar request with what code 1; the icon URL serves as both cache key and
                    // download URL, with cacheToFile false.
                    Bitmap headImg = loadBitmap(LgtActivity.getHandler(activity), 1, iconUrl, iconUrl, false);
                    if (headImg != null) {
                        postView.getHeadImg().setImageBitmap(headImg);
                    } else {
                        postView.getHeadImg().setImageResource(R.drawable.default_user_head);
                    }
                }
                // The data model and row position are given to the comment view so its click
                // listeners can look up this post.
                postView.getCommentView().setDataModel(LgtActivity.getCommentData(activity));
                postView.getCommentView().setPosition(position);
                // all loaded comments while shown in full, the first 4 once collapsed (收起)
                forumPost.buildCommentSpans(forumPost.isShowComments() ? forumPost.getCommentCount() : 4);
                List commentSpans = forumPost.getCommentSpans();
                int displayType = forumPost.getDisplayType();
                boolean isCommentVisible = true;
                // With no comment spans, the comment area stays visible if the post has likes and
                // is hidden if it has none. Switching the type from 5 to 4 before sending message
                // 8 means the load is requested once, not on every getView.
                if (commentSpans.size() <= 0) {
                    if (forumPost.getAgreeNum() > 0) {
                        if (LgtActivity.getThreadHandler(activity) != null && displayType == 5) {
                            forumPost.setDisplayType(4);
                            Message message = Message.obtain();
                            message.what = 8;
                            message.arg1 = forumPost.getPid();
                            LgtActivity.getThreadHandler(activity).sendMessage(message);
                        }
                    } else {
                        isCommentVisible = false;
                    }
                }
                // displayType was read before the switch to 4, so this pass still shows type 5.
                postView.getCommentView().showComments(commentSpans, displayType, isCommentVisible);
            }
        }
        return postView;
    }

    @Override
    public void onCommentLoadFinished(int position) {
        // Scrolls only for a real position that is not the last row, and only on API 8 or later,
        // where smoothScrollToPosition exists. The list is refreshed in every case.
        if (!(position == -1 || position == getCount() - 1 || Build.VERSION.SDK_INT < 8)) {
            activity.getListView().smoothScrollToPosition(position);
        }
        notifyDataSetChanged();
    }

    private Bitmap loadBitmap(Handler handler, int what, String localUrl, String requestUrl, boolean isLargeImg) {
        // Returns null without requesting anything when the handler or either URL is null or
        // empty.
        if (handler == null || localUrl == null || "".equals(localUrl) || requestUrl == null || "".equals(requestUrl)) {
            return null;
        }
        return BitmapCacheManager.getInstance().loadBitmap(activity.getBaseContext(), 2, localUrl, buildImageRequest(handler, what, requestUrl, isLargeImg));
    }

    /**
     * Packs the handler, message code, URL and file-caching flag that the cache manager uses to
     * report a finished download.
     */
    private ImageRequest buildImageRequest(Handler handler, int what, String requestUrl, boolean isLargeImg) {
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.handler = handler;
        imageRequest.what = what;
        imageRequest.url = requestUrl;
        imageRequest.cacheToFile = isLargeImg;
        return imageRequest;
    }
}
