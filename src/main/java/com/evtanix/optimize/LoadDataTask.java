/*
 * Loads one page of forum news for an XNJDZList in the background. It resets paging on a
 * pull-refresh, builds request parameters with the page number and the user's zip code, fetches
 * the JSON, appends the parsed items and advances paging. UI changes are posted to the list's
 * handler: RefreshCompleteTask on success, or the empty view on any exception.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.XNJDZList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoadDataTask implements Runnable {

    final XNJDZList list;

    private LoadDataTask(XNJDZList jdzList) {
        this.list = jdzList;

    }

    /**
     * The handler argument is not kept; all posting goes through the list's own handler.
     */
    public LoadDataTask(XNJDZList jdzList, XNJDZListHandler handler) {
        this(jdzList);
    }

    @Override
    public void run() {
        XNJDZList.stopRefreshTask(this.list);
        XNJDZList.startRefreshTask(this.list);
        try {
            // A pull-refresh restarts from page 1 with an empty list, and the flag is cleared so
            // that later loads append.
            if (XNJDZList.isRefreshing(this.list)) {
                XNJDZList.setPageNumber(this.list, 1);
                XNJDZList.getDataList(this.list).clear();
                XNJDZList.setRefreshing(this.list, false);
            }

            final View emptyView = XNJDZList.getEmptyView(this.list);
            // Hides the empty view on the handler's thread before the request goes out.
            XNJDZList.getHandler(this.list).post(new Runnable() {
                @Override
                public void run() {
                    if (emptyView.isShown()) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
            XNJDZList.getForumRequest(this.list).setPageNo(
                    String.valueOf(XNJDZList.getPageNumber(list)));
            ArrayList<BasicNameValuePair> paramList = XNJDZList.getForumRequest(
                    this.list).buildRequestParams();
            UserInfo userInfo = UserInfoManager.getInstance().getUser();
            // dictsale carries the zip code only when UserInfoManager has a user.
            if (userInfo != null) {
                paramList.add(new BasicNameValuePair("dictsale", userInfo
                        .getZipCode()));
            }
            Logger.debug(
                    "XNJDZList",
                    "requestURl="
                            + XNJDZList.getRequestForumId(this.list)
                            + XNJDZList.getPageNumber(this.list));
            String json = HttpClientUtil.getString(ExceptionHandler.requestUrl, paramList,
                    1);
            // The JSON is parsed twice: once for the result string holding the items and once for
            // totalCount.
            String resultJson = (String) JsonParser.parseObject(json).get("result");
            JSONObject root;
            root = new JSONObject(json);
            this.list.totalcount = root.getInt("totalCount");
            List<NewsInfo2> newList = NewsInfo2
                    .parseNewsList(resultJson);
            // The page count holds this batch's size, not a running total; it is compared with 20
            // below.
            XNJDZList.setPageCount(this.list, newList.size());
            if (XNJDZList.getDataList(this.list) == null) {
                XNJDZList.setDataList(this.list, new ArrayList<NewsInfo2>());
            }

            // The page number advances while totalCount exceeds it; for example, totalCount 45 on
            // page 1 makes the next request ask for page 2.
            if (this.list.totalcount > XNJDZList.getPageNumber(this.list)) {
                XNJDZList.incrementPageNumber(this.list);
            }

            if ((newList != null) && (newList.size() > 0)) {
                XNJDZList.setLoadFinished(this.list, true);
                XNJDZList.getDataList(this.list).addAll(newList);
            }
            // Further loading is switched off when the batch has fewer than 20 items or the data
            // already holds totalCount items, for example 12 items returned or 45 of 45 loaded.
            if ((XNJDZList.getPageCount(this.list) < 20)
                    || XNJDZList.getDataList(this.list).size() >= this.list.totalcount) {
                XNJDZList.setRefreshFlag(this.list, false);
            }
            XNJDZList.stopRefreshTask(this.list);
            XNJDZList.getHandler(this.list).post(new RefreshCompleteTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            // This view change is posted to the UI thread.
            final View emptyView = XNJDZList.getEmptyView(this.list);
            XNJDZList.getHandler(this.list).post(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
        }

    }
}
