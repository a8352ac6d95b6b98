package collection;

import java.util.ArrayList;
import java.util.List;

import app.core.MainActivity;
import com.solvenix.smoqgames26.veltetor.LogoCatalog;
import storage.SaveStore;

/**
 * The logos guessed so far: the saved levels of every logo page, read through SaveStore.
 */
public class CollectionStore {
    private final MainActivity activity;

    public CollectionStore(MainActivity activity) {
        this.activity = activity;
    }

    public List getEntries() {
        List entries = new ArrayList();
        SaveStore store = new SaveStore(activity);
        for (int page = 0; ; page++) {
            try {
                LogoCatalog.getPage(page);
            } catch (IndexOutOfBoundsException e) {
                // getPage throws past the last full page.
                break;
            }
            entries.addAll(store.getSavedLevels(page));
        }
        return entries;
    }
}
