package app.heartrate.util;

import android.os.SystemClock;

import com.raldator.heartrate.ui.DetectHeartRateActivity;

import java.util.ArrayDeque;

/**
 * The measurement: each NV21 frame gives its mean red level, smoothed over the last few frames,
 * and a beat is a rise of that level above its mean over the last two seconds, once it has
 * fallen below that mean by half the level's spread in that time (so noise near the mean counts
 * no beat). After each measuring window the screen shows the beats per minute, or a notice when
 * the frames carried no pulse.
 */
public class PulseFrameListener implements HeartRateCamera.FrameListener {
    private static final long MEASURING_WINDOW_MS = 10_000;
    private static final long MEAN_SPAN_MS = 2_000;
    // Beats closer than this (over 240 per minute) are noise.
    private static final long SHORTEST_BEAT_MS = 250;
    private static final int SMOOTHED_FRAMES = 4;

    public final DetectHeartRateActivity activity;
    private final ArrayDeque<Long> lastReds = new ArrayDeque<>();
    private long lastRedsSum;
    private final ArrayDeque<double[]> recent = new ArrayDeque<>();
    private double recentSum;
    private double recentSquares;
    private long windowStart = -1;
    private boolean wasBelowMean;
    private int beats;
    private long firstBeat;
    private long lastBeat;

    public PulseFrameListener(DetectHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        long now = SystemClock.elapsedRealtime();
        long red = meanRed(data, width, height);
        if (windowStart < 0) {
            windowStart = now;
        }
        lastReds.addLast(red);
        lastRedsSum += red;
        if (lastReds.size() > SMOOTHED_FRAMES) {
            lastRedsSum -= lastReds.removeFirst();
        }
        double level = (double) lastRedsSum / lastReds.size();
        recent.addLast(new double[]{now, level});
        recentSum += level;
        recentSquares += level * level;
        while (now - recent.peekFirst()[0] > MEAN_SPAN_MS) {
            double[] old = recent.removeFirst();
            recentSum -= old[1];
            recentSquares -= old[1] * old[1];
        }
        double mean = recentSum / recent.size();
        double margin = Math.sqrt(Math.max(0, recentSquares / recent.size() - mean * mean)) / 2;
        if (level < mean - margin) {
            wasBelowMean = true;
        } else if (level > mean && wasBelowMean) {
            wasBelowMean = false;
            if (beats == 0 || now - lastBeat >= SHORTEST_BEAT_MS) {
                if (beats == 0) {
                    firstBeat = now;
                }
                lastBeat = now;
                beats++;
            }
        }
        if (now - windowStart >= MEASURING_WINDOW_MS) {
            activity.rateText.setText(beats < 3 ? "未检测到脉搏"
                    : String.valueOf(Math.round(60_000.0 * (beats - 1) / (lastBeat - firstBeat))));
            windowStart = now;
            beats = 0;
        }
    }

    /**
     * Mean red level (0-255) of an NV21 frame: R = Y + 1.402 (V - 128), V from the interleaved
     * VU plane at half resolution.
     */
    static long meanRed(byte[] data, int width, int height) {
        int frameSize = width * height;
        long sum = 0;
        for (int row = 0; row < height; row++) {
            int uvRow = frameSize + (row >> 1) * width;
            for (int col = 0; col < width; col++) {
                int y = data[row * width + col] & 0xff;
                int v = (data[uvRow + (col & ~1)] & 0xff) - 128;
                sum += Math.max(0, Math.min(255, y + (1436 * v >> 10)));
            }
        }
        return sum / frameSize;
    }
}
