/*
 * Binds the child views of one inflated forum post row and handles taps on two of them. After
 * inflation, onFinishInflate finds the children by id and registers this view as the click
 * listener for the post image and the expand/collapse label. Both click paths read the ForumPost
 * stored through setPost, so taps do nothing until a post is set. Tapping the label flips the
 * post's expanded flag and redraws its text. Tapping the image opens ShowBigImgActivity with the
 * remote URL and two cache file paths.
 */
package com.evtanix.android.lgt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ForumPost;
import com.evtanix.optimize.LgtCachePaths;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 每个单独的贴子
 */
public class PostView extends RelativeLayout implements View.OnClickListener
{

    public PostView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PostView(Context context)
    {
        super(context);
    }

    /**
     * Post shown by this row. setPost only stores it and refreshes no child view.
     */
    private ForumPost post;

    // 头像
    private ImageView headImg;
    // 用户名
    private TextView userName;
    // 发帖内容
    private TextView contentView;
    // 图片
    private ImageView postImg;
    // 展开/收起全文
    private TextView expandOrCloseView;
    // 时间和来自
    private TextView timeAndFrom;

    private CommentView commentView;

    /**
     * The children exist only once inflation finishes, so the lookups happen here rather than in
     * the constructors. The layout must contain every id, because a missing post image or label
     * would make setOnClickListener throw on null.
     */
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        headImg = (ImageView) findViewById(R.id.headportrait);
        userName = (TextView) findViewById(R.id.username);
        contentView = (TextView) findViewById(R.id.content);
        postImg = (ImageView) findViewById(R.id.postimage);
        expandOrCloseView = (TextView) findViewById(R.id.closeorexpand);
        timeAndFrom = (TextView) findViewById(R.id.timeandrfrom);
        commentView = (CommentView) findViewById(R.id.commentview);

        postImg.setOnClickListener(this);
        expandOrCloseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == expandOrCloseView)
        {
            if (post != null)
            {
                boolean isExpand = false;
                // The current label decides the new state. Exactly "全文" switches to expanded and
                // shows "收起"; any other text collapses and restores "全文".
                if (expandOrCloseView.getText().equals("全文"))
                {
                    expandOrCloseView.setText("收起");
                    isExpand = true;
                }
                else
                {
                    expandOrCloseView.setText("全文");
                    isExpand = false;
                }
                // The expanded flag is stored on the post before its content is re-read and shown,
                // so the post holds the state the label now reflects.
                post.setExpanded(isExpand);
                contentView.setText(post.getSpannableContent());
            }
        }
        else if (v == postImg)
        {
            if (post != null)
            {
                String imageUrl = post.getImageUrl();
                String imageName = post.getImageName();
                String smallimageName = post.getSmallImageName();
                // These extras are the three keys that ShowBigImgActivity.loadImageFromIntent
                // reads. Both paths are built by plain concatenation, so imageDir must already end
                // with a path separator.
                Intent intent = new Intent(this.getContext(),
                        ShowBigImgActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imgUrl", imageUrl);
                intent.putExtra("imgPath", LgtCachePaths.imageDir + imageName);
                intent.putExtra("smallImgPath", LgtCachePaths.imageDir
                        + smallimageName);
                // The zoom-up transition is applied right after startActivity so it covers this
                // launch. The cast requires the view to live in an Activity context, or a
                // ClassCastException is thrown.
                this.getContext().startActivity(intent);
                ((Activity) this.getContext()).overridePendingTransition(
                        R.anim.scale_zoom_up, 0);
            }
        }
    }

    public ForumPost getPost()
    {
        return post;
    }

    public void setPost(ForumPost post)
    {
        this.post = post;
    }

    public ImageView getHeadImg()
    {
        return headImg;
    }

    public void setHeadImg(ImageView headImg)
    {
        this.headImg = headImg;
    }

    public TextView getUsername()
    {
        return userName;
    }

    public void setUsername(TextView username)
    {
        this.userName = username;
    }

    public TextView getContentView()
    {
        return contentView;
    }

    public void setContentView(TextView content)
    {
        this.contentView = content;
    }

    public ImageView getPostImg()
    {
        return postImg;
    }

    public void setPostImg(ImageView postImg)
    {
        this.postImg = postImg;
    }

    public TextView getExpandorcloseView()
    {
        return expandOrCloseView;
    }

    public void setExpandorcloseView(TextView expandorclose)
    {
        this.expandOrCloseView = expandorclose;
    }

    public TextView getTimeandfrom()
    {
        return timeAndFrom;
    }

    public void setTimeandfrom(TextView timeandfrom)
    {
        this.timeAndFrom = timeandfrom;
    }

    public CommentView getCommentView()
    {
        return commentView;
    }

    public void setCommentView(CommentView commentView)
    {
        this.commentView = commentView;
    }

}
