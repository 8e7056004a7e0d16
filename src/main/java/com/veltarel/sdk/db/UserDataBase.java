/*
 * Keeps a local SQLite table of accounts keyed by user id and merges account details into it.
 * update collects the given Session's non-null fields, updates the row of the current session's
 * id, and inserts a new row only when no row matched.
 */
package com.veltarel.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.entry.Session;

/**
 * Local account store (one row per account id). update() writes the given Session's non-null
 * fields to the current account's row (CallbackResultService.mSession).
 */
public class UserDataBase extends SQLiteOpenHelper {
    private static final String DB_NAME = "yssdk_user.db";
    private static final String TABLE = "user";
    private static UserDataBase instance;

    private UserDataBase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized UserDataBase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived singleton holds no activity.
            instance = new UserDataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (user_id TEXT PRIMARY KEY, user_name TEXT, password TEXT, mobile TEXT, email TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Needs CallbackResultService.mSession to be set, because the row key comes from it while the
     * values come from the argument. Example: a Session with only password set updates that
     * column; if no row has the current id, the inserted row gets user_id, password and the
     * current session's userName.
     */
    public synchronized void update(Session session) {
        Session current = CallbackResultService.mSession;
        ContentValues values = new ContentValues();
        if (session.userName != null) values.put("user_name", session.userName);
        if (session.password != null) values.put("password", session.password);
        if (session.mobile != null) values.put("mobile", session.mobile);
        if (session.email != null) values.put("email", session.email);
        // With nothing to write, the method returns before the database is opened.
        if (values.size() == 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, values, "user_id = ?", new String[]{current.sessionId}) > 0) {
            return;
        }
        values.put("user_id", current.sessionId);
        if (!values.containsKey("user_name")) values.put("user_name", current.userName);
        db.insert(TABLE, null, values);
    }
}
