/*
 * Card type ready for use, with image bytes and colour strings for card parts. It is produced by
 * AdditionalContentImporter.downloadCardType, and UpdateCheckerService saves it per pack version.
 */
package com.solvenix.smoqgames26.updatechecker;

public class AdditionalCardType {
    public String code;
    public String name;
    public boolean dynamic;
    public byte[] bigCard;
    public byte[] miniCard;

    public String textColorBanner;
    public String sbPositionColor;
    public String overallAndPositionColor;
    public String nameColor;
    public String propertiesColor;
    public String bannerColor;
    public String[] konfettiColors;
}
