/*
 * Holds one memory's text with its date and its baby. It saves, updates and deletes itself through
 * the static MainActivity.DBHelper, so MainActivity.onCreate must have run first.
 */
package me.dornero.hamli.models;

import java.sql.Date;
import java.text.DateFormat;

import me.dornero.hamli.MainActivity;

public class Memory {

    /**
     * Stays 0 until setId is called; update and delete hand this object to the helper with
     * whatever id it holds.
     */
    private int id;
    private String memory;
    private Date date;
    private Baby baby;

    public Memory(String memory, Date date, Baby baby){
        this.memory = memory;
        this.date = date;
        this.baby = baby;
    }

    public void saveMemory(){
        MainActivity.DBHelper.saveMemory(this);
    }

    public void updateMemory(){
        MainActivity.DBHelper.updateMemory(this);
    }

    public void deleteMemory(){
        MainActivity.DBHelper.deleteMemory(this);
    }

    public String getFormattedDate(){
        // FULL style in the default locale, which spells out the weekday.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        return dateFormat.format(date);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public int getId() {
        return id;
    }

    public String getMemory() {
        return memory;
    }

    public Date getDate() {
        return date;
    }

    public Baby getBaby() {
        return baby;
    }
}
