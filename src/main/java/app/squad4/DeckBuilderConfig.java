package app.squad4;

/**
 * Settings handed to a DeckBuilder; the builder needs none of its own yet.
 */
public interface DeckBuilderConfig {
}
