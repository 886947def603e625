/*
 * Models a pregnancy record with two candidate names and the last period date, and derives the
 * estimated due date and the time remaining from that date. Listing, saving, updating and deleting
 * are handed to the static MainActivity.DBHelper, so it must be set up before those methods run.
 * calculateEstimatedBirthDate gives the due date, calculateRemainingDays turns it into whole days
 * from now, and getMonths, getWeeks and getDays split that count for getRemainingTimeFormatted.
 */
package me.dornero.hamli.models;

import java.io.Serializable;
import java.sql.Date;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.dornero.hamli.MainActivity;

public class Baby implements Serializable {

    private int id;
    private String boyName;
    private String girlName;
    private Date lastPeriodDate;


    public static List<Baby> getBabies(){
        return MainActivity.DBHelper.getBabies();
    }

    public Baby(String boyName, String girlName, Date lastPeriodDate){
        this.boyName = boyName;
        this.girlName = girlName;
        this.lastPeriodDate = lastPeriodDate;
    }

    public void saveBaby(){
        MainActivity.DBHelper.saveBaby(this);
    }

    public void updateBaby(){
        MainActivity.DBHelper.updateBaby(this);
    }

    public void deleteBaby(){
        MainActivity.DBHelper.deleteBaby(this);
    }

    /**
     * Adds nine calendar months, then seven days, in the default time zone. Calendar.add clamps
     * the day when the target month is shorter, so a 31st landing in a 30-day month becomes the
     * 30th before the extra week is added. lastPeriodDate must be set.
     */
    private Calendar calculateEstimatedBirthDate(){
        // Add roughly 280 days (length of the pregnancy) to the last period date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lastPeriodDate);
            calendar.add(Calendar.MONTH, 9); // 9 months
            calendar.add(Calendar.DAY_OF_MONTH, 7); // Extra 7 days
            return calendar;
    }

    public String getDueDateFormatted(){
        Calendar calendar = calculateEstimatedBirthDate();
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        return dateFormat.format(calendar.getTime());
    }

    public String getLastPeriodDateFormatted(){
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        return dateFormat.format(lastPeriodDate);
    }

    /**
     * Months are fixed 30-day blocks, not calendar months.
     */
    public long getMonths(){
        return calculateRemainingDays() / 30;
    }

    /**
     * Java's remainder keeps the sign of the dividend, so this is zero or negative once the due
     * date has passed; 100 days gives 10 / 7 = 1 week.
     */
    public long getWeeks(){
        return (calculateRemainingDays() % 30) / 7 ;
    }

    /**
     * This is what is left after months and weeks: 100 days gives 100 - 90 - 7 = 3. Each getter
     * recomputes the day count from the current clock.
     */
    public long getDays(){
        return calculateRemainingDays() - (getMonths() * 30)  - (getWeeks() * 7);
    }

    public String getRemainingTimeFormatted(){
        long months = getMonths();
        long weeks = getWeeks();
        long days = getDays();

        StringBuilder stringBuilder = new StringBuilder();

        // All three parts are zero when the due date is less than a day away in either direction,
        // because toDays truncates toward zero.
        if(months == 0 && weeks == 0 && days == 0){
            stringBuilder.append("Today is the day!");
        } else if(months < 0 || weeks < 0|| days < 0){
            stringBuilder.append("Normally the baby is born");
        } else{
            stringBuilder.append(months);
            if(months == 1) stringBuilder.append(" Month"); else stringBuilder.append(" Months");
            stringBuilder.append(", ");

            stringBuilder.append(weeks);
            if(weeks == 1) stringBuilder.append(" Week"); else stringBuilder.append(" Weeks");
            stringBuilder.append(", ");

            stringBuilder.append(days);
            if(days == 1) stringBuilder.append(" Day"); else stringBuilder.append(" Days");
        }

        return stringBuilder.toString();
    }

    /**
     * Truncation means 36 hours ahead gives 1 and 36 hours behind gives -1.
     */
    public long calculateRemainingDays(){
        // Get estimated birthday date
        Calendar calendar = calculateEstimatedBirthDate();

        // Get today's date
        Calendar calendarNow = Calendar.getInstance();

        // Get milliseconds between two dates
        long difference = calendar.getTimeInMillis() - calendarNow.getTimeInMillis();

        // Convert milliseconds to days
        return TimeUnit.MILLISECONDS.toDays(difference);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBoyName(String boyName) {
        this.boyName = boyName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }

    public void setLastPeriodDate(Date lastPeriodDate) {
        this.lastPeriodDate = lastPeriodDate;
    }

    public int getId() {
        return id;
    }

    public String getBoyName() {
        return boyName;
    }

    public String getGirlName() {
        return girlName;
    }

    public Date getLastPeriodDate() {
        return lastPeriodDate;
    }
}
