package cn.quanozo;

import android.os.Bundle;
import android.view.View;

import org.quanozo.lib.Cocos2dxActivity;

/**
 * The viewer's screen: the engine's view with the host's HUD view over it. Lifecycle changes are
 * reported to the registered BookViewerCallback.
 */
public class QuanoZoViewerActivity extends Cocos2dxActivity {

	private View hudView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the engine's activity setup has already run.
		NativeCpp.initJNI(this, getAssets());

		BookViewerCallback callback = QuanoZoViewer.getBookViewerCallback();
		if(callback != null){
			// The host builds its HUD against the engine's frame layout; a null return means no
			// overlay is added.
			hudView = callback.getHudView(mFrameLayout);
			if(hudView != null){
				mFrameLayout.addView(hudView);
			}
		}
		// Sent even when no HUD was given, and dropped by onViewerNotice when no callback is
		// registered.
		onViewerNotice(BookViewerCallback.NOTICE_START_SUCCESS);
	}

	/**
	 * The host's overlay view, which NativeCpp.onMenuShow shows or hides; null when the host gave
	 * none.
	 */
	public View getHudView(){
		return hudView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onViewerNotice(BookViewerCallback.NOTICE_RESUME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		onViewerNotice(BookViewerCallback.NOTICE_PAUSE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		onViewerNotice(BookViewerCallback.NOTICE_SAVE_INSTANCE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reported after super.onDestroy, so the host hears of the end only once teardown has run.
		onViewerNotice(BookViewerCallback.NOTICE_END_SUCCESS);
	}

	private void onViewerNotice(int state){
		// Looked up on each event, so a callback set or cleared while the viewer runs takes effect
		// at once.
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onViewerNotice(state);
		}
	}
}
