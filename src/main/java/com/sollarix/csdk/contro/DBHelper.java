/*
 * Singleton around a private SQLite file with one user table, keyed by account and flagging
 * visitor accounts. init must run before saveUser or getLastVisitor, because both use the database
 * opened there. destroy closes it and clears the reference.
 */
package com.sollarix.csdk.contro;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollarix.csdk.bean.User;

public class DBHelper {
    private static DBHelper instance;
    private SQLiteDatabase db;

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public void init(Activity act) {
        db = act.openOrCreateDatabase("sollarix_users.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets init run on every start without losing earlier rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS user (account TEXT PRIMARY KEY, password TEXT, visitor INTEGER)");
    }

    public void saveUser(User user, boolean visitor) {
        // Because account is the primary key, saving an existing account replaces its row, so each
        // account appears once; the visitor flag is stored as 1 or 0.
        db.execSQL("REPLACE INTO user (account, password, visitor) VALUES (?, ?, ?)", new Object[]{user.getAccount(), user.getPassword(), visitor ? 1 : 0});
    }

    /** The last login when it was a visitor's, else null. */
    public User getLastVisitor() {
        // REPLACE gives a saved row a new rowid, so the highest one is the last login.
        Cursor c = db.rawQuery("SELECT account, password, visitor FROM user ORDER BY rowid DESC LIMIT 1", null);
        // Only the newest row is checked. For example, saving visitor A and then password user B
        // returns null even though A is still stored.
        User user = c.moveToFirst() && c.getInt(2) == 1 ? new User(c.getString(0), c.getString(1), 0) : null;
        c.close();
        return user;
    }

    public void destroy() {
        if (db != null) db.close();
        db = null;
    }
}
