package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid (not served by any registry): new Select().from(C.class)... reads
 * rows of a model's table ("SELECT *").
 */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
