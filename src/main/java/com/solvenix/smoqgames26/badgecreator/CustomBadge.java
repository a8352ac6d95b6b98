package com.solvenix.smoqgames26.badgecreator;

import app.kit.ColorAdapter;
import util.ByteLongCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each part type to its chosen part, colours and placement. It packs into three longs: the
 * part ids and pattern placement, the pattern colours and the shape colours, one byte per slot;
 * EMPTY_VALUE (-1) marks an absent slot.
 */
public class CustomBadge {

    public static final byte EMPTY_VALUE = -1;

    public int id;
    public Map<BadgePartType, BadgePartOnMyBadge> badgePartsOnMyBadge;

    public CustomBadge(int id, Map<BadgePartType, BadgePartOnMyBadge> badgePartsOnMyBadge) {
        this.id = id;
        this.badgePartsOnMyBadge = badgePartsOnMyBadge;
    }

    /**
     * Deep copy: each part gets its own colour list.
     */
    public CustomBadge(CustomBadge copyFrom) {
        this.id = copyFrom.id;
        this.badgePartsOnMyBadge = new HashMap<>();
        for (BadgePartType type : copyFrom.badgePartsOnMyBadge.keySet()) {
            BadgePartOnMyBadge onBadge = copyFrom.badgePartsOnMyBadge.get(type);
            if (onBadge != null) {
                this.badgePartsOnMyBadge.put(type, new BadgePartOnMyBadge(onBadge));
            }
        }
    }

    /**
     * Reverses badgeInfosToLong and badgeColorsToLong.
     */
    public static Map<BadgePartType, BadgePartOnMyBadge> getBadgePartsOnMyBadge(long badgeInfos, long patternColors, long shapeColors) {
        byte[] infos = ByteLongCodec.toBytes(badgeInfos);
        Map<BadgePartType, BadgePartOnMyBadge> parts = new HashMap<>();

        for (BadgePartType type : BadgePartType.values()) {
            byte partId = infos[type.ordinal()];
            if (partId == EMPTY_VALUE) {
                continue;
            }
            BadgePart part = CustomBadgeDao.findById(partId & 0xFF, type);
            List<Integer> colors = longToColors(type == BadgePartType.PATTERN ? patternColors : shapeColors);
            if (type == BadgePartType.PATTERN) {
                parts.put(type, new BadgePartOnMyBadge(part.name, colors, infos[2], infos[3], infos[4], infos[5] != 0));
            } else {
                parts.put(type, new BadgePartOnMyBadge(part.name, colors));
            }
        }
        return parts;
    }

    private static List<Integer> longToColors(long value) {
        List<Integer> colors = new ArrayList<>();
        for (byte b : ByteLongCodec.toBytes(value)) {
            if (b == EMPTY_VALUE) {
                break;
            }
            colors.add(ColorAdapter.colorFromIndex(b & 0xFF));
        }
        return colors;
    }

    /**
     * Bytes: shape id, pattern id (-1 when absent), then pattern x, y, scale and flipped.
     */
    public long badgeInfosToLong() {
        byte[] bytes = new byte[8];
        for (BadgePartType type : BadgePartType.values()) {
            BadgePartOnMyBadge onBadge = badgePartsOnMyBadge.get(type);
            bytes[type.ordinal()] = onBadge != null ? (byte) onBadge.getBadgePart().id : EMPTY_VALUE;
        }
        BadgePartOnMyBadge pattern = badgePartsOnMyBadge.get(BadgePartType.PATTERN);
        if (pattern != null) {
            bytes[2] = (byte) pattern.x;
            bytes[3] = (byte) pattern.y;
            bytes[4] = (byte) pattern.scale;
            bytes[5] = (byte) (pattern.flipped ? 1 : 0);
        }
        return ByteLongCodec.toLong(bytes);
    }

    /**
     * One colour index per byte, at most eight; the rest is -1.
     */
    public long badgeColorsToLong(BadgePartType type) {
        byte[] bytes = new byte[8];
        int count = 0;
        BadgePartOnMyBadge onBadge = badgePartsOnMyBadge.get(type);
        if (onBadge != null && onBadge.colors != null) {
            for (Integer color : onBadge.colors) {
                if (count == 8) {
                    break;
                }
                bytes[count++] = ColorAdapter.indexFromColor(color);
            }
        }
        for (int i = count; i < 8; i++) {
            bytes[i] = EMPTY_VALUE;
        }
        return ByteLongCodec.toLong(bytes);
    }
}
