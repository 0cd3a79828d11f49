/*
 * Bridges Java and the native viewer library: the static native methods expose book loading,
 * paging, playback, download, voice evaluation and settings, while the plain static methods relay
 * events outward. Most relays look up QuanoZoViewer.getBookViewerCallback(), the voice-evaluation
 * relays use getXSVoiceEvaluationCallback() instead, and the menu and render relays act on the
 * activity from QuanoZoViewer.getActivity(). Two relays also clear the shared
 * Cocos2dxHelper.sActivity before notifying. The class keeps no state of its own apart from the
 * play-mode constants.
 */
package cn.quanozo;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;

import org.quanozo.lib.Cocos2dxActivity;
import org.quanozo.lib.Cocos2dxHelper;

class NativeCpp {

	/**
	 * Int codes for the play mode; the native setter and getter take and return a plain int, so
	 * nothing on the Java side limits it to these four values.
	 */
	static final int PLAY_MODE_READ = 0;
	static final int PLAY_MODE_AUTO_PLAY = 1;
	static final int PLAY_MODE_LISTEN = 2;
	static final int PLAY_MODE_EDUCATION = 3;

    static native String getVersion();

    static native String getBookJsonVersion();

    static native void setSign(String signUrl);

    static native void setBookPlayMode(int playMode);

    static native int getBookPlayMode();

    static native void setDeviceMemorySize(float memorySize);

    static native void initJNI(Context context, AssetManager assetManager);

	static native void start(String secretKey);

    static native void setServerMode(int serverMode);
	
	static native void setBookCode(String isbn);
	
	static native void releaseReadPermissions();

	static native void pausePlay(boolean isAutoSave);

	static native void resumePlay(boolean ret);

	static native void pageDown();

	static native void pageUp();

	static native void restartCurrentPage();

	static native void gotoPage(int pageNum);

	static native int getCurrentPage();

	static native boolean isLastPage();

	static native int getBookPages();

	static native void enableLogoLoading(boolean enable);

	static native void bookQuit();

	static native void releaseBookData();

	static native void initBook(String imgPath, int mode);

	static native void initResource(int width, int height, float density);

	static native void setResolutionPolicy(String imgPath);

	static native boolean isFilePathExist(String imgPath);

	static native boolean isPageReady();

	static native void enablePageCallback();

	static native void popWebView();
	
	static native void setWebViewVisible(boolean visible);
	
	static native void setUserDataInfomation(String userInfoData);

	static native void setReadBookZipType(int type);

    static native int decompressFile(String filePath, String uncompressPath);

	/**
	 * Despite its name, forwards the flag to onTipsEnable; with no registered callback it only
	 * logs.
	 */
	static void isEducationEnable(boolean enable){

		Log.i("NativeCpp", "Education enable : " + enable);
		// Like the relays below, re-reads the callback on each call rather than keeping it, so a
		// callback registered or cleared later is picked up on the next event.
		if(QuanoZoViewer.getBookViewerCallback() != null){

			QuanoZoViewer.getBookViewerCallback().onTipsEnable(enable);
		}
	}

	static void onTipsShow(boolean show){
		Log.i("NativeCpp", "onTipsShow : " + show);
		if(QuanoZoViewer.getBookViewerCallback() != null){

			QuanoZoViewer.getBookViewerCallback().onTipsShow(show);
		}

	}

	static void onPageEnd(int pageIndex){
		// Logs before the null check, so the page end is logged even when no callback is
		// registered.
		Log.i("NativeCpp", "onPageEnd: " + pageIndex);
			if(QuanoZoViewer.getBookViewerCallback() != null){
				QuanoZoViewer.getBookViewerCallback().onPageEnd(pageIndex);
			}
	}

	static void isViewerReady(boolean ready){

		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().isViewerReady(ready);
		}
	}

	static void bookPageButtonVisible(boolean visible){

		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().bookPageButtonVisible(visible);
		}
	}

	static void onPageStateNotice(int state, int pageIndex){

		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onPageStateNotice(state, pageIndex);
		}
	}

	/**
	 * The cast fails if the registered activity is not a QuanoZoViewerActivity. A missing HUD
	 * view or other exception is swallowed, so a failed toggle is silent.
	 */
	static void onMenuShow(boolean show){
		QuanoZoViewerActivity viewerActivity = (QuanoZoViewerActivity)QuanoZoViewer.getActivity();
		// A null activity ends the call before either branch touches the HUD.
		if(null == viewerActivity)
			return;


		// Uses INVISIBLE rather than GONE, so the hidden HUD keeps its layout space.
		if(show){
			try{
				viewerActivity.getHudView().setVisibility(View.VISIBLE);
			}catch (Exception e){

			}
		}
		else {
			try {
				viewerActivity.getHudView().setVisibility(View.INVISIBLE);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Forwarded under a different name, onAutoPageDown.
	 */
	static void pageDownCallback(int pageIndex){

		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onAutoPageDown(pageIndex);
		}
	}


	static void playSubtitleCallback(String filePath, int state){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onPlaySubtitle(filePath, state);
		}
	}



	static void subtitleSegment(Object[] segmentData, String soundID){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onSubtitleSegment(segmentData, soundID);
		}
	}

	static native boolean getTrialUpdateState();
	

	static void onReadPermissionNotice(int ecode, String reason){
		if(QuanoZoViewer.getBookViewerCallback() != null){

			// Clears sActivity only for the failure code and only when the native trial-update
			// state is false; success, or failure while that state is true, leaves it set. Without
			// a registered callback nothing happens at all, since this sits inside the null check.
			if(ecode == BookViewerCallback.NOTIVE_READ_PERMISSION_FAILURE && !getTrialUpdateState()){
				Cocos2dxHelper.sActivity = null;
			}

			QuanoZoViewer.getBookViewerCallback().onViewerReadPermissionNotice(ecode, reason);
		}
	}

	static native String onPostHttpsRequest(String addr, String postUrl, String body);

	static void onStateCodeNotice(int ecode){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onStateCodeNotice(ecode);
		}
	}

	static native void updateReadPermission();

	static void onBookDownloadProgress(float value){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onBookDownloadProgress(value);
		}
	}

	static void onBookDownloadFinish(){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			// sActivity is cleared before the host hears of the finished download, and only when a
			// callback is registered.
			Cocos2dxHelper.sActivity = null;

			QuanoZoViewer.getBookViewerCallback().onBookDownloadFinish();
		}
	}

	/**
	 * Casts the registered activity to Cocos2dxActivity: a null activity throws
	 * NullPointerException and any other type throws ClassCastException, neither caught here.
	 */
	static void renderEnd(){
		((Cocos2dxActivity)QuanoZoViewer.getActivity()).setRenderEnd();
	}

	static native void startDownload();

	static native void pauseDownload();

	static native void resumeDownload();

	static native void stopDownload();

	static void bookEndCallback(){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onBookEnd();
		}
	}

	static void bookMemoryOverflowCallback(){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onMemoryOverflow();
		}
	}

	static void classEndCallback(){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onClassModeEnd();
		}
	}

	static native void setEvaluatingParameter(long appId, long userId, long secretKey, String userName, boolean description, int type, int level);


	static native void setEvaluationTimeout(double requestTime);

	/**
	 * The voice-evaluation relays go to a separate callback, so they are delivered even when no
	 * book callback is set, and dropped when that one is missing.
	 */
	static void setVoiceEvaluationCallSuccess(String data){
		if(QuanoZoViewer.getXSVoiceEvaluationCallback() != null){
			QuanoZoViewer.getXSVoiceEvaluationCallback().success(data);
		}
	}

	static void setVoiceEvaluationCallFailure(int reason, String message){
		if(QuanoZoViewer.getXSVoiceEvaluationCallback() != null){
			QuanoZoViewer.getXSVoiceEvaluationCallback().failure(reason, message);
		}
	}

	/**
	 * volume arrives as an int and is passed on unscaled.
	 */
	static void setVoiceEvaluationCallVolumeChange(int volume){
		if(QuanoZoViewer.getXSVoiceEvaluationCallback() != null){
			QuanoZoViewer.getXSVoiceEvaluationCallback().volumeChange(volume);
		}
	}

	static void setVoiceEvaluationCallState(int state){
		if(QuanoZoViewer.getXSVoiceEvaluationCallback() != null){
			QuanoZoViewer.getXSVoiceEvaluationCallback().voiceEvaluationState(state);
		}
	}


	static native void startVoiceEvaluation(String content, int type);

	static void classModeResultCallback(String[] classResult){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onClassModeResult(classResult);
		}
	}

	/**
	 * isPlaying is a String, not a boolean, and is passed through without parsing.
	 */
	static void subtitleSplit(int pageIndex, int currentSegment, Object[] segmentData, String isPlaying){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onSubtitleSplit(pageIndex, currentSegment, segmentData, isPlaying);
		}
	}

	static void subtitleSelect(Object[] segmentData){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onSubtitleSelect(segmentData);
		}
	}

	static void subtitleDeacon(String deaconData){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onSubtitleDeacon(deaconData);
		}
	}

	static void controllDeaconPlay(){
		if(QuanoZoViewer.getBookViewerCallback() != null){
			QuanoZoViewer.getBookViewerCallback().onControllDeaconPlay();
		}
	}


	/**
	 * These four return Object, so callers must cast to the type the native side builds; nothing
	 * here fixes that type.
	 */
	static native Object getQuestionQuantity();
	static native Object getExercisePages();
	static native Object getPageTypeMap();
	static native Object getVoiceQuesionPages();

	static native void playBackgroundMusic(String filePath);

	static native void setVolume(int volume);


	/**
	 * enable is a float, not a boolean.
	 */
	static native void setLaunchLogoPath(String filePath, float logoWidth, float logoHeight, float scale, float enable);

	static native void setLogoPath(String pagePath);

	static native void setDrawFilePath(String pagePath);

	static native void setDownloadDomainUrl(String path);

	static native boolean isGLViewExist();

}
