/*
 * Starts the app from LogoActivity twice and follows every Intent the app starts, building each
 * target screen by its class name and printing its visible texts. The first pass stops at the
 * guide screen and the second at the home tabs. Each screen's decor view is walked depth first,
 * skipping hidden subtrees, and every non-empty text is printed in brackets after the screen's
 * class name.
 */
package cn.ralledor.sxphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.ralledor.sxphone.ui.HomeGroupActivity;
import cn.ralledor.sxphone.ui.IntroduceActivity;
import cn.ralledor.sxphone.ui.LogoActivity;

/**
 * The program's start as its host runs it (README): MyApplication, the launcher LogoActivity, then
 * each screen the app itself opens, up to the home tabs; prints each screen and its visible texts.
 */
@RunWith(AppTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		System.out.println("backend: " + Host.server().baseUrl());
		// the first start ends in the guide, a later one in the home tabs
		for (int start = 1; start <= 2; start++) {
			Activity screen = Robolectric.buildActivity(LogoActivity.class).setup().get();
			print(screen);
			while (!(screen instanceof HomeGroupActivity || screen instanceof IntroduceActivity)) {
				Intent next = Host.nextStarted();
				// The next screen's class is loaded from the Intent's component name and must be
				// an Activity; asSubclass fails otherwise.
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
				Host.waitFor(() -> true);
				print(screen);
			}
		}
	}

	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getName() + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view hides its whole subtree, so returning early skips its children too.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
