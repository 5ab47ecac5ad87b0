package com.activeandroid.query;

import android.database.sqlite.SQLiteStatement;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/**
 * Stand-in for ActiveAndroid (not served by any registry): new Update(C.class).set("a = ?", v)
 * .where("b = ?", w).execute(); the values are bound as in From.
 */
public final class Update {

    private final Class<? extends Model> type;
    private String set;
    private Object[] setArgs = new Object[0];
    private String where;
    private Object[] whereArgs = new Object[0];

    public Update(Class<? extends Model> table) {
        type = table;
    }

    public Update set(String set, Object... args) {
        this.set = set;
        setArgs = args;
        return this;
    }

    public Update where(String where, Object... args) {
        this.where = where;
        whereArgs = args;
        return this;
    }

    public void execute() {
        TableInfo info = TableInfo.of(type);
        StringBuilder sql = new StringBuilder("UPDATE \"").append(info.getName()).append("\" SET ").append(set);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        Object[] args = new Object[setArgs.length + whereArgs.length];
        System.arraycopy(setArgs, 0, args, 0, setArgs.length);
        System.arraycopy(whereArgs, 0, args, setArgs.length, whereArgs.length);
        SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql.toString());
        try {
            // ActiveAndroid passes the set and where arguments as text; here From.bind keeps null,
            // real and integer types.
            From.bind(statement, args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
