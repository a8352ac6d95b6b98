/*
 * Opens the wish-list database at version 1 and creates one table. Its _id primary key is assigned
 * by SQLite, and its card_id column is unique.
 */
package app.market;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WishListDbHelper extends SQLiteOpenHelper {

    public static final String WISHLIST_TABLE = "wishlist";


    public WishListDbHelper(Context context) {
        super(context, "Wishlist_conv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + WISHLIST_TABLE + " (_id INTEGER NOT NULL PRIMARY KEY," +
                "card_id INTEGER NOT NULL , UNIQUE ( card_id)  )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        //do nothing
    }

    /**
     * Overriding onDowngrade without calling super keeps SQLiteOpenHelper from throwing when an
     * older version number is requested. The stored data is left as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //do nothing
    }
}
