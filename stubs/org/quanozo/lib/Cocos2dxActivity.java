/*
 * Stand-in for the book engine's Java layer, which is not part of this project. A plain
 * FrameLayout takes the place of the engine's GL view, and no engine is started.
 */
package org.quanozo.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	protected FrameLayout mFrameLayout;
	private boolean renderEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
		Cocos2dxHelper.sActivity = this;
	}

	public void setRenderEnd() {
		renderEnd = true;
	}

	public boolean isRenderEnd() {
		return renderEnd;
	}
}
