package cn.quanozo;

/**
 * The engine's receiving end of AudioBlow: implemented in the native library.
 */
class AudioBlowNative {

	/**
	 * Declared static native, so a call throws UnsatisfiedLinkError unless the native library is
	 * loaded.
	 */
	static native void blowAction(float volume);
}
