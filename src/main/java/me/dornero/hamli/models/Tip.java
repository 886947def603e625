/*
 * Carries one tip's text, type and month. It is built from the tips file and written to the
 * database through the shared helper.
 */
package me.dornero.hamli.models;

import android.database.sqlite.SQLiteDatabase;

import me.dornero.hamli.MainActivity;

public class Tip {

    /**
     * Only setId writes it, and no getter reads it back.
     */
    private int id;
    private String tip;
    private String type;
    private int month;

    public Tip(String tip, String type, int month){
        this.tip = tip;
        this.type = type;
        this.month = month;
    }

    /**
     * Takes the db so it can run while DBHelper.onCreate seeds the tips.
     */
    public void saveTip(SQLiteDatabase db){
        MainActivity.DBHelper.saveTip(this, db);
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTip() {
        return tip;
    }

    public String getType() {
        return type;
    }

    public int getMonth() {
        return month;
    }
}
