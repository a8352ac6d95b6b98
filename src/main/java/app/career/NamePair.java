/*
 * Mutable holder that pairs a string key with a string value.
 */
package app.career;

public class NamePair {
    public String key;
    public String value;
    public NamePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
