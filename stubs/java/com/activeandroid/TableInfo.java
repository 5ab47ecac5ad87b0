package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ActiveAndroid (not served by any registry): the table of one Model class.
 * 表名取 @Table(name)，列为该类自己声明的 @Column 字段（列名 = 字段名），另有主键列 Id。
 * 支持的字段类型：String（TEXT）；int、long、short、boolean（INTEGER，boolean 存 1/0）；double、float（REAL）。
 */
public final class TableInfo {

    public static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    private final Class<? extends Model> type;
    private final String name;
    private final List<Field> columns = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        // Columns come only from this class's own fields and take the field's name, while
        // ActiveAndroid names a column from its @Column annotation.
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
    }

    /**
     * 该类的表信息；第一次调用时建表
     */
    public static synchronized TableInfo of(Class<? extends Model> type) {
        // ActiveAndroid creates its tables when the database is first created, not on a model's
        // first use.
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            info.create();
            TABLES.put(type, info);
        }
        return info;
    }

    static synchronized void reset() {
        TABLES.clear();
    }

    private void create() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                .append("\" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        sql.append(")");
        ActiveAndroid.getDatabase().execSQL(sql.toString());
    }

    /**
     * Any other field type throws here, while ActiveAndroid also stores types such as byte[], Date
     * and references to another Model.
     */
    private static String sqlType(Class<?> c) {
        if (c == String.class) {
            return "TEXT";
        }
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class
                || c == short.class || c == Short.class || c == boolean.class || c == Boolean.class) {
            return "INTEGER";
        }
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) {
            return "REAL";
        }
        throw new IllegalArgumentException("Unsupported column type: " + c.getName());
    }

    public String getName() {
        return name;
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                Object value = field.get(model);
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * 用公开的无参构造方法创建对象，再按列名填入字段和 Id
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> T read(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = (T) constructor.newInstance();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
            for (Field field : columns) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> c = field.getType();
                if (cursor.isNull(index)) {
                    if (!c.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (c == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (c == int.class || c == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (c == long.class || c == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (c == short.class || c == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (c == boolean.class || c == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (c == double.class || c == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (c == float.class || c == Float.class) {
                    field.set(model, cursor.getFloat(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot read a row of " + type.getName(), e);
        }
    }
}
