/*
 * Static helpers for lists and int arrays: random picks driven by a Random the caller passes in,
 * and conversions between int arrays and Integer lists. randomElement and randomItem only forward
 * to pickRandom, and encode and toIntegerList only forward to toList, so a change to those core
 * methods reaches every alias.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Small helpers for lists, arrays and comparisons.
 */
public class ArrayUtils {

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static <T> T pickRandom(List list, Random random) {
        // The element is cast to T unchecked, so a wrong T fails at the caller; an empty list
        // makes nextInt(0) throw.
        return (T) list.get(random.nextInt(list.size()));
    }

    /** count different elements in random order (all of them when the list is shorter). */
    public static <T> List<T> pickRandom(List list, int count, Random random) {
        List<T> copy = new ArrayList<>(list);
        // Shuffling a copy leaves the caller's list as it was; the first count entries then form
        // the sample, e.g. 3 of 5 items with no position taken twice.
        Collections.shuffle(copy, random);
        return new ArrayList<>(copy.subList(0, Math.min(count, copy.size())));
    }

    public static <T> T randomElement(List list, Random random) {
        return pickRandom(list, random);
    }

    public static <T> T randomItem(List list, Random random) {
        return pickRandom(list, random);
    }

    public static int[] toIntArray(List list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            // Each element is read through Number, so Long or Double entries are narrowed to int;
            // a null or non-number entry throws.
            result[i] = ((Number) list.get(i)).intValue();
        }
        return result;
    }

    public static List<Integer> toList(int[] values) {
        List<Integer> result = new ArrayList<>();
        for (int v : values) {
            result.add(v);
        }
        return result;
    }

    public static List<Integer> encode(int[] values) {
        return toList(values);
    }

    public static List<Integer> toIntegerList(int[] values) {
        return toList(values);
    }
}
