/*
 * Text source: format fills a string by numeric key, and resolveId looks a string up by name.
 */
package app.sbc;

public interface StringLookup {
    String format(int key, Object... args);

    String resolveId(String tokenId);
}
