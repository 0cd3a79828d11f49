/*
 * Samples the microphone on a background thread and turns each buffer of 16-bit mono PCM into a
 * 0..1 loudness level, passing levels above a threshold to AudioBlowNative.blowAction. blow()
 * starts a new AudioThread on the shared instance. end() clears the recording flag, which ends
 * that thread's loop, then drops the singleton and mLock so the next blow() builds a fresh
 * instance. Between reads the thread waits up to 100 ms on mLock, which paces the checks.
 */
package cn.quanozo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioBlow {

	/**
	 * Volatile so the recording thread sees stop() clear it and leaves its read loop.
	 */
	private volatile boolean recording;
	/**
	 * Tried in order; the first rate whose AudioRecord initializes is used and the rest are
	 * skipped.
	 */
	private static int[] samplingRates = {44100};
	private static AudioBlow audioBlow;
	Object mLock = new Object();

	public static AudioBlow getInstance(){

		if(audioBlow == null){
			audioBlow = new AudioBlow();
		}
		return audioBlow;
	}

	private AudioBlow(){

	}

	public static void blow(){
		getInstance().startBlow();
	}
	public static void end(){
		getInstance().stop();
	}

	public void destory(){
		if(audioBlow != null) {
			mLock = null;
			audioBlow = null;
		}
	}

	public void startBlow(){
		recording = true;
		new AudioThread(0).start();

	}

	public void stop(){
		recording = false;
		destory();
	}

	private class AudioThread extends Thread {

		private float minVolume = 0.0f;

		public AudioThread(int level){
			switch (level){
				case 0:
					minVolume = 0.7f;
					break;
				case 1:
					minVolume = 0.8f;
					break;
				case 2:
					minVolume = 0.9f;
					break;
			}
		}

		private void analyze() {

			for(int i = 0; i < samplingRates.length; i++) {
				int bufferSize = AudioRecord.getMinBufferSize(samplingRates[i],
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC,
						samplingRates[i], AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize);

				if(record.getState() == AudioRecord.STATE_INITIALIZED) {
					short[] buffer = new short[bufferSize];
					record.startRecording();
					while(recording) {
						int bufferReadResult = record.read(buffer, 0, buffer.length);
						long v = 0;
						for (int j = 0; j < bufferReadResult; j++) {
							v += buffer[j] * buffer[j];
						}

						// Averages the samples read; a failed read gives no level above the threshold.
						double mean = v / (double) bufferReadResult;
						// Level from the mean square: a mean of 1,000,000 gives 60 dB, so volume
						// -20, then 10^-1 = 0.1, rescaled against 10^-4 to about 0.0999 and
						// square-rooted to about 0.316, under the default 0.7 threshold.
						double decibel = 10 * Math.log10(mean);
						double volume = decibel - 80;
						if(volume < -80){
							volume = 0;
						}
						else if(volume >= 0) {
							volume = 1;
						}
						else{
							// map the decibel range [-80, 0) onto a 0..1 level
							final double MIN_LEVEL = Math.pow(10.0, -80.0 * 0.05f);
							volume = Math.pow(10, volume * 0.05f);
							volume = Math.pow((volume - MIN_LEVEL) * (1. / (1 - MIN_LEVEL)), 0.5);
						}

						Log.d("AudioBlow", "平均分贝值:" + decibel + "最低结果:" + volume);

						if(volume > minVolume)
							AudioBlowNative.blowAction((float) volume);

						Object lock = mLock;
						if(lock != null) {
							synchronized (lock) {
								try {
									lock.wait(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}

					record.stop();
					i = samplingRates.length;
				}
				record.release();
			}

		}

		@Override
		public void run() {
			analyze();
		}
	}
}
