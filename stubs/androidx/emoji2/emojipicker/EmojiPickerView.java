// Stand-in for androidx.emoji2's EmojiPickerView (the real one needs androidx core 1.9, newer than the build's 1.5): an empty View that keeps the pick listener and shows no emoji, so nothing is ever picked.
package androidx.emoji2.emojipicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.util.Consumer;

public class EmojiPickerView extends View {
    private Consumer<EmojiViewItem> onEmojiPickedListener;

    public EmojiPickerView(Context context) {
        super(context);
    }

    public EmojiPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmojiPickedListener(Consumer<EmojiViewItem> onEmojiPickedListener) {
        this.onEmojiPickedListener = onEmojiPickedListener;
    }
}
