package dao;

import android.content.Context;

/**
 * The message store, under the name the update importer uses.
 */
public class AdditionalMessageDao extends messages.AdditionalMessageDao {

    public AdditionalMessageDao(Context context) {
        super(context);
    }
}
