package draft;

import app.core.MainActivity;

/**
 * The Draft Master repository under the name MainActivity holds it by.
 */
public class DecayableDao extends DraftMasterRepository {

    public DecayableDao(MainActivity activity) {
        super(activity);
    }
}
