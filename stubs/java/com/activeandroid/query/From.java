package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid (not served by any registry): the body of a Select or Delete query.
 * where 中的 "?" 按顺序绑定参数（boolean 绑定为 1/0，数字绑定为数字，null 绑定为 NULL，其余绑定为文本）；
 * groupBy、orderBy、limit 原样写入 SQL。
 */
public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private Object[] whereArgs = new Object[0];
    private String groupBy;
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        whereArgs = args;
        return this;
    }

    public From groupBy(String group) {
        groupBy = group;
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Select：返回查到的对象；Delete：删除符合条件的行，返回空列表
     */
    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.of(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM \"" : "SELECT * FROM \"").append(info.getName()).append("\"");
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        List<T> result = new ArrayList<>();
        // For a Delete, ActiveAndroid's execute() returns null and notifies the model's content
        // URI; this stub returns an empty list and notifies nothing.
        if (delete) {
            SQLiteStatement statement = db.compileStatement(sql.toString());
            try {
                bind(statement, whereArgs);
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
            return result;
        }
        if (groupBy != null) {
            sql.append(" GROUP BY ").append(groupBy);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        Cursor cursor = query(db, sql.toString(), whereArgs);
        try {
            while (cursor.moveToNext()) {
                result.add(info.<T>read(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * 第一个结果，没有时为 null
     */
    public <T extends Model> T executeSingle() {
        limit("1");
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }

    private static Cursor query(SQLiteDatabase db, String sql, final Object[] args) {
        return db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    /**
     * ActiveAndroid passes every argument as text, booleans as 1 or 0; this stub binds null as SQL
     * NULL, Double and Float as reals and other numbers as integers.
     */
    static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Boolean) {
                program.bindLong(index, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }
}
