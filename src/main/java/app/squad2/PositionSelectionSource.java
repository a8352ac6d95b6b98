package app.squad2;

/**
 * Pitch places of a formation's eleven slots, worked out from its name ("4-3-3 (2)" reads as 4, 3
 * and 3). The goalkeeper comes first, then each line from the back, each line from right to left.
 */
public abstract class PositionSelectionSource {

    public static ChatMessage forName(String formationName) {
        String[] lines = formationName.replaceAll("\\(.*\\)", "").trim().split("-");
        Achievement[] links = new Achievement[11];
        links[0] = new Achievement(50, 90);
        int slot = 1;
        for (int line = 0; line < lines.length && slot < 11; line++) {
            int count = Integer.parseInt(lines[line].trim());
            double vertical = 72 - (line * 60.0 / Math.max(1, lines.length - 1));
            for (int i = 0; i < count && slot < 11; i++) {
                double horizontal = 100.0 * (count - i) / (count + 1);
                links[slot++] = new Achievement(horizontal, vertical);
            }
        }
        while (slot < 11) {
            links[slot++] = new Achievement(50, 50);
        }
        return new ChatMessage(links);
    }
}
