package com.evtanix.android.lgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;
import com.evtanix.stubs.http.WebServer;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The forum (LGT) activity: hot posts from the forum stand-in, each row with its author and text. */
@RunWith(RobolectricTestRunner.class)
public class LgtActivityTest {
	private WebServer web;
	private ActivityController<LgtActivity> controller;

	@After
	public void stop() {
		if (controller != null) {
			controller.destroy();
		}
		if (web != null) {
			web.stop();
		}
	}

	@Test
	public void hotPostsShowTheForumsPosts() throws Exception {
		LgtActivity activity = openForum();

		assertTrue(StartedApp.waitFor(() -> texts(activity, R.id.content).contains("银行板块今天放量上涨，明天还能追吗？")));
		assertTrue(texts(activity, R.id.username).contains("老股民"));
		assertTrue(texts(activity, R.id.content).contains("长期持有蓝筹股，分红再投入，三年收益不错。"));
	}

	/** A post's comments come from the forum's comment list under it (comment view of its row). */
	@Test
	public void postsShowTheirComments() throws Exception {
		LgtActivity activity = openForum();
		assertTrue(StartedApp.waitFor(() -> comments(activity).stream().anyMatch(t -> t.contains("量能配合，可以小仓位试试。"))));
		// each post's comment list arrives by itself
		assertTrue(StartedApp.waitFor(() -> comments(activity).stream().anyMatch(t -> t.contains("同意，时间是朋友。"))));
	}

	/** A post with more comments than the first four shows its newest four; 查看更多 adds the older ones, each once. */
	@Test
	public void moreCommentsAddTheOlderOnes() throws Exception {
		LgtActivity activity = openForum();
		assertTrue(StartedApp.waitFor(() -> comments(activity).contains("价值投资者 : 收盘前又放了一波量。")));
		assertEquals(false, comments(activity).contains("老股民 : 放量是好事。")); // the oldest of post 5003's six
		View[] more = new View[1];
		collectMore(activity.getListView(), more);
		more[0].performClick();
		assertTrue(StartedApp.waitFor(() -> comments(activity).contains("老股民 : 放量是好事。")));
		List<String> shown = comments(activity);
		assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "老股民 : 主力在进场吗？"));
	}

	/** A forum without posts (empty post list and user info) shows an empty list, not a failure. */
	@Test
	public void aForumWithoutPostsShowsAnEmptyList() throws Exception {
		LgtActivity activity = openForum("{\"errorCode\":0,\"result\":{\"postlist\":{},\"userinfo\":{}}}");
		assertTrue(StartedApp.waitFor(() -> activity.getListView().getHeaderViewsCount() == 0
				|| texts(activity, R.id.progress_text).contains("数据请求失败,请稍后再试...")));
		assertEquals(texts(activity, R.id.progress_text).toString(), 0, activity.getListView().getHeaderViewsCount());
		assertEquals(0, activity.getListView().getAdapter().getCount());
	}

	/** Starts the forum's web stand-in and opens the forum. */
	private LgtActivity openForum() throws IOException {
		return openForum(null);
	}

	/** The same, with this reply to the hot-post page when not null. */
	private LgtActivity openForum(String hotPosts) throws IOException {
		web = new WebServer(Paths.get("stubs/server-data"));
		if (hotPosts != null) {
			web.route("/lgt/hotpost", (exchange, path) -> WebServer.Reply.text("application/json", hotPosts));
		}
		try {
			web.start(9530); // the port of strings.xml lgt_hotpost_url / lgt_comment_url
		} catch (IOException busy) {
			Assume.assumeTrue("port 9530 busy", false);
		}
		controller = Robolectric.buildActivity(LgtActivity.class, new Intent()).setup();
		return controller.get();
	}

	private static void collectMore(View v, View[] found) {
		if (v instanceof TextView && "查看更多".contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) {
			found[0] = v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectMore(((ViewGroup) v).getChildAt(i), found);
			}
		}
	}

	/** Tapping a post's picture opens the big-image viewer, which shows the forum's picture. */
	@Test
	public void tappingThePictureShowsTheBigImage() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a picture not on disk yet decodes to nothing, as on a device
		LgtActivity activity = openForum();
		View[] picture = new View[1];
		assertTrue(StartedApp.waitFor(() -> {
			texts(activity, R.id.content);
			picture[0] = activity.getListView().findViewById(R.id.postimage);
			return picture[0] != null && picture[0].getVisibility() == View.VISIBLE;
		}));
		picture[0].performClick();
		Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
		assertTrue(viewer.getStringExtra("imgUrl").endsWith("/lgt/img/bank_volume.png"));
		ShowBigImgActivity big = Robolectric.buildActivity(ShowBigImgActivity.class, viewer).setup().get();
		ImageView image = (ImageView) big.findViewById(R.id.img);
		// the list's small picture may show first; the big one arrives when the progress bar goes
		assertTrue(StartedApp.waitFor(() -> big.findViewById(R.id.progress).getVisibility() == View.GONE));
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(shown.getWidth() * 200, shown.getHeight() * 320);
	}

	private static List<String> comments(LgtActivity activity) {
		List<String> out = new ArrayList<>();
		texts(activity, R.id.content); // lays the list out
		for (int i = 0; i < activity.getListView().getChildCount(); i++) {
			View c = activity.getListView().getChildAt(i).findViewById(R.id.commentview);
			if (c != null) {
				collect(c, View.NO_ID, out);
			}
		}
		return out;
	}

	private static List<String> texts(LgtActivity activity, int id) {
		List<String> out = new ArrayList<>();
		View root = activity.getListView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 2000);
		collect(root, id, out);
		return out;
	}

	private static void collect(View v, int id, List<String> out) {
		if (v instanceof TextView && (v.getId() == id || id == View.NO_ID)) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}
}
