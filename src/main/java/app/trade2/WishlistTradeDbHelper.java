/*
 * Creates the WishlistTrade_conv.db SQLite database at version 1 with a single wishlist table of
 * card ids. The upgrade and downgrade callbacks leave the table unchanged.
 */
package app.trade2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class WishlistTradeDbHelper extends SQLiteOpenHelper {

    public WishlistTradeDbHelper(Context context) {
        super(context, "WishlistTrade_conv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on card_id lets each card appear at most once in the wishlist.
        db.execSQL("CREATE TABLE " +"wishlist"+ " (" +BaseColumns._ID + " INTEGER NOT NULL PRIMARY KEY," +"card_id"+ " INTEGER NOT NULL , UNIQUE ( " +"card_id"+ ")  )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
