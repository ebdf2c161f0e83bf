/*
 * Shows an article's title, time and HTML body, or, for PDF articles, a tappable attachment line.
 * The body is set when the handler gets message 1 and calls onContentLoaded. A tap on the
 * attachment either opens the cached file or starts a download on a new thread, which writes into
 * the cache directory and reports progress (3), completion (2) or failure (4) through
 * MessageContentHandler. downloadState decides what a tap does and viewState decides the
 * attachment text; the shown code sets both together. saveDir and fileName together name the
 * cached file.
 */
package com.evtanix.android.component.xinan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.MessageContentHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 金斗攒资讯正文：标题、时间和正文；PDF 资讯显示附件栏，点击后下载到缓存目录并用系统阅读器打开
 * (经 FileProvider 给出可读的 content 地址)。
 * 下载线程通过 MessageContentHandler 回报：1 正文就绪，2 下载完成，3 进度(Float 0~1)，4 失败(可带提示文字)。
 * 下载状态/附件栏状态：1 下载中，2 未下载(或失败)，3 已下载。
 */
public class JDZMessageContent extends LinearLayout implements View.OnClickListener {

	/** 小、中、大三档正文字号(sp)，下标即字体对话框的选项 */
	private static final int[] TEXT_SIZES = { 14, 17, 20 };

	private TextView titleView;
	private TextView timeView;
	private TextView annexView;
	private TextView contentView;

	private final Handler handler = new MessageContentHandler(this);

	/**
	 * HTML body saved by loadContent; it is rendered when message 1 is handled.
	 */
	private String content;
	private String pdfUrl;
	/**
	 * The cache/jdz directory, set in onFinishInflate; loadPDF and downloads need it, so they must
	 * come after inflation.
	 */
	private String saveDir;
	/**
	 * Last path segment of the URL, e.g. ".../a/b/report.pdf" gives "report.pdf"; empty for a null
	 * URL.
	 */
	private String fileName;
	/**
	 * Starts at 2, so a new attachment counts as not downloaded.
	 */
	private int downloadState = 2;
	private int viewState = 2;

	public JDZMessageContent(Context context) {
		super(context);
	}

	public JDZMessageContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		Context context = getContext();
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		timeView = new TextView(context);
		annexView = new TextView(context);
		annexView.setVisibility(View.GONE);
		annexView.setOnClickListener(this);
		contentView = new TextView(context);
		// Starts at the middle size, 17 sp.
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[1]);
		addView(titleView);
		addView(timeView);
		addView(annexView);
		addView(contentView);
		// Inside the app cache directory; loadPDF checks here for a file that already exists.
		saveDir = new File(context.getCacheDir(), "jdz").getAbsolutePath();
	}

	/**
	 * 普通资讯：先显示标题和时间，正文可以稍后(拿到详情后)再次调用本方法补上。
	 */
	public void loadContent(String title, String time, String content) {
		titleView.setText(title);
		timeView.setText(time);
		annexView.setVisibility(View.GONE);
		this.content = content;
		// The body is rendered later, when the handler processes message 1, not during this call.
		handler.sendEmptyMessage(1);
	}

	/**
	 * PDF 资讯：显示标题、时间和附件栏；附件已在缓存目录中时直接可打开。
	 */
	public void loadPDF(String title, String time, String url) {
		titleView.setText(title);
		timeView.setText(time);
		contentView.setText("");
		this.pdfUrl = url;
		// For a URL without '/', lastIndexOf gives -1, so the whole URL becomes the file name.
		this.fileName = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
		// An existing file with that name counts as downloaded: 3 shows 打开附件, otherwise 2 shows
		// 下载附件.
		int state = new File(saveDir, fileName).isFile() ? 3 : 2;
		setDownloadState(this, state);
		setViewState(this, state);
		annexView.setVisibility(View.VISIBLE);
	}

	public void changeTextSize(int index) {
		// Indices outside 0-2 are ignored and keep the current size; 0, 1 and 2 give 14, 17 and 20
		// sp.
		if (index >= 0 && index < TEXT_SIZES.length) {
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[index]);
		}
	}

	public void openPdfFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The authority must match a FileProvider in the manifest whose paths cover the cache
		// directory, or getUriForFile throws IllegalArgumentException.
		intent.setDataAndType(FileProvider.getUriForFile(getContext(), "com.evtanix.plat.android.jdz", new File(path)),
				"application/pdf");
		// NEW_TASK allows starting from a non-Activity context; GRANT_READ lets the viewer read
		// the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			CustomToast.makeText(getContext(), "没有可以打开PDF文件的程序", 2000, 4).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v != annexView) {
			return;
		}
		// In state 1 (downloading) neither branch runs, so taps during a download are ignored.
		if (downloadState == 3) {
			openPdfFile(saveDir + File.separator + fileName);
		} else if (downloadState == 2 && pdfUrl != null) {
			// Set to 1 before the thread starts, so a second tap cannot start a second download.
			setDownloadState(this, 1);
			setViewState(this, 1);
			new Thread(new Runnable() {
				@Override
				public void run() {
					download();
				}
			}).start();
		}
	}

	/** 在后台线程下载附件，进度与结果交给 handler */
	private void download() {
		File dir = new File(saveDir);
		File target = new File(dir, fileName);
		try {
			dir.mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(pdfUrl).openConnection();
			// -1 when the server sends no length; then no progress messages are sent, only the
			// final result.
			int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int read;
				long done = 0;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					if (total > 0) {
						// Fraction done, e.g. 4096 of 16384 bytes sends 0.25, shown as 25%.
						handler.obtainMessage(3, Float.valueOf((float) done / total)).sendToTarget();
					}
				}
			} finally {
				// Both streams are closed even when a read or write fails; the error then reaches
				// the catch below.
				out.close();
				in.close();
			}
			handler.sendEmptyMessage(2);
		} catch (Exception e) {
			// Deletes the partial file so loadPDF will not treat it as downloaded later.
			target.delete();
			handler.obtainMessage(4, "附件下载失败").sendToTarget();
		}
	}

	public static void onContentLoaded(JDZMessageContent owner) {
		// Null content shows as empty text; Html.fromHtml renders the tags, so the body is
		// expected to be HTML.
		String text = owner.content == null ? "" : owner.content;
		owner.contentView.setText(Html.fromHtml(text));
	}

	public static void setDownloadState(JDZMessageContent owner, int state) {
		owner.downloadState = state;
	}

	public static void setViewState(JDZMessageContent owner, int state) {
		owner.viewState = state;
		// 1 shows the downloading text, 3 the open text, and any other value the download text.
		switch (state) {
		case 1:
			owner.annexView.setText("附件下载中…");
			break;
		case 3:
			owner.annexView.setText("打开附件：" + owner.fileName);
			break;
		default:
			owner.annexView.setText("下载附件：" + owner.fileName);
			break;
		}
	}

	public static void updateProgress(JDZMessageContent owner, float progress) {
		// Updates the text only in state 1, so a progress message handled after the state has
		// changed cannot overwrite the open or download label.
		if (owner.viewState == 1) {
			owner.annexView.setText("附件下载中… " + (int) (progress * 100) + "%");
		}
	}

	public static String getSaveDir(JDZMessageContent owner) {
		return owner.saveDir;
	}

	public static String getFileName(JDZMessageContent owner) {
		return owner.fileName;
	}
}
