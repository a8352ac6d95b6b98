/*
 * Holds a custom kit as a map from KitPartType to the chosen part and its colors, and packs it
 * into two longs for storage. The parts long has one byte per part type holding the icon id. The
 * colors long has one byte per color slot holding a ColorAdapter index. EMPTY_VALUE marks an
 * absent part or slot. getKitPartsOnMyKit reverses the packing: it decodes both longs with
 * ByteLongCodec, turns the part bytes into names through KitPartLookup, and gives each present
 * part its next getColorsNum colors from a shared queue. Encoding and decoding both walk
 * KitPartType.values() in declaration order, so that order defines the byte layout.
 */
package com.solvenix.smoqgames26.kitcreator;

import app.kit.ColorAdapter;
import app.kit.KitPartIcon;
import kit.KitPartLookup;
import util.ByteLongCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomKit {

    /**
     * -1 is byte 0xFF. longToKitColors drops every -1 byte, so a color index of 255 reads back the
     * same as an empty slot.
     */
    public static final byte EMPTY_VALUE = -1;

    public Map<KitPartType, KitPartOnMyKit> kitPartsOnMyKit;
    public int id;

    public CustomKit(int id, Map<KitPartType, KitPartOnMyKit> kitPartsOnMyKit) {
        this.id = id;
        this.kitPartsOnMyKit = kitPartsOnMyKit;
    }

    /**
     * Makes a deep copy: each part gets its own KitPartOnMyKit with a copied color list, and null
     * entries are left out. The LinkedHashMap keeps the source's key order.
     */
    public CustomKit(CustomKit copyFromKit) {
        this.id = copyFromKit.id;

        kitPartsOnMyKit = new LinkedHashMap<>();

        for (KitPartType kitPartType : copyFromKit.kitPartsOnMyKit.keySet()) {
            KitPartOnMyKit onKit = copyFromKit.kitPartsOnMyKit.get(kitPartType);
            if (onKit != null) {
                KitPartOnMyKit copyKit = new KitPartOnMyKit(onKit);
                kitPartsOnMyKit.put(kitPartType, copyKit);
            }
        }
    }

    /**
     * Worked example with PATTERN (color a) and COLLAR (colors c1, c2) set. kitColorsToLong writes
     * the bytes a, -1, -1, c1, c2, -1, 0, 0. SPONSOR adds no byte because it takes no colors.
     * longToKitColors drops the -1 bytes and yields a, c1, c2 plus two colors from the zero
     * padding. Then PATTERN takes a and COLLAR takes c1 and c2, while the two padding colors stay
     * unused.
     */
    public static Map<KitPartType, KitPartOnMyKit> getKitPartsOnMyKit(long kitPartsValues, long kitColorsValues) {
        byte[] kitPartsBytes = ByteLongCodec.toBytes(kitPartsValues);
        byte[] kitColorsBytes = ByteLongCodec.toBytes(kitColorsValues);

        Map<KitPartType, KitPartOnMyKit> kitPartsOnMyKit = new HashMap<>();

        List<String> kitPartsNames = longToKitPartNames(kitPartsBytes);
        List<Integer> kitColors = longToKitColors(kitColorsBytes);

        int count = 0;
        for (KitPartType kitPartType : KitPartType.values()) {
            // A null name means the part is absent, so it takes no colors from the queue and gets
            // no map entry.
            String name = kitPartsNames.get(count);
            List<Integer> colors = new ArrayList<>();

            if (name != null) {

                for (int i = 0; i < kitPartType.getColorsNum(); i++) {
                    // Colors are taken from the front of the queue. Empty slots were already
                    // dropped, so the queue holds the colors of present parts in type order,
                    // followed by the padding entries.
                    Integer color = kitColors.remove(0);
                    colors.add(color);
                }

                KitPartOnMyKit kitPartOnMyKit = new KitPartOnMyKit(name, colors);
                kitPartsOnMyKit.put(kitPartType, kitPartOnMyKit);
            }

            count++;
        }

        return kitPartsOnMyKit;
    }

    /**
     * Bytes are signed, so adding 256 maps a negative byte to the range 0 to 255. For example,
     * byte -2 becomes index 254 before colorFromIndex runs. The trailing zero bytes written by
     * kitColorsToLong come back as colors of index 0.
     */
    public static List<Integer> longToKitColors(byte[] parts) {
        List<Integer> list = new ArrayList<>();

        for (byte bytePart : parts) {
            if (bytePart != EMPTY_VALUE) {
                int part = bytePart;
                if (part < 0) {
                    part = part + 256;
                }

                int color = ColorAdapter.colorFromIndex(part);
                list.add(color);
            }
        }

        return list;
    }

    /**
     * Returns one entry per KitPartType, reading only the first values().length bytes, which is
     * six. The entry is null where the byte is -1 or where KitPartLookup finds no icon for that
     * byte and type.
     */
    public static List<String> longToKitPartNames(byte[] parts) {
        List<String> list = new ArrayList<>();

        int count = 0;

        for (KitPartType kitPartType : KitPartType.values()) {

            byte bytePart = parts[count];
            String name = null;
            if (bytePart != EMPTY_VALUE) {
                KitPartIcon drawableInfo = KitPartLookup.findIcon(bytePart, kitPartType);

                if (drawableInfo != null) {
                    name = drawableInfo.name;
                }
            }

            list.add(name);

            count++;
        }

        return list;
    }

    /**
     * Writes colors type by type. A present part writes as many bytes as its colors list has, and
     * an absent part writes getColorsNum bytes of -1. Any bytes left after the last one written
     * are 0. The six types take six slots in all, which fits the 8-byte array.
     */
    public long kitColorsToLong() {
        byte[] kitColorsBytes = new byte[8];
        int count = 0;

        for (KitPartType kitPartType : KitPartType.values()) {
            KitPartOnMyKit onKit = kitPartsOnMyKit.get(kitPartType);
            if (onKit != null) {
                if (onKit.colors != null) {
                    for (Integer color : onKit.colors) {
                        kitColorsBytes[count] = ColorAdapter.indexFromColor(color);
                        count++;
                    }
                }
            } else {
                for (int i = 0; i < kitPartType.getColorsNum(); i++) {
                    kitColorsBytes[count] = EMPTY_VALUE;
                    count++;
                }
            }

        }

        for (int i = count; i < 8; i++) {
            kitColorsBytes[i] = 0;
        }

        return ByteLongCodec.toLong(kitColorsBytes);
    }

    public long kitPartsToLong() {
        byte[] kitPartsBytes = new byte[8];
        int count = 0;

        for (KitPartType kitPartType : KitPartType.values()) {
            KitPartOnMyKit onKit = kitPartsOnMyKit.get(kitPartType);
            if (onKit != null) {
                // The icon id is narrowed to a byte, so only its low 8 bits are stored.
                kitPartsBytes[count] = (byte)onKit.getKitPart().id;
                count++;
            } else {
                kitPartsBytes[count] = EMPTY_VALUE;
                count++;
            }
        }

        return ByteLongCodec.toLong(kitPartsBytes);
    }
}
