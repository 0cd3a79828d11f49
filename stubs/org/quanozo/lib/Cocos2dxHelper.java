/*
 * Stand-in for the book engine's Java layer, which is not part of this project: it holds only
 * the member that the viewer uses.
 */
package org.quanozo.lib;

import android.app.Activity;

public class Cocos2dxHelper {

	public static Activity sActivity;
}
