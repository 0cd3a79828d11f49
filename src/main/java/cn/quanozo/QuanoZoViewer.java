package cn.quanozo;

import android.app.Activity;

import org.quanozo.lib.Cocos2dxHelper;

/**
 * The host app's entry: it registers its callbacks here before it launches QuanoZoViewerActivity.
 */
public class QuanoZoViewer {

	/**
	 * Static, so a callback set once serves every later viewer launch until it is replaced or set
	 * to null.
	 */
	private static BookViewerCallback bookViewerCallback;
	private static XSVoiceEvaluationCallback xsVoiceEvaluationCallback;

	public static void setBookViewerCallback(BookViewerCallback callback){
		bookViewerCallback = callback;
	}

	public static BookViewerCallback getBookViewerCallback(){
		return bookViewerCallback;
	}

	public static void setXSVoiceEvaluationCallback(XSVoiceEvaluationCallback callback){
		xsVoiceEvaluationCallback = callback;
	}

	public static XSVoiceEvaluationCallback getXSVoiceEvaluationCallback(){
		return xsVoiceEvaluationCallback;
	}

	/**
	 * The running viewer activity, or null once the engine's helper has dropped it.
	 */
	public static Activity getActivity(){
		// Read straight from the engine helper's static field on each call, so this returns
		// whatever activity that field holds right now.
		return Cocos2dxHelper.sActivity;
	}
}
