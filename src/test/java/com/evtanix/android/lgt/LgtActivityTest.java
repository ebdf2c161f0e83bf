package com.evtanix.android.lgt;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;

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
		web = new WebServer(Paths.get("stubs/server-data"));
		try {
			web.start(9530); // the port of strings.xml lgt_hotpost_url / lgt_comment_url
		} catch (IOException busy) {
			Assume.assumeTrue("port 9530 busy", false);
		}
		controller = Robolectric.buildActivity(LgtActivity.class, new Intent()).setup();
		LgtActivity activity = controller.get();

		assertTrue(StartedApp.waitFor(() -> texts(activity, R.id.content).contains("银行板块今天放量上涨，明天还能追吗？")));
		assertTrue(texts(activity, R.id.username).contains("老股民"));
		assertTrue(texts(activity, R.id.content).contains("长期持有蓝筹股，分红再投入，三年收益不错。"));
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
		if (v instanceof TextView && v.getId() == id) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}
}
