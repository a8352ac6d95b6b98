/*
 * Card type as the server sends it: file names for big and mini images instead of bytes.
 * downloadCardType turns it into an AdditionalCardType.
 */
package com.solvenix.smoqgames26.updatechecker;

public class UpgradeRequestCardType {
    public String code;
    public String name;
    public boolean dynamic;
    public String bigCardFileName;
    public String miniCardFileName;
    public String textColorBanner;
    public String sbPositionColor;
    public String overallAndPositionColor;
    public String nameColor;
    public String propertiesColor;
    public String bannerColor;
}
