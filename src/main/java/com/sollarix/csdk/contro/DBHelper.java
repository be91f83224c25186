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
        db.execSQL("CREATE TABLE IF NOT EXISTS user (account TEXT PRIMARY KEY, password TEXT)");
    }

    public void saveUser(User user) {
        db.execSQL("REPLACE INTO user (account, password) VALUES (?, ?)", new Object[]{user.getAccount(), user.getPassword()});
    }

    public User getLastUser() {
        // REPLACE gives a saved row a new rowid, so the highest one is the last login.
        Cursor c = db.rawQuery("SELECT account, password FROM user ORDER BY rowid DESC LIMIT 1", null);
        User user = c.moveToFirst() ? new User(c.getString(0), c.getString(1), 0) : null;
        c.close();
        return user;
    }

    public void destroy() {
        if (db != null) db.close();
        db = null;
    }
}
