/*
 * Plays the engine by calling NativeCpp and Android by driving QuanoZoViewerActivity, with one
 * proxy as the host's two callbacks. The proxy records each call as method name plus arguments,
 * and also the activity QuanoZoViewer held at that moment. Tests can then check both what reached
 * the host and whether the activity was dropped first.
 */
package cn.quanozo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quanozo.lib.Cocos2dxHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

	/** Each event the host got, and the activity the viewer held as it came. */
	private final List<String> events = new ArrayList<>();
	/**
	 * Parallel to events: entry i is what getActivity returned when event i arrived.
	 */
	private final List<Activity> activities = new ArrayList<>();
	private View hud;

	@Before
	public void registerHost() {
		// One proxy implements both callback interfaces, so viewer and voice evaluation events
		// land in one ordered list.
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{BookViewerCallback.class, XSVoiceEvaluationCallback.class},
				(proxy, method, args) -> {
					// getHudView is answered, not recorded, so it never shows in events; the view
					// is kept for visibility and attachment checks.
					if (method.getName().equals("getHudView")) {
						hud = new View(((ViewGroup) args[0]).getContext());
						return hud;
					}
					// deepToString prints array arguments, such as the subtitle array as [a]; a
					// call with no arguments gives "[]".
					events.add(method.getName() + Arrays.deepToString(args == null ? new Object[0] : args));
					activities.add(QuanoZoViewer.getActivity());
					return null;
				});
		QuanoZoViewer.setBookViewerCallback((BookViewerCallback) host);
		QuanoZoViewer.setXSVoiceEvaluationCallback((XSVoiceEvaluationCallback) host);
	}

	@After
	public void reset() {
		// The registry and helper field are static, so they are cleared to keep one test's host or
		// activity out of the next.
		QuanoZoViewer.setBookViewerCallback(null);
		QuanoZoViewer.setXSVoiceEvaluationCallback(null);
		Cocos2dxHelper.sActivity = null;
	}

	@Test
	public void engineEventsReachTheHostOnlyWhenRegistered() {
		NativeCpp.onPageEnd(3);
		NativeCpp.onPageStateNotice(BookViewerCallback.PAGE_FINISH, 2);
		NativeCpp.subtitleSplit(4, 1, new Object[]{"a"}, "true");
		NativeCpp.onBookDownloadProgress(0.5f);
		QuanoZoViewer.setBookViewerCallback(null);
		// Not recorded: with no callback registered, NativeCpp drops the event.
		NativeCpp.onPageEnd(4);

		assertEquals(Arrays.asList("onPageEnd[3]", "onPageStateNotice[1, 2]",
				"onSubtitleSplit[4, 1, [a], true]", "onBookDownloadProgress[0.5]"), events);
	}

	@Test
	public void readPermissionFailureAndDownloadFinishDropTheActivityFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Cocos2dxHelper.sActivity = activity;
		NativeCpp.onReadPermissionNotice(BookViewerCallback.NOTIVE_READ_PERMISSION_SUCCESS, "ok");
		NativeCpp.onReadPermissionNotice(BookViewerCallback.NOTIVE_READ_PERMISSION_FAILURE, "trial");
		// Set again because the failure notice just cleared it.
		Cocos2dxHelper.sActivity = activity;
		NativeCpp.onBookDownloadFinish();

		assertEquals(Arrays.asList("onViewerReadPermissionNotice[11, ok]",
				"onViewerReadPermissionNotice[12, trial]", "onBookDownloadFinish[]"), events);
		// The success notice saw the activity still held, while the failure notice and download
		// finish saw null, so both clear it before calling the host.
		assertEquals(Arrays.asList(activity, null, null), activities);
	}

	@Test
	public void voiceEvaluationReachesItsOwnCallback() {
		NativeCpp.setVoiceEvaluationCallSuccess("score");
		NativeCpp.setVoiceEvaluationCallFailure(2, "timeout");
		NativeCpp.setVoiceEvaluationCallVolumeChange(40);
		NativeCpp.setVoiceEvaluationCallState(1);

		assertEquals(Arrays.asList("success[score]", "failure[2, timeout]", "volumeChange[40]",
				"voiceEvaluationState[1]"), events);
	}

	@Test
	public void menuShowTogglesTheHostsHudOverTheEngineView() {
		QuanoZoViewerActivity activity = Robolectric.buildActivity(QuanoZoViewerActivity.class).setup().get();
		assertSame(hud, activity.getHudView());
		// Attached because onCreate adds the HUD to the engine's frame layout.
		assertTrue(hud.isAttachedToWindow());

		NativeCpp.onMenuShow(false);
		assertEquals(View.INVISIBLE, hud.getVisibility());
		NativeCpp.onMenuShow(true);
		assertEquals(View.VISIBLE, hud.getVisibility());

		Cocos2dxHelper.sActivity = null;
		// With no activity held, onMenuShow leaves the HUD as it was.
		NativeCpp.onMenuShow(false);
		assertEquals(View.VISIBLE, hud.getVisibility());
	}

	@Test
	public void lifecycleIsReportedToTheHost() {
		ActivityController<QuanoZoViewerActivity> viewer =
				Robolectric.buildActivity(QuanoZoViewerActivity.class).setup();
		// stop reports nothing, so the five notices are create, resume, pause, save and destroy,
		// in that order.
		viewer.pause().saveInstanceState(new Bundle()).stop().destroy();

		assertEquals(Arrays.asList("onViewerNotice[0]", "onViewerNotice[6]", "onViewerNotice[5]",
				"onViewerNotice[7]", "onViewerNotice[10]"), events);
	}

	@Test
	public void viewerRunsWithNoHostRegistered() {
		QuanoZoViewer.setBookViewerCallback(null);
		ActivityController<QuanoZoViewerActivity> viewer =
				Robolectric.buildActivity(QuanoZoViewerActivity.class).setup();
		NativeCpp.onMenuShow(false);
		viewer.pause().destroy();
		assertNull(viewer.get().getHudView());
	}

	@Test
	public void renderEndReachesTheRunningViewer() {
		QuanoZoViewerActivity activity = Robolectric.buildActivity(QuanoZoViewerActivity.class).setup().get();
		NativeCpp.renderEnd();
		assertTrue(activity.isRenderEnd());
	}
}
