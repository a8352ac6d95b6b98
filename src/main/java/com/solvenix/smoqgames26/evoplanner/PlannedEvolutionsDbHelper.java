/*
 * Opens the planned-evolutions database through SQLiteOpenHelper and defines its single table.
 * onCreate builds the table the first time the database file is created. The upgrade and downgrade
 * hooks have empty bodies, so a version change leaves the existing table as it is.
 */
package com.solvenix.smoqgames26.evoplanner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlannedEvolutionsDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "evoPlannerSaved_conv.db";
	private static final int DATABASE_VERSION = 1;

	public static final String TABLE_NAME = "entry";
	public static final String _ID = "_id";
	public static final String COL_CARD_ID = "card_id";
	public static final String COL_EVO_IDS = "evo_ids";

	/**
	 * _id is an INTEGER PRIMARY KEY, so SQLite fills it on insert. evo_ids holds the whole id list
	 * as one text value.
	 */
	public static final String CREATE_ENTRY_TABLE =
			"CREATE TABLE "+ TABLE_NAME + " ("
					+ _ID + " INTEGER NOT NULL PRIMARY KEY,"
					+ COL_CARD_ID+" INTEGER NOT NULL ,"
					+ COL_EVO_IDS+" TEXT NOT NULL "
					+ ")";


	public PlannedEvolutionsDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_ENTRY_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
