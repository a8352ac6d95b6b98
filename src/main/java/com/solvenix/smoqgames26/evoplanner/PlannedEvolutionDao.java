/*
 * Reads, inserts and deletes planned-evolution rows in the SQLite table that
 * PlannedEvolutionsDbHelper defines. Each method opens its own database handle and closes it
 * before returning, so no connection is kept between calls. A row's list of evolution ids is
 * stored in a single text column, converted to text by PlannedEvolution.getIdsString when saving
 * and back to a list by getIdsListFromString when loading.
 */
package com.solvenix.smoqgames26.evoplanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlannedEvolutionDao {

	private PlannedEvolutionsDbHelper dbHelper;

	public PlannedEvolutionDao(Context context) {

		this.dbHelper = new PlannedEvolutionsDbHelper(context);
	}

	/**
	 * Returns every row as a map from the Integer row id to a PlannedEvolution. Because the query
	 * sorts by id and LinkedHashMap keeps insertion order, iterating the map yields entries in
	 * ascending id order. An empty table gives an empty map.
	 */
	public Map loadEvolutions() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// SQLite column names are case-insensitive, so "_ID" here matches the "_id" column.
		String orderBy = "_ID ASC";

		Cursor c = db.query(
				PlannedEvolutionsDbHelper.TABLE_NAME,  // The table to query
				new String[]{
						PlannedEvolutionsDbHelper._ID,
						PlannedEvolutionsDbHelper.COL_CARD_ID,
						PlannedEvolutionsDbHelper.COL_EVO_IDS,
				},                               // The columns to return
				null,                                // The columns for the WHERE clause
				null,                            // The values for the WHERE clause
				null,                                     // don't group the rows
				null,                                     // don't filter by row groups
				orderBy                                 // The sort order
		);

		Map entitiesMap = new LinkedHashMap();
		// moveToFirst returns false on an empty cursor, which skips the loop.
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				int id = c.getInt(c.getColumnIndex(PlannedEvolutionsDbHelper._ID));
				int cardId = c.getInt(c.getColumnIndex(PlannedEvolutionsDbHelper.COL_CARD_ID));
				String evoIdsString = c.getString(c.getColumnIndex(PlannedEvolutionsDbHelper.COL_EVO_IDS));
				List evoIds = PlannedEvolution.getIdsListFromString(evoIdsString);

				PlannedEvolution entity = new PlannedEvolution(id, cardId, evoIds);

				entitiesMap.put(id, entity);

				c.moveToNext();
			}
		}

		c.close();
		db.close();

		return entitiesMap;
	}

	/**
	 * No _id is supplied, so SQLite assigns one, since an INTEGER PRIMARY KEY column aliases the
	 * rowid. insertOrThrow raises an SQLException on failure, and the finally block still closes
	 * the database.
	 */
	public void saveEntry(int cardId, List evoIds) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			String ids = PlannedEvolution.getIdsString(evoIds);
			ContentValues values = new ContentValues();
			values.put(PlannedEvolutionsDbHelper.COL_CARD_ID, cardId);
			values.put(PlannedEvolutionsDbHelper.COL_EVO_IDS, ids);
			db.insertOrThrow(PlannedEvolutionsDbHelper.TABLE_NAME, null, values);
		} finally {
			db.close();
		}
	}

	/**
	 * Returns true only when exactly one row was removed, so an unknown id gives false. The id is
	 * passed as a bound string argument.
	 */
	public boolean deleteEntry(int id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		int rows = db.delete(PlannedEvolutionsDbHelper.TABLE_NAME, PlannedEvolutionsDbHelper._ID+" = ? ", new String[]{"" + id});

		db.close();

		return rows == 1;
	}
}
