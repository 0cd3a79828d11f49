/*
 * Tests AudioBlow against a fake microphone at a constant amplitude. Each test calls blow, then
 * checks which levels reach blowAction and that microphone reads stop after end.
 */
package cn.quanozo;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The shadow replaces the native blowAction, so no native library has to load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioBlowTest.ShadowAudioBlowNative.class)
public class AudioBlowTest {

	/** Stands in for the engine's receiving end of the blows. */
	@Implements(AudioBlowNative.class)
	public static class ShadowAudioBlowNative {
		/**
		 * A blocking queue lets tests wait for a level with a timeout.
		 */
		static final BlockingQueue<Float> blows = new LinkedBlockingQueue<>();

		@Implementation
		protected static void blowAction(float volume) {
			blows.add(volume);
		}
	}

	private final AtomicInteger reads = new AtomicInteger();

	/** Feeds the microphone a constant amplitude. */
	private void microphone(short amplitude) {
		// A test may switch amplitude midway, so levels left from the earlier setting are cleared.
		ShadowAudioBlowNative.blows.clear();
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				// Every requested sample gets the same value and the full size is reported read.
				Arrays.fill(data, offset, offset + size, amplitude);
				reads.incrementAndGet();
				return size;
			}
		});
	}

	/** Checks that the microphone is no longer read once the loop has had time to see the end. */
	private void assertReadsStop() throws InterruptedException {
		// The first wait lets the loop see the end; if reads still grow during the second, the
		// microphone is still polled.
		Thread.sleep(300);
		int readsAfterEnd = reads.get();
		Thread.sleep(300);
		assertEquals(readsAfterEnd, reads.get());
	}

	@After
	public void tearDown() {
		// Ends blowing even when a test fails, so no read loop carries into the next test.
		AudioBlow.end();
	}

	@Test
	public void loudBlowsReachTheEngineUntilEnd() throws Exception {
		microphone((short) 8000);
		AudioBlow first = AudioBlow.getInstance();
		AudioBlow.blow();

		Float level = ShadowAudioBlowNative.blows.poll(5, TimeUnit.SECONDS);
		assertNotNull(level);
		assertTrue(level > 0.7f && level < 1f);

		AudioBlow.end();
		// end discards the instance, so the next getInstance builds a new one.
		assertNotSame(first, AudioBlow.getInstance());
		assertReadsStop();
	}

	@Test
	public void endRightAfterBlowStopsTheMicrophone() throws Exception {
		microphone((short) 100);
		AudioBlow.blow();
		AudioBlow.end();
		assertReadsStop();
	}

	@Test
	public void quietSamplesAreDroppedAndFullScaleClampsToOne() throws Exception {
		microphone((short) 100);
		AudioBlow.blow();
		Thread.sleep(500);
		// More than one read shows sampling went on, so the empty queue means quiet samples were
		// dropped.
		assertTrue(reads.get() > 1);
		assertTrue(ShadowAudioBlowNative.blows.isEmpty());
		AudioBlow.end();

		microphone(Short.MAX_VALUE);
		AudioBlow.blow();
		assertEquals(1f, ShadowAudioBlowNative.blows.poll(5, TimeUnit.SECONDS), 0f);
	}
}
