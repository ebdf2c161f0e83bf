/*
 * Checks whether a tapped news item may be opened and, if so, asks AppContext to open it. Free
 * forums pass straight through. Otherwise the user must be logged in and the item's forum id must
 * appear among the product ids in UserInfoManager's product info. If a check fails, the owner is
 * told to handle login, purchase or no permission instead.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * 新闻栏目条目效验并跳转
 */
public class FirstPageNewsClickListener implements AdapterView.OnItemClickListener {
    final FirstPageXiNan owner;
    
    public FirstPageNewsClickListener(FirstPageXiNan owner) {
        this.owner = owner;
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        NewsInfo2 item = (NewsInfo2) adapter.getItem(position);

        String newsId = item.getForumId();
        // Items without a forum id are ignored entirely, with no request and no prompt.
        if (newsId != null) {
            // A free forum skips every check and goes straight to the request below.
            if (owner.isFreeForum(newsId)) {

            } else {
                UserInfo user = UserInfoManager.getInstance().getUser();
                ConfigInfo productInfo = UserInfoManager.getInstance().getProductInfo();
                if (null == user) {
                    FirstPageXiNan.toLogin(this.owner);
                    return;
                } else {
                    // Missing product info or a missing id array sends the user to
                    // purchaseProducts rather than showNoPermission.
                    if (null == productInfo || null == productInfo.getProductIds()) {
                        FirstPageXiNan.purchaseProducts(owner);
                        return;
                    }
                    String[] terms = null;
                    if (productInfo.getProductIds() != null) {
                        terms = productInfo.getProductIds();
                    } else {
                        terms = new String[] {};
                    }
                    boolean matched = false;
                    // Uses an exact string match: with ids {"A","B"}, forum id "B" passes, while
                    // forum id "C" leads to showNoPermission.
                    for (String term : terms) {
                        if (term.equals(newsId)) {
                            matched = true;
                            break;
                        }
                    }

                    if (!matched) {
                        FirstPageXiNan.showNoPermission(owner);
                        return;
                    }
                }

            }
            // Dispatches request 5023 with the whole NewsInfo2 item wrapped in a RuntimeParam
            // built from 12.
            RequestMessage requestPacket = new RequestMessage(1, 5023);
            RuntimeParam param = new RuntimeParam(12, item);
            requestPacket.setParam(param);
            AppContext.dispatchEvent(requestPacket);
        }
    }
}
