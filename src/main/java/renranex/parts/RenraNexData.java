package renranex.parts;

/**
 * The pro player as the server stores it: packed colours, infos and two packed part words.
 */
public class RenraNexData {
    public long colors;
    public long infos;
    public long parts1;
    public long parts2;
}
