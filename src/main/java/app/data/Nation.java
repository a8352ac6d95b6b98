package app.data;

/**
 * A nation, read from nations.json by DataParser.parseNations. code is the numeric id as a string;
 * nameKey is the string resource name of the nation's name.
 */
public class Nation {
    public String code;
    public String name;
    public String cup;
    public String nameKey;
    public String nameId;
    public String nationName;
    public boolean hasLogo;

    public int getId() {
        return Integer.parseInt(code);
    }

    public int getFlagId() {
        return getId();
    }
}
