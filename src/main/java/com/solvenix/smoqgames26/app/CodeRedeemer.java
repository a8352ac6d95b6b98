package com.solvenix.smoqgames26.app;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.FutureCodesDb;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;

/**
 * Redeems a typed code: the local reward codes first, then the server. Used codes are kept in
 * FutureCodes.db; generated_code holds what was entered (or the prefix of a local code), code the
 * entry's own code.
 */
public class CodeRedeemer {
    private final MainActivity activity;
    private final FullScreenDialog dialog;
    private final FutureCodesDb helper;

    public CodeRedeemer(MainActivity activity, FullScreenDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.helper = new FutureCodesDb(activity);
    }

    public boolean isCodeUsed(String code) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("entry", new String[]{"_id"}, "generated_code = ?", new String[]{code}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Stores the code as used and grants its reward, as many times as the entry's multiplier.
     */
    public void saveUsedCode(CodesUtils.CodeEntry codeEntry, String usedCode) {
        markCodeUsed(codeEntry, usedCode);
        for (int i = 0; codeEntry.reward != null && i < codeEntry.multiplier; i++) {
            codeEntry.reward.claim(activity);
        }
    }

    public void markCodeUsed(CodesUtils.CodeEntry codeEntry, String usedCode) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("code", codeEntry.code);
        values.put("generated_code", usedCode);
        db.insert("entry", null, values);
        db.close();
    }

    /**
     * A code the local list accepts is answered at once; any other goes to the server check,
     * which answers null for a wrong code.
     */
    public void redeem(CodeRedeemer redeemer, String code, CodesCloudFunDao.ResultCallback callback) {
        String uid = activity.getPlayerId();
        CodesUtils.CodeEntry codeEntry = CodesUtils.resolveCode(redeemer, code, uid, uid);
        if (codeEntry != null) {
            callback.onResult(codeEntry, false);
        } else {
            CodesCloudFunDao.checkCodeIfOnline(activity, false, code, callback);
        }
    }
}
