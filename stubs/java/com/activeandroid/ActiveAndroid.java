package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for ActiveAndroid (not served by any registry): a small ORM over Android's SQLite.
 * initialize 打开（或新建）应用的数据库；每个 Model 类的表在第一次用到时才建（CREATE TABLE IF NOT EXISTS），
 * 没有用到的 Model 不建表。
 */
public final class ActiveAndroid {

    private static final String DATABASE_NAME = "app.db";

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        database = context.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        TableInfo.reset();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return database;
    }
}
