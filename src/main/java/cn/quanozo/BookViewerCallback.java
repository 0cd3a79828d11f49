/*
 * Declares the events a host receives from the book viewer; NativeCpp relays each one to the
 * callback registered with QuanoZoViewer and drops it when none is registered.
 */
package cn.quanozo;

import android.view.View;
import android.view.ViewGroup;

public interface BookViewerCallback {


    /**
     * Codes share values across groups, as 0 is NOTICE_START_SUCCESS, PAGE_INIT and SUBTITLE_PLAY,
     * so a code means something only together with the method that delivers it.
     */
    static final int NOTICE_START_SUCCESS = 0;
    static final int NOTICE_START_PARSER_FAIL = 1;
    static final int NOTICE_PAUSE = 5;
    static final int NOTICE_RESUME = 6;
    static final int NOTICE_SAVE_INSTANCE = 7;
    static final int NOTICE_END_SUCCESS = 10;
    static final int PAGE_INIT = 0;
    static final int PAGE_FINISH = 1;
    static final int GAME_PASS = 2;
    static final int GAME_FAIL = 3;
    /**
     * NOTIVE_READ_PERMISSION_FAILURE arrives through onViewerReadPermissionNotice, and NativeCpp
     * may clear Cocos2dxHelper.sActivity just before delivering it.
     */
    static final int NOTIVE_READ_PERMISSION_SUCCESS = 11;
    static final int NOTIVE_READ_PERMISSION_FAILURE = 12;
    static final int SUBTITLE_PLAY = 0;
    static final int SUBTITLE_PAUSE = 1;
    static final int SUBTITLE_END = 2;



    public void onViewerNotice(int state);

    public void onViewerReadPermissionNotice(int ecode, String reason);

    public void onStateCodeNotice(int ecode);

    public void isViewerReady(boolean ready);

    public void bookPageButtonVisible(boolean visible);

    public void onPageStateNotice(int state, int pageIndex);

    public void onTipsEnable(boolean enable);

    public void onTipsShow(boolean show);

    public void onPageEnd(int pageIndex);

    public void onMemoryOverflow();

    public void onClassModeEnd();

    public void onBookEnd();

    public void onPlaySubtitle(String filePath, int state);

    public void onSubtitleSegment(Object[] segmentData, String soundID);

    public View getHudView(ViewGroup parent);

    public void onAutoPageDown(int pageIndex);

    /**
     * Receives the String array from NativeCpp.classModeResultCallback as the same reference, with
     * no copy or check.
     */
    public void onClassModeResult(String[] results);

    public void onSubtitleSplit(int pageIndex, int segment, Object[] segmentData, String isPlaying);

    public void onSubtitleSelect(Object[] segmentData);

    public void onSubtitleDeacon(String message);

    public void onControllDeaconPlay();

    public void onBookDownloadProgress(float value);

    public void onBookDownloadFinish();
}
