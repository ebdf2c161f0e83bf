/*
 * Loads an article in the background. The dialog's bundled asset is tried first, and only when
 * that stream is null is an HTTP connection opened to the dialog's query URL. Either stream is
 * read as UTF-8 and handed to the dialog's parser.
 */
package com.evtanix.optimize;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.evtanix.android.component.TejiDescriptionDialog;

/**
 * 后台加载特色功能说明：先读安装包里的 article/<组>/index.html，没有时按查询地址取；
 * 解析完由说明框通知界面刷新。
 */
public class ArticleLoader implements Runnable {

	final TejiDescriptionDialog dialog;
	final int articleGroup;

	public ArticleLoader(TejiDescriptionDialog dialog, int articleGroup) {
		this.dialog = dialog;
		this.articleGroup = articleGroup;
	}

	public void run() {
		InputStream in = TejiDescriptionDialog.openArticleAsset(dialog, TejiDescriptionDialog.getArticlePath(dialog));
		HttpURLConnection connection = null;
		try {
			if (in == null) {
				connection = (HttpURLConnection) new URL(TejiDescriptionDialog.getQueryUrl(dialog)).openConnection();
				// Ten-second connect and read timeouts replace the default of no timeout, so a
				// stalled server cannot hold this worker thread forever.
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				in = connection.getInputStream();
			}
			TejiDescriptionDialog.parseArticle(dialog, new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream and any connection are released in finally, whether parsing finished or
			// threw.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
