package app.squad2;

/**
 * Layout of a formation on the pitch: links[i] is the place of slot i, goalkeeper first.
 */
public class ChatMessage {
    public Achievement[] links;

    public ChatMessage(Achievement[] links) {
        this.links = links;
    }
}
