/*
 * Packs the last five results into the decimal digits of one int, with the newest in the
 * ten-thousands place. shiftDigits unpacks the value with toDigits, pushes the new value in front
 * and repacks it with fromDigits.
 */
package com.solvenix.smoqgames26.champions;

import java.util.ArrayList;
import java.util.List;

public abstract class DigitHistory {
    public static int shiftDigits(int scoreToTrack, int scoreToAdd) {
        // For example, shiftDigits(12301, 2) unpacks to digits [1,2,3,0,1]; pushing 2 gives
        // [2,1,2,3,0], so it returns 21230.
        List scoreDigits = toDigits(scoreToTrack);
        pushDigit(scoreDigits, scoreToAdd);

        return fromDigits(scoreDigits);
    }

    public static void pushDigit(List scoreDigits, int scoreToAdd) {
        scoreDigits.add(0, scoreToAdd);
        if (scoreDigits.size() > 5) {
            scoreDigits.remove(5);
        }
    }

    public static List toDigits(int scoreToTrack) {
        List scoreDigits = new ArrayList();

        int tmp = scoreToTrack;
        for (int i = 0; i < 5; i++) {
            int mod = tmp % 10;
            if (mod > 0) {
                // Digits above 3 read back as 0, so only the values 0 to 3 survive unpacking.
                if (mod > 3) {
                    mod = 0;
                }
                scoreDigits.add(0, mod);
            } else {
                scoreDigits.add(0);
            }
            tmp = tmp / 10;
        }

        return scoreDigits;
    }

    public static int fromDigits(List scoreDigits) {
        int scoreInt = 0;
        for (int i = 0; i < Math.min(scoreDigits.size(), 5); i++) {
            scoreInt = scoreInt * 10 + (int) scoreDigits.get(i);
        }

        return scoreInt;
    }
}
