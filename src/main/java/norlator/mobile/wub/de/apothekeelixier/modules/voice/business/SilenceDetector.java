package norlator.mobile.wub.de.apothekeelixier.modules.voice.business;

import java.util.ArrayList;

class SilenceDetector {

    /**
     * Stays -1 until the first nonzero sample; silenceStart of 0 means no quiet stretch is
     * running.
     */
    private long startTime = -1;
    private long silenceStart = 0;
    private ArrayList<Sample> samples = new ArrayList<>(128);

    public SilenceDetector() {
    }

    public float getAverageAmplitude() {
        if (samples.size() == 0) {
            return 0;
        }

        // Compound assignment narrows each float amplitude to int; values added by addSample
        // always start as ints.
        int sum = 0;
        for (Sample sample: samples) {
            sum += sample.getAmplitude();
        }

        return (float) sum / samples.size();
    }

    /**
     * Adds a new sample to the detector
     * @param amplitude amplitude (height)
     * @return true if the added sample went through the pipeline of the SilenceDetector
     * and was examined
     */
    public boolean addSample(int amplitude) {
        // Zero readings are dropped: they neither start the clock nor enter the average, and
        // returning false makes checkRecording skip isSilent.
        if (amplitude == 0) {
            return false;
        }

        if (samples.size() == 0) {
            startTime = System.currentTimeMillis();
        }
        samples.add(new Sample(System.currentTimeMillis(), amplitude));
        // The average already includes the new sample. With samples 1000, 1000, 100 the average is
        // 700, the threshold 175, so 100 starts silence.
        if (amplitude < getAverageAmplitude() * 0.25f) {
            // Keep the first quiet timestamp; any sample at or above the threshold resets it.
            if (silenceStart == 0) {
                silenceStart = System.currentTimeMillis();
            }
        } else {
            silenceStart = 0;
        }

        return true;
    }

    public Sample getLastSample() {
        if (samples.isEmpty()) {
            return null;
        }
        return samples.get(samples.size() - 1);
    }

    public float getMaxAmplitude() {
        float max = 0f;
        for (Sample sample : samples) {
            if (sample.getAmplitude() > max) {
                max = sample.getAmplitude();
            }
        }

        return max;
    }

    /**
     * Returns true if silence was detected in the most recent data window
     * @return true if silent
     */
    public boolean isSilent() {
        long now = System.currentTimeMillis();

        // silent for more than 200 ms, and more than 1000 ms since the first sample
        if (silenceStart != 0 && 200L < (now - silenceStart) &&
                1000L < (now - startTime)) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return " Samples: " + samples.size() +
                " Max: " + getMaxAmplitude() +
                " Avg: " + getAverageAmplitude() +
                " isSilent: " + isSilent();
    }
}
