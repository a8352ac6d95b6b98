package app.ui;

import java.util.Random;

/**
 * A Random fixed by its seed, so the same seed gives the same sequence.
 */
public class SeededRandom {

    private final Random random;

    public SeededRandom(int seed) {
        this.random = new Random(seed);
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
