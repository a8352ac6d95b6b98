/*
 * Stores one evolution record per row of the SQLite table entry, holding a card id, a level and
 * three task progress counters, reached through EvolutionDatabaseHelper. Every method opens its
 * own database handle and closes it before returning, so no connection is held between calls.
 * Single-value reads use compiled statements whose simpleQueryForLong throws when no row matches.
 * Task progress moves forward through addTaskProgress, and both setLevel and levelUp zero all
 * three counters when they change the level.
 */
package app.evolutions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.solvenix.smoqgames26.evolutions.EvolutionProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class EvolutionDatabase {

  /**
   * Opens the database on demand and is never replaced after construction.
   */
  private EvolutionDatabaseHelper dbHelper;

  public EvolutionDatabase(Context context) {
    this.dbHelper = new EvolutionDatabaseHelper(context);
  }

  /**
   * Returns the stored lvl for the given evolution id; with no matching row simpleQueryForLong
   * throws instead of yielding a default value.
   */
  public int getLevel(int evolutionId) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    SQLiteStatement compiledStatement = db.compileStatement(
        "select lvl from  entry where id =  " + evolutionId);
    int level;
    try {
      level = (int) compiledStatement.simpleQueryForLong();
    } finally {
      // Closing in the finally block releases both the statement and the database even when a
      // missing row makes the query throw.
      compiledStatement.close();
      db.close();
    }
    return level;
  }

  /**
   * Reads every row into a map keyed by the id column; the LinkedHashMap keeps the ascending _ID
   * order of the query, and a repeated id replaces the earlier value while keeping its first
   * position.
   */
  public Map<Integer, EvolutionProgress> getAllEvolutions() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = db.query("entry",
        new String[]{"id", "card_id", "lvl", "task1_progress", "task2_progress", "task3_progress"},
        null, null, null, null, "_ID ASC");

    Map<Integer, EvolutionProgress> evolutionData = new LinkedHashMap<>();

    // An empty table skips the loop, so the result is an empty map rather than null.
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        int id =
            cursor.getInt(cursor.getColumnIndex("id"));
        int cardId =
            cursor.getInt(cursor.getColumnIndex("card_id"));
        int lvl =
            cursor.getInt(cursor.getColumnIndex("lvl"));
        int task1Progress =
            cursor.getInt(cursor.getColumnIndex("task1_progress"));
        int task2Progress =
            cursor.getInt(cursor.getColumnIndex("task2_progress"));
        int task3Progress =
            cursor.getInt(cursor.getColumnIndex("task3_progress"));
        EvolutionProgress evolutionProgress = new EvolutionProgress(cardId, lvl,
            task1Progress, task2Progress, task3Progress);
        evolutionData.put(id, evolutionProgress);
        cursor.moveToNext();
      }
    }

    cursor.close();
    db.close();
    return evolutionData;
  }

  /**
   * True when at least one row references the card; count(*) always returns exactly one row, so an
   * unknown card gives false instead of throwing.
   */
  public boolean hasCardEvolution(int cardId) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    SQLiteStatement compiledStatement = db.compileStatement(
        "select count(*) from  entry where card_id =  " + cardId);
    int count;
    try {
      count = (int) compiledStatement.simpleQueryForLong();
    } finally {
      compiledStatement.close();
      db.close();
    }
    return count > 0;
  }

  /**
   * Adds amount to one counter, where task 0 selects task1_progress, 1 selects task2_progress and
   * any other value selects task3_progress. Example: a stored value of 4 with amount 3 writes 7,
   * and a negative amount lowers the counter.
   */
  public void addTaskProgress(int evolutionId, int amount, int task) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    SQLiteStatement compiledStatement = db.compileStatement(
        "select"
            + (task == 0 ? " task1_progress" : task == 1 ? " task2_progress" : " task3_progress")
            + " from  entry where id =  "
            + evolutionId);
    int progress = amount + (int) compiledStatement.simpleQueryForLong();
    compiledStatement.close();
    // The read handle is closed before updateTaskProgress opens its own.
    db.close();
    updateTaskProgress(evolutionId, progress, task);
  }

  /**
   * Creates a row at level 0 with all counters at 0; insertOrThrow raises on failure instead of
   * returning -1, and the finally block still closes the database.
   */
  public void insertEvolution(int id, int cardId) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    try {
      ContentValues values = new ContentValues();
      values.put("id", id);
      values.put("card_id", cardId);
      values.put("lvl", 0);
      values.put("task1_progress", 0);
      values.put("task2_progress", 0);
      values.put("task3_progress", 0);
      db.insertOrThrow("entry", null, values);
    } finally {
      db.close();
    }
  }

  /**
   * True only when exactly one row had that id.
   */
  public boolean deleteEvolution(int id) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    int result = db.delete("entry", "id = ? ", new String[]{String.valueOf(id)});
    db.close();
    return result == 1;
  }

  /**
   * True only when exactly one row referenced the card; if two rows match, both are removed but
   * the result is false.
   */
  public boolean deleteByCardId(int cardId) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    int result = db.delete("entry", "card_id = ? ", new String[]{String.valueOf(cardId)});
    db.close();
    return result == 1;
  }

  /**
   * Sets the level and zeroes all three counters, but only when a row with that id exists;
   * otherwise nothing is written.
   */
  public void setLevel(int evolutionId, int level) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();

    SQLiteStatement compiledStatement = db.compileStatement(
        "select count(*) from  entry where id =  " + evolutionId);
    int count = (int) compiledStatement.simpleQueryForLong();
    compiledStatement.close();

    if (count > 0) {
      ContentValues values = new ContentValues();
      values.put("lvl", level);
      values.put("task1_progress", 0);
      values.put("task2_progress", 0);
      values.put("task3_progress", 0);
      db.update("entry", values, "id = ? ", new String[]{String.valueOf(evolutionId)});
    }

    db.close();
  }

  /**
   * Overwrites the chosen counter instead of adding to it, using the same task-to-column mapping
   * as addTaskProgress.
   */
  private void updateTaskProgress(int evolutionId, int progress, int task) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    ContentValues values = new ContentValues();
    String taskColumnName = task == 0 ? "task1_progress"
        : task == 1 ? "task2_progress"
            : "task3_progress";
    values.put(taskColumnName, progress);
    db.update("entry", values, "id = ? ", new String[]{String.valueOf(evolutionId)});
    db.close();
  }

  /**
   * Raises the stored level by one and zeroes the counters, so level 2 becomes 3 with all progress
   * at 0. A missing id makes the read throw before any update.
   */
  public void levelUp(int evolutionId) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    SQLiteStatement compiledStatement = db.compileStatement(
        "select lvl from  entry where id =  " + evolutionId);
    int level = (int) compiledStatement.simpleQueryForLong();
    compiledStatement.close();

    ContentValues values = new ContentValues();
    values.put("lvl", level + 1);
    values.put("task1_progress", 0);
    values.put("task2_progress", 0);
    values.put("task3_progress", 0);
    db.update("entry", values, "id = ? ", new String[]{String.valueOf(evolutionId)});
    db.close();
  }
}
