/*
 * Lists the supported languages. Each has a display name, a two-letter code and an int resId,
 * which the getters return unchanged.
 */
package com.solvenix.smoqgames26.app;

public enum Language {
    ENGLISH("English", "en", 14),
    GERMAN("German", "de", 21),
    SPANISH("Spanish", "es", 45),
    ITALIAN("Italian", "it", 27),
    FRENCH("French", "fr", 18),
    POLISH("Polish", "pl", 37),
    PORTUGUESE("Portuguese","pt", 38)
    ;

    private String languageCode;
    private String name;
    private int resId;

    /**
     * Enum constructors are implicitly private, so these seven constants are the only instances.
     */
    Language(String name, String languageCode, int resId) {
        this.name = name;
        this.languageCode = languageCode;
        this.resId = resId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
