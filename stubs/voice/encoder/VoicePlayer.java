// Stand-in for the sound-wave player voice.encoder.VoicePlayer of the VStarcam camera SDK (vendor jar, not served by
// any registry). It plays the encoded text as tones through AudioTrack: hex digit d is the tone freqs[d + 1], each
// symbol set apart by freqs[0]; the text is played `times` times, `interval` ms apart, on its own thread.
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class VoicePlayer {

    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_MS = 50;

    private int[] freqs = new int[0];
    private volatile boolean playing;
    private Thread thread;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs.clone();
    }

    public void play(final String text, final long times, final int interval) {
        stop();
        playing = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioTrack track = null;
                try {
                    short[] pcm = render(text);
                    track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length * 2, 2), AudioTrack.MODE_STATIC);
                    track.write(pcm, 0, pcm.length);
                    for (long i = 0; i < times && playing; i++) {
                        track.stop();
                        track.reloadStaticData();
                        track.play();
                        Thread.sleep(pcm.length * 1000L / SAMPLE_RATE + interval);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (track != null) track.release();
                    playing = false;
                }
            }
        });
        thread.start();
    }

    public void stop() {
        playing = false;
        if (thread != null) thread.interrupt();
    }

    private short[] render(String text) {
        int perTone = SAMPLE_RATE * TONE_MS / 1000;
        short[] pcm = new short[perTone * text.length() * 2];
        int pos = 0;
        for (char c : text.toCharArray()) {
            int digit = Character.digit(c, 16);
            pos = tone(pcm, pos, perTone, freqs.length > 0 ? freqs[0] : 0);
            pos = tone(pcm, pos, perTone, digit >= 0 && digit + 1 < freqs.length ? freqs[digit + 1] : 0);
        }
        return pcm;
    }

    private static int tone(short[] pcm, int pos, int count, int freq) {
        for (int i = 0; i < count; i++) {
            pcm[pos + i] = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * Short.MAX_VALUE / 2);
        }
        return pos + count;
    }
}
