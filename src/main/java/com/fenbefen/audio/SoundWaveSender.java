/*
 * PcmPlayer does the playing; this class runs it in a loop and relays its events to an optional
 * PlayListener.
 */
package com.fenbefen.audio;

/**
 * Sends a text as sound waves through PcmPlayer on a thread of its own; with repeat set it plays it again after
 * the given pause until stop() is called.
 */
public class SoundWaveSender {
	private final PcmPlayer player;
	private PlayListener playListener;
	private volatile boolean playing;
	/**
	 * Token of the newest play; a thread whose token no longer matches stops repeating and leaves
	 * playing alone.
	 */
	private volatile Object currentPlay;

	public SoundWaveSender(int baseFrequency, int frequencyStep, int sampleRate) {
		player = new PcmPlayer(baseFrequency, frequencyStep, sampleRate);
		player.setListener(new PcmPlayer.Listener() {
			@Override
			public void onFinished() {
				if (playListener != null) {
					playListener.onPlayEnd();
				}
			}

			@Override
			public void onDurationReady(int duration) {
				if (playListener != null) {
					playListener.onPlayStart(duration);
				}
			}
		});
	}

	public void setPlayListener(PlayListener playListener) {
		this.playListener = playListener;
	}

	public void play(final String text, final boolean repeat, final int interval) {
		// Ends any earlier play first; its thread may still be inside player.play(), but the new
		// token makes it exit afterwards.
		stop();
		player.setMessage(text);
		playing = true;
		final Object token = new Object();
		currentPlay = token;
		new Thread(new Runnable() {
			@Override
			public void run() {
				do {
					player.play();
					if (!repeat || !playing || currentPlay != token) {
						break;
					}
					try {
						Thread.sleep(interval);
					} catch (InterruptedException e) {
						break;
					}
				} while (playing && currentPlay == token);
				// Only the newest thread clears playing, so an old thread that ends late cannot
				// mark a new play as stopped.
				if (currentPlay == token) {
					playing = false;
				}
			}
		}).start();
	}

	public void stop() {
		playing = false;
		player.stop();
	}

	public interface PlayListener {

		void onPlayStart(int duration);

		void onPlayEnd();
	}
}
