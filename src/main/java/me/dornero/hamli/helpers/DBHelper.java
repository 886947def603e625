/*
 * Stores babies, their memories and tips in a local SQLite database. When the database is first
 * created, onCreate builds the BABY, MEMORY and TIP tables and seeds TIP with tips loaded through
 * the MainActivity passed to the constructor. The other methods open the database through
 * SQLiteOpenHelper and insert, update, delete or query rows, turning cursor rows back into Baby,
 * Memory and Tip objects. Dates are kept as text that Date.valueOf parses on the way back.
 */
package me.dornero.hamli.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import me.dornero.hamli.MainActivity;
import me.dornero.hamli.models.Baby;
import me.dornero.hamli.models.Memory;
import me.dornero.hamli.models.Tip;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "database.db";
    private static final int VERSION = 1;

    /**
     * Used by onCreate to load the initial tips.
     */
    private MainActivity mainActivity;

    public DBHelper(MainActivity mainActivity) {
        super(mainActivity, DATABASE_NAME, null, VERSION);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS BABY(id INTEGER PRIMARY KEY AUTOINCREMENT, boyName VARCHAR(255), girlName VARCHAR(255), lastPeriodDate DATE, isBorn INTEGER, birthDate DATE, gender VARCHAR(255))");
        db.execSQL("CREATE TABLE IF NOT EXISTS MEMORY(id INTEGER PRIMARY KEY AUTOINCREMENT, memory TEXT NOT NULL, " +
                "date DATE NOT NULL, babyId INTEGER NOT NULL, FOREIGN KEY(babyId) REFERENCES BABY(id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS TIP(id INTEGER PRIMARY KEY AUTOINCREMENT, tip TEXT NOT NULL, " +
                "type VARCHAR(255) NOT NULL, month INTEGER NOT NULL)");

        // Tips are written through the db passed in, because calling getWritableDatabase inside
        // onCreate would re-enter the helper's open.
        List<Tip> tips = this.mainActivity.getTipsFromFile();
        this.saveTips(tips, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void saveTips(List<Tip> tips, SQLiteDatabase db){
        for (Tip tip: tips) {
            tip.saveTip(db);
        }
    }

    public void saveBaby(Baby baby){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("boyName", baby.getBoyName());
        values.put("girlName", baby.getGirlName());
        // The date is stored as text so getBabies can rebuild it with Date.valueOf. Only the names
        // and this date are written, so isBorn, birthDate and gender stay NULL.
        values.put("lastPeriodDate", baby.getLastPeriodDate().toString());

        db.insert("Baby", null, values);
    }

    public void updateBaby(Baby baby){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("boyName", baby.getBoyName());
        values.put("girlName", baby.getGirlName());

        // Only the two names change, and the last period date keeps its stored value. The row is
        // matched by id, so the baby must carry the id set by getBabies.
        db.update("Baby", values, "id = ?", new String[]{baby.getId() + ""});
    }

    public void deleteBaby(Baby baby){
        // delete all the memories
        List<Memory> memories = this.getMemoriesOf(baby);
        if(memories.size() >= 1){
            for (Memory memory: memories) {
                memory.deleteMemory();
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Baby", "id = ?", new String[]{baby.getId() + ""});
    }

    public List<Baby> getBabies(){
        SQLiteDatabase db = this.getReadableDatabase();
        List<Baby> babies = new ArrayList<>();

        Cursor c =
                db.rawQuery("SELECT * FROM Baby", null);

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned. A NULL lastPeriodDate would make Date.valueOf
        // throw.
        c.moveToFirst();

        while (!c.isAfterLast()) {
            Baby baby = new Baby(c.getString(c.getColumnIndex("boyName")),
                    c.getString(c.getColumnIndex("girlName")),
                    Date.valueOf(c.getString(c.getColumnIndex("lastPeriodDate"))));

            baby.setId(c.getInt(c.getColumnIndex("id")));
            babies.add(baby);
            c.moveToNext();
        }
        c.close();

        return babies;
    }

    public void saveMemory(Memory memory){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("memory", memory.getMemory());
        values.put("date", memory.getDate().toString());
        values.put("babyId", memory.getBaby().getId());

        // insert returns the new row id, or -1 on failure. That value is narrowed to int and
        // stored so that updateMemory and deleteMemory can find the row.
        memory.setId((int) db.insert("Memory", null, values));
    }

    public void updateMemory(Memory memory){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("memory", memory.getMemory());

        // Only the text is updated, while date and babyId stay as inserted.
        db.update("Memory", values, "id = ?", new String[]{memory.getId() + ""});
    }

    public void deleteMemory(Memory memory){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Memory", "id = ?", new String[]{memory.getId() + ""});
    }

    public List<Memory> getMemoriesOf(Baby baby){
        SQLiteDatabase db = this.getReadableDatabase();
        List<Memory> memories = new ArrayList<>();

        Cursor c =
                db.rawQuery("SELECT * FROM Memory WHERE babyId = ?", new String[]{baby.getId() + ""});

        c.moveToFirst();

        while (!c.isAfterLast()) {
            // Each memory is linked to the Baby object passed in rather than to one rebuilt from
            // the row.
            Memory memory = new Memory(c.getString(c.getColumnIndex("memory")),
                    Date.valueOf(c.getString(c.getColumnIndex("date"))),
                    baby);

            memory.setId(c.getInt(c.getColumnIndex("id")));
            memories.add(memory);
            c.moveToNext();
        }
        c.close();

        return memories;
    }

    /**
     * Writes to the given db instead of opening one, so it can run while onCreate is still
     * executing.
     */
    public void saveTip(Tip tip, SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put("tip", tip.getTip());
        values.put("type", tip.getType());
        values.put("month", tip.getMonth());

        db.insert("Tip", null, values);
    }

    public List<Tip> getTips(int month){
        SQLiteDatabase db = this.getReadableDatabase();
        List<Tip> tips = new ArrayList<>();

        Cursor c =
                db.rawQuery("SELECT * FROM Tip WHERE month = ?", new String[]{month + ""});

        c.moveToFirst();

        while (!c.isAfterLast()) {
            Tip tip = new Tip(
                    c.getString(c.getColumnIndex("tip")),
                    c.getString(c.getColumnIndex("type")),
                    c.getInt(c.getColumnIndex("month")));

            tip.setId(c.getInt(c.getColumnIndex("id")));
            tips.add(tip);
            c.moveToNext();
        }
        c.close();

        return tips;
    }
}
