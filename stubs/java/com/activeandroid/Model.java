package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

/**
 * Stand-in for ActiveAndroid (not served by any registry): the base class of a stored object.
 * save：有行号且该行仍在时更新这一行，否则插入新行并记下行号；
 * delete：删除这一行并忘掉行号，之后再 save 会重新插入。
 * 行号随对象一起序列化。
 */
public abstract class Model implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }

    void setId(Long id) {
        this.id = id;
    }

    /**
     * save returns nothing here, while ActiveAndroid's save returns the row id.
     */
    public void save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (id != null && db.update("\"" + info.getName() + "\"", info.toValues(this), TableInfo.ID + " = ?", new String[]{id.toString()}) > 0) {
            return;
        }
        id = db.insertOrThrow("\"" + info.getName() + "\"", null, info.toValues(this));
    }

    public void delete() {
        TableInfo info = TableInfo.of(getClass());
        if (id != null) {
            ActiveAndroid.getDatabase().delete("\"" + info.getName() + "\"", TableInfo.ID + " = ?", new String[]{id.toString()});
        }
        id = null;
    }
}
