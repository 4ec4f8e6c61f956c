/*
 * Immutable value pairing a timestamp with an amplitude reading; equality and hashing cover both
 * fields, so samples can be compared or kept in hash-based collections.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.voice.business;

public final class Sample {
    private final long time;
    private final float amplitude;

    public Sample(long time, float amplitude) {
        this.time = time;
        this.amplitude = amplitude;
    }

    public final float getAmplitude() {
        return this.amplitude;
    }

    public final long getTime() {
        return this.time;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Sample) {
                Sample sample = (Sample)other;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
                // matches floatToIntBits in hashCode, so equal samples hash alike.
                if (this.time == sample.time && Float.compare(this.amplitude, sample.amplitude) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        long time = this.time;
        // Folds the 64-bit time into 32 bits by XORing its two halves; for time=1 and amplitude 0f
        // this gives 1*31+0 = 31.
        return ((int)(time ^ time >>> 32)) * 31 + Float.floatToIntBits(this.amplitude);
    }

    public String toString() {
        return "Sample(time=" + this.time + ", amp=" + this.amplitude + ")";
    }
}
