package cn.quanozo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the viewer as a host app would, with Robolectric as the Android host, and plays the
 * engine's part by calling NativeCpp as the native library does. Run it with
 * mvn -B -q test -Dtest=ViewerExample
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerExample {

	@Test
	public void run() {
		// The host: a callback that prints each event and gives a small HUD view.
		QuanoZoViewer.setBookViewerCallback((BookViewerCallback) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[]{BookViewerCallback.class},
				(proxy, method, args) -> {
					System.out.println("host got " + method.getName()
							+ Arrays.deepToString(args == null ? new Object[0] : args));
					if (!method.getName().equals("getHudView")) {
						return null;
					}
					TextView hud = new TextView(((ViewGroup) args[0]).getContext());
					hud.setText("HUD");
					return hud;
				}));

		ActivityController<QuanoZoViewerActivity> viewer =
				Robolectric.buildActivity(QuanoZoViewerActivity.class).setup();
		View hud = viewer.get().getHudView();

		// The engine.
		NativeCpp.onMenuShow(false);
		// The HUD is the one getHudView returned, so its visibility shows what onMenuShow did to
		// it.
		System.out.println("HUD visible after onMenuShow(false): " + (hud.getVisibility() == View.VISIBLE));
		NativeCpp.onMenuShow(true);
		System.out.println("HUD visible after onMenuShow(true): " + (hud.getVisibility() == View.VISIBLE));
		NativeCpp.onPageEnd(1);
		NativeCpp.renderEnd();
		System.out.println("render end recorded: " + viewer.get().isRenderEnd());

		// Pause and then resume print the pause and resume notices from the host.
		viewer.pause().resume();
	}
}
