/*
 * Local SQLite store of logged-in accounts in a table named user, with one row per userName.
 * saveUser inserts or replaces a row and stamps it with the current time, updateUser rewrites the
 * fields without touching that stamp, and getLatestLoginUser reads rows back newest first by that
 * stamp. Every public method is synchronized on the single instance and opens the database through
 * a helper that is rebuilt whenever AppContext.get() returns a different context.
 */
package com.velvonex.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvonex.base.bean.User;
import com.velvonex.base.utils.AppContext;

public class UserDao {
    private static final UserDao instance = new UserDao();

    public static UserDao getInstance() {
        return instance;
    }

    /**
     * Schema version 1; onUpgrade is empty, so raising the version would leave the existing table
     * as it is.
     */
    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "velvonex_user.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE constraint on userName is what lets CONFLICT_REPLACE in saveUser
            // overwrite an existing account instead of adding a second row.
            db.execSQL("CREATE TABLE user (userName TEXT UNIQUE, userId TEXT, password TEXT, phoneNumber TEXT,"
                    + " userType INTEGER, authorizeCode TEXT, accessToken TEXT, register INTEGER, loginTime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private Helper mHelper;
    private Context mContext;

    // The store follows the current application context.
    private SQLiteDatabase db() {
        // Contexts are compared by reference; the new Helper opens the same file name through the
        // new context.
        if (mHelper == null || mContext != AppContext.get()) {
            mContext = AppContext.get();
            mHelper = new Helper(mContext);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * Maps every column except loginTime, so updateUser keeps a row's last login time while
     * saveUser sets it.
     */
    private ContentValues values(User user) {
        ContentValues values = new ContentValues();
        values.put("userName", user.getUserName());
        values.put("userId", user.getUserId());
        values.put("password", user.getPassword());
        values.put("phoneNumber", user.getPhoneNumber());
        values.put("userType", user.getUserType());
        values.put("authorizeCode", user.getAuthorizeCode());
        values.put("accessToken", user.getAccessToken());
        values.put("register", user.isRegister() ? 1 : 0);
        return values;
    }

    public synchronized void saveUser(User user) {
        ContentValues values = values(user);
        values.put("loginTime", System.currentTimeMillis());
        // SQLite REPLACE deletes the old row and inserts a new one, so the account also takes a
        // new rowid.
        db().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void updateUser(User user) {
        // Matches on userName; if no row has that name, nothing changes and no row is added. A
        // null userName throws, because Android rejects null bind arguments.
        db().update("user", values(user), "userName = ?", new String[]{user.getUserName()});
    }

    public synchronized void deleteUserWithoutId(String userName) {
        // Removes the named account only when its userId is null or empty; accounts that have an
        // id are left untouched.
        db().delete("user", "userName = ? AND (userId IS NULL OR userId = '')", new String[]{userName});
    }

    /**
     * index 0 is the most recent login, 1 the one before it, and so on, and ties on loginTime go
     * to the higher rowid. For example, with rows saved at times 5, 9 and 9, index 0 is the later
     * of the two 9 rows, index 2 is the 5 row, and index 3 returns null.
     */
    public synchronized User getLatestLoginUser(int index) {
        Cursor c = db().rawQuery("SELECT * FROM user ORDER BY loginTime DESC, rowid DESC LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(index)});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            User user = new User();
            user.setUserName(c.getString(c.getColumnIndexOrThrow("userName")));
            user.setUserId(c.getString(c.getColumnIndexOrThrow("userId")));
            user.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
            user.setPhoneNumber(c.getString(c.getColumnIndexOrThrow("phoneNumber")));
            user.setUserType(c.getInt(c.getColumnIndexOrThrow("userType")));
            user.setAuthorizeCode(c.getString(c.getColumnIndexOrThrow("authorizeCode")));
            user.setAccessToken(c.getString(c.getColumnIndexOrThrow("accessToken")));
            user.setRegister(c.getInt(c.getColumnIndexOrThrow("register")) == 1);
            return user;
        } finally {
            // Closed in finally, so the cursor is released on both the null return and the filled
            // return.
            c.close();
        }
    }
}
