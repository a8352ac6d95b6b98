package app.data;

/**
 * Base of the pack configurations: the pack key under three names.
 */
public class Pack {
    public String id;
    public String item;
    public String itemId;

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
