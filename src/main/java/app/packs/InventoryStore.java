package app.packs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvenix.smoqgames26.cards.InventoryItemKind;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.cards.InventoryEntry;
import app.cards.PackOverrides;
import app.data.CardCollection;
import app.data.ClubRepository;

/**
 * Stores owned card entries ("entry" table), owned items ("items") and player ids ("names") in the
 * SQLite database of InventoryDbHelper. Each method opens its own database handle.
 */
public class InventoryStore {

    private InventoryDbHelper dbHelper;
    private CardCollection cardCollection;
    private ClubRepository clubRepository;
    /**
     * Set by loadEntries when at least one stored card id had no card in cardCollection. It is
     * reset at the start of every loadEntries call.
     */
    public boolean remapped = false;

    public InventoryStore(Context context, CardCollection cardCollection, ClubRepository clubRepository) {
        this.dbHelper = new InventoryDbHelper(context);
        this.cardCollection = cardCollection;
        this.clubRepository = clubRepository;

    }

    private String newGuid()
    {
        return UUID.randomUUID().toString();
    }

    // No card id has a replacement; always returns -1.
    public static int remapCardId(int cardId)
    {
        return -1;
    }

    /**
     * This is the checksum kept in the "cs" column: String.hashCode of the guid followed by the
     * decimal card id. For guid "a" and card 12 it is "a12".hashCode() = 97*961 + 49*31 + 50 =
     * 94786.
     */
    private int entryHash(String guid, int cardId)
    {
        return (guid+cardId).hashCode();
    }

    /**
     * entryId wins over itemType, and with both null every row is read. Only rows of
     * PACK_ITEM_TYPE whose item_id resolves through clubRepository are returned; other rows are
     * dropped without notice.
     */
    public List getItems(Integer entryId, InventoryItemKind itemType) {
        List list = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {
                "_id",
                "item_id",
                "item_type",
                "on_sale"

        };
        String selection = null;
        String[] selectionArgs = null;
        if (entryId != null) {
            selection = "_id = ? ";
            selectionArgs = new String[]{String.valueOf(entryId)};
        } else if(itemType != null)
        {
            selection= "item_type = ? ";
            selectionArgs = new String[]{String.valueOf(itemType.itemKindToTypeId())};
        }

        String sortOrder = null;
        Cursor c = db.query(
                "items",               // The table to query
                projection,                               // The array of columns to return (pass null to get all)
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex("_id"));
                int itemId = c.getInt(c.getColumnIndex("item_id"));
                int typeId = c.getInt(c.getColumnIndex("item_type"));
                int onSale = c.getInt(c.getColumnIndex("on_sale"));
                // on_sale 1 means locked; any other value reads as unlocked.
                boolean locked = onSale == 1 ? true : false;
                InventoryEntry inventoryEntry = new InventoryEntry();
                // amount holds the row _id here, as insertItem also does after an insert.
                inventoryEntry.amount = id;
                inventoryEntry.locked = locked;
                if (typeId == InventoryDbHelper.PACK_ITEM_TYPE) {
                    inventoryEntry.item = clubRepository.getById(itemId);
                    if ( inventoryEntry.item != null) {
                        list.add(inventoryEntry);
                    }
                }
                c.moveToNext();
            }
        }
        c.close();


        db.close();
        return list;

    }

    public List getEntries() {
        return loadEntries(null);
    }

    /**
     * A null entryId reads all rows. A row is returned only if its card resolves and its "cs"
     * matches entryHash. count carries the row _id and label carries the guid.
     */
    public List loadEntries(Integer entryId) {
        remapped = false;
        List list = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {
                "_id",
                "card_id",
                "guid",
                "cs",
                "favorite",
                "on_sale",
                "fo"

        };
        String selection = null;
        String[] selectionArgs = null;
        if(entryId != null)
        {
            selection = "_id = ? ";
            selectionArgs = new String[]{ String.valueOf(entryId) };
        }

        String sortOrder = null;
        Cursor c = db.query(
                "entry",               // The table to query
                projection,                               // The array of columns to return (pass null to get all)
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex("_id"));
                int cardId = c.getInt(c.getColumnIndex("card_id"));
                String guid = c.getString(c.getColumnIndex("guid"));
                int fav = c.getInt(c.getColumnIndex("favorite"));
                int onSale = c.getInt(c.getColumnIndex("on_sale"));
                int consistencySum = c.getInt(c.getColumnIndex("cs"));
                int featuredInt = c.getInt(c.getColumnIndex("fo"));
                // The "favorite" column is exposed as isNew.
                boolean isNew = fav == 1 ? true : false;
                boolean hasOnSale = onSale == 1 ? true : false;
                boolean hasFeatured = featuredInt == 1 ? true : false;
                PackOverrides document = new PackOverrides();
                document.label = guid;
                document.isNew = isNew;
                document.count = id;
                document.card = cardCollection.getCard(cardId);
                document.isLocked = hasOnSale;
                document.isFeatured = hasFeatured;
                boolean lookupEntry = false;
                // For an unknown card id the row goes through remapCardId, which returns -1, so
                // the row is dropped and only remapped records it. A remapped row would skip the
                // checksum test.
                if (document.card == null) {
                    remapped = true;
                    //  try remap
                    Log.i("smok", "Remap!!: " + cardId + " id: " + id);
                    cardId = remapCardId(cardId);
                    if(cardId != -1)
                    {
                        document.card = cardCollection.getCard(cardId);
                        if(document.card != null)
                        {
                            list.add(document);
                        }
                    }
                } else {
                    lookupEntry = true;
                }
                // Rows whose stored checksum does not match their guid and card id are left out.
                if(lookupEntry && checkEntryHash(cardId, document.label, consistencySum))
                {
                    list.add(document);
                }
                c.moveToNext();
            }
        }
        c.close();

        db.close();
        return list;

    }

    /**
     * This is a set, so repeated player ids collapse; an empty table gives an empty set.
     */
    public Set<Integer> getPlayerIds() {
        Set<Integer> list = new HashSet<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {
                "player_id"
        };
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        Cursor c = db.query(
                "names",               // The table to query
                projection,                               // The array of columns to return (pass null to get all)
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                sortOrder                                 // The sort order
        );

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                list.add(c.getInt(c.getColumnIndex("player_id")));
                c.moveToNext();
            }
        }
        c.close();


        db.close();
        return list;

    }

    /**
     * document.card must be non-null. A null guid gets a fresh random UUID. The checksum is
     * computed from the final label, so loadEntries and ownsEntry accept the row. New rows start
     * with favorite and on_sale at 0.
     */
    public int insertEntry(PackOverrides document, String guid)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int cardId = document.card.id;
        document.label = guid == null ? newGuid() : guid;
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("card_id", cardId);
        values.put("guid", document.label);
        values.put("cs", entryHash(document.label, cardId));
        values.put("favorite", 0);
        values.put("on_sale", 0);
        values.put("fo", document.isFeatured ? 1 : 0);

        // insertOrThrow throws SQLException on failure instead of returning -1. The long row id is
        // narrowed to int.
        document.count = (int) db.insertOrThrow("entry", null, values);
        return document.count;
    }

    /**
     * item_id is taken from getItemId(); afterwards amount is replaced by the new row id. The
     * database is closed even if the insert throws.
     */
    public int insertItem(InventoryEntry entry) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            int itemId = entry.getItemId();
            int typeId = entry.getTypeId();

            ContentValues values = new ContentValues();
            // Create a new map of values, where column names are the keys
            values.put("item_id", itemId);
            values.put("item_type", typeId);
            values.put("on_sale", 0);

            int id = (int) db.insertOrThrow("items", null, values);
            entry.amount = id;
            return id;
        } finally {
            db.close();
        }
    }


    /**
     * True only when exactly one row has entryId, its checksum matches, and its card_id equals
     * cardId.
     */
    public boolean ownsEntry(int entryId, int cardId)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A "projection" defines the columns that will be returned for each row
        String[] projection = {
                "_id",
                "card_id",
                "guid",
                "cs",
                "favorite",
                "on_sale",
                "fo"

        };

        // Filter results by entry id
        String selection = "_id = ? ";
        String[] selectionArgs = { String.valueOf(entryId) };

        Cursor cursor = db.query(
                "entry",               // The table to query
                projection,                               // The array of columns to return (pass null to get all)
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                                     // don't group the rows
                null,                                     // don't filter by row groups
                null                                 // The sort order
        );
        boolean b = cursor.getCount() == 1;
        if(b)
        {
            b = false;
            cursor.moveToFirst();
            int localEntryId = cursor.getInt(cursor.getColumnIndex("_id"));
            int localCardIdId = cursor.getInt(cursor.getColumnIndex("card_id"));
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            int consistencySum = cursor.getInt(cursor.getColumnIndex("cs"));
            if (checkEntryHash(localCardIdId, guid, consistencySum)) {
                b =  cardId == localCardIdId;
            }
        }

        cursor.close();


        db.close();
        return b;
    }


    /**
     * The argument order differs from entryHash: card id first, then guid.
     */
    public boolean checkEntryHash(int cardId, String guid, int consistencySum)
    {
        return entryHash(guid, cardId) == consistencySum;
    }


    /**
     * True only if exactly one row was removed; an unknown id gives false.
     */
    public boolean deleteItem(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Define 'where' part of query.
        String selection = "_id = ? ";
// Specify arguments in placeholder order.
        String[] selectionArgs = { String.valueOf(id) };
// Issue SQL statement.
        int rows = db.delete("items", selection, selectionArgs);
        db.close();
        return rows == 1;
    }

    /**
     * Same contract as deleteItem, applied to the "entry" table.
     */
    public boolean deleteEntry(int id)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Define 'where' part of query.
        String selection = "_id = ? ";
// Specify arguments in placeholder order.
        String[] selectionArgs = { String.valueOf(id) };
// Issue SQL statement.
        int rows = db.delete("entry", selection, selectionArgs);
        db.close();
        return rows == 1;
    }

    /**
     * The value is stored in "favorite", which loadEntries reads back as isNew. An unknown id
     * changes nothing and is not reported.
     */
    public void setFavorite(int id, boolean value) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("favorite", value ? 1 : 0);

// Which row to update, based on the id
        String selection = "_id = ? ";
        String[] selectionArgs = { String.valueOf(id) };

        db.update(
                "entry",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Read back by getItems as InventoryEntry.locked.
     */
    public void setItemOnSale(int id, boolean value) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("on_sale", value ? 1 : 0);

// Which row to update, based on the id
        String selection = "_id = ? ";
        String[] selectionArgs = { String.valueOf(id) };

        db.update(
                "items",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Read back by loadEntries as PackOverrides.isLocked.
     */
    public void setEntryOnSale(int id, boolean value) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("on_sale", value ? 1 : 0);

// Which row to update, based on the id
        String selection = "_id = ? ";
        String[] selectionArgs = { String.valueOf(id) };

        db.update(
                "entry",
                values,
                selection,
                selectionArgs);
    }
}
