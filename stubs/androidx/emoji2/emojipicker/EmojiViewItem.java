// Stand-in for androidx.emoji2's EmojiViewItem (the real picker needs androidx core 1.9, newer than the build's 1.5): one picked emoji.
package androidx.emoji2.emojipicker;

public final class EmojiViewItem {
    private final String emoji;

    EmojiViewItem(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
