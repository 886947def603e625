/*
 * Drives the app through Robolectric as a user would. Each test starts a fresh MainActivity,
 * clicks buttons, types into fields and confirms dialogs, then checks both what the current list
 * shows and what the database holds. The helpers run the main looper after each click, so fragment
 * swaps and list rebuilds are done before the next lookup. Views are found by id in whichever
 * screen is current, so the same list and row helpers serve the babies, memories and tips screens.
 */
package me.dornero.hamli;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Date;
import java.text.DateFormat;
import java.util.List;

import me.dornero.hamli.models.Baby;
import me.dornero.hamli.models.Memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs J1 to J10, each from MainActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate has set DBHelper and shown the babies
        // list before a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheBabiesListAndSeedsTheTipsOnce() {
        assertEquals(0, list().getCount());
        assertTrue(activity.findViewById(R.id.container).findViewById(R.id.addBtn).isShown());
        int fileTips = activity.getTipsFromFile().size();
        assertEquals(fileTips, tipCount());

        // Both launches share one database, and tips are seeded only when that database is first
        // created. The count therefore stays equal to the file's count after the second launch
        // instead of doubling.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(fileTips, tipCount());
    }

    @Test
    public void addedBabiesAreSavedAndListed() {
        // Picker months count from 0, so month 5, day 15 is stored as 2026-06-15, and babies come
        // back in the order they were added.
        addBaby("Adam", "Eva", 2026, 0, 1);
        addBaby("Noah", "Mia", 2026, 5, 15);

        assertEquals(2, list().getCount());
        assertEquals("NOAH", text(row(1), R.id.boyName));
        List<Baby> babies = Baby.getBabies();
        assertEquals("Eva", babies.get(0).getGirlName());
        assertEquals("2026-06-15", babies.get(1).getLastPeriodDate().toString());
    }

    @Test
    public void babyRowShowsNamesDueDateTimeLeftAndMemories() {
        addBaby("Adam", "Eva", 2026, 0, 1);
        addBaby("Noah", "Mia", 2026, 11, 17);
        new Memory("Hello", Date.valueOf("2026-12-01"), Baby.getBabies().get(1)).saveMemory();
        // The memory is saved past the list, so a new BabiesFragment is shown to read the counters
        // again.
        activity.show(new BabiesFragment());

        View row = row(1);
        assertEquals("NOAH", text(row, R.id.boyName));
        assertEquals("MIA", text(row, R.id.girlName));
        // Last period 17 December 2026, plus nine months, is 17 September 2027, and seven days
        // more make 24 September.
        assertEquals(full(Date.valueOf("2027-09-24")), text(row, R.id.dueDate));
        assertEquals(Baby.getBabies().get(1).getRemainingTimeFormatted(), text(row, R.id.remaining));
        assertEquals("1", text(row, R.id.memoriesCounter));
        assertEquals("0", text(row(0), R.id.memoriesCounter));
    }

    @Test
    public void editSavesTheNamesAndCancelChangesNothing() {
        addBaby("Adam", "Eva", 2026, 0, 1);
        addBaby("Noah", "Mia", 2026, 5, 15);

        click(row(1), R.id.editBtn);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Noah", text(popup.findViewById(R.id.boyName)));
        type(popup.getWindow(), R.id.boyName, "Liam");
        // Save must close the popup and refresh the row in the list as it stands, without
        // rebuilding the screen.
        click(popup.findViewById(R.id.saveBtn));
        assertFalse(popup.isShowing());
        assertEquals("LIAM", text(row(1), R.id.boyName));

        click(row(1), R.id.editBtn);
        popup = ShadowDialog.getLatestDialog();
        type(popup.getWindow(), R.id.girlName, "Zoe");
        // Cancel must drop the typed girl name: the database still holds Mia, and the other baby
        // is untouched.
        click(popup.findViewById(R.id.cancelBtn));

        Baby edited = Baby.getBabies().get(1);
        assertEquals("Liam", edited.getBoyName());
        assertEquals("Mia", edited.getGirlName());
        assertEquals("Adam", Baby.getBabies().get(0).getBoyName());
    }

    @Test
    public void deleteAfterYesRemovesTheBabyAndItsMemories() {
        addBaby("Adam", "Eva", 2026, 0, 1);
        addBaby("Noah", "Mia", 2026, 5, 15);
        Baby adam = Baby.getBabies().get(0);
        new Memory("Hello", Date.valueOf("2026-12-01"), adam).saveMemory();

        click(row(0), R.id.deleteBtn);
        // The delete button only asks. The baby goes when the dialog's positive button is pressed,
        // and its memories go with it.
        yes();

        assertEquals(1, list().getCount());
        assertEquals("NOAH", text(row(0), R.id.boyName));
        assertEquals(1, Baby.getBabies().size());
        assertTrue(MainActivity.DBHelper.getMemoriesOf(adam).isEmpty());
    }

    @Test
    public void detailsShowTheBabyAndItsMemories() {
        addBaby("Adam", "Eva", 2026, 0, 1);
        addBaby("Noah", "Mia", 2026, 5, 15);
        Baby noah = Baby.getBabies().get(1);
        new Memory("First scan", Date.valueOf("2026-08-01"), noah).saveMemory();
        new Memory("First kick", Date.valueOf("2026-10-02"), noah).saveMemory();

        View info = details(1);
        assertEquals("NOAH", text(info, R.id.boyName));
        assertEquals("MIA", text(info, R.id.girlName));
        assertEquals(full(Date.valueOf("2026-06-15")), text(info, R.id.lastPeriodDate));
        // 15 June 2026, plus nine months and seven days, gives 22 March 2027.
        assertEquals(full(Date.valueOf("2027-03-22")), text(info, R.id.dueDate));
        assertEquals(noah.getRemainingTimeFormatted(), text(info, R.id.remaining));
        assertEquals(2, list().getCount());
        // The later memory, saved second and dated later, is row 1.
        assertEquals("First kick", text(row(1), R.id.memory));
        assertEquals(full(Date.valueOf("2026-10-02")), text(row(1), R.id.date));
    }

    @Test
    public void addedMemoryIsSavedListedAndCountedButEmptyTextSavesNothing() {
        addBaby("Adam", "Eva", 2026, 0, 1);
        addBaby("Noah", "Mia", 2026, 5, 15);
        click(details(1), R.id.addBtn);
        Dialog popup = ShadowDialog.getLatestDialog();

        // With no text, save leaves the popup open and writes nothing.
        click(popup.findViewById(R.id.saveBtn));
        assertTrue(popup.isShowing());
        assertEquals(0, list().getCount());

        type(popup.getWindow(), R.id.memory, "First kick");
        click(popup.findViewById(R.id.saveBtn));
        assertFalse(popup.isShowing());
        assertEquals("First kick", text(row(0), R.id.memory));
        // A memory added from the popup is dated today.
        assertEquals(full(new java.util.Date()), text(row(0), R.id.date));

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.babies);
        // Choosing babies in the navigation rebuilds the list, so Noah's counter now includes the
        // new memory.
        assertEquals("1", text(row(1), R.id.memoriesCounter));
        assertEquals("0", text(row(0), R.id.memoriesCounter));
    }

    @Test
    public void editedMemoryIsSavedAndShown() {
        addBaby("Adam", "Eva", 2026, 0, 1);
        new Memory("First scan", Date.valueOf("2026-02-01"), Baby.getBabies().get(0)).saveMemory();
        details(0);

        click(row(0), R.id.editBtn);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("First scan", text(popup.findViewById(R.id.memory)));
        type(popup.getWindow(), R.id.memory, "Second scan");
        click(popup.findViewById(R.id.saveBtn));

        assertEquals("Second scan", text(row(0), R.id.memory));
        // The edit must reach the database, not only the row on screen.
        assertEquals("Second scan", MainActivity.DBHelper.getMemoriesOf(Baby.getBabies().get(0)).get(0).getMemory());
    }

    @Test
    public void memoryAddedThenDeletedInTheSameListLeavesTheDatabase() {
        addBaby("Adam", "Eva", 2026, 0, 1);
        Baby adam = Baby.getBabies().get(0);
        new Memory("First scan", Date.valueOf("2026-02-01"), adam).saveMemory();
        click(details(0), R.id.addBtn);
        Dialog popup = ShadowDialog.getLatestDialog();
        type(popup.getWindow(), R.id.memory, "First kick");
        click(popup.findViewById(R.id.saveBtn));

        // The popup's memory is deleted from the same list it was added to, without reopening the
        // details, and it must be gone from the database too.
        click(row(1), R.id.deleteBtn);
        yes();

        assertEquals(1, list().getCount());
        assertEquals("First scan", text(row(0), R.id.memory));
        List<Memory> memories = MainActivity.DBHelper.getMemoriesOf(adam);
        assertEquals(1, memories.size());
        assertEquals("First scan", memories.get(0).getMemory());
    }

    @Test
    public void tipsOfTheChosenMonthAreListed() {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.tips);
        idle();
        // The spinner starts at position 0, so the first list holds the month 0 tips.
        assertEquals(MainActivity.DBHelper.getTips(0).size(), list().getCount());
        Spinner month = activity.findViewById(R.id.monthChoice);

        month.setSelection(1);
        idle();
        assertEquals(MainActivity.DBHelper.getTips(123).size(), list().getCount());
        assertEquals("The first three months", text(row(0), R.id.month));
        assertEquals(MainActivity.DBHelper.getTips(123).get(0).getTip(), text(row(0), R.id.tip));

        // Position 4 stands for month 6, for which the stored tips hold exactly one entry.
        month.setSelection(4);
        idle();
        assertEquals(1, list().getCount());
        assertEquals("6 months", text(row(0), R.id.month));
    }

    /**
     * Must start on the babies list, whose add button opens the form. The month is 0-based, as in
     * DatePicker, and save returns to the list.
     */
    private void addBaby(String boyName, String girlName, int year, int month, int day) {
        click(activity.findViewById(R.id.addBtn));
        type(activity.getWindow(), R.id.boyName, boyName);
        type(activity.getWindow(), R.id.girlName, girlName);
        ((DatePicker) activity.findViewById(R.id.lastPeriodDate)).updateDate(year, month, day);
        click(activity.findViewById(R.id.saveBtn));
    }

    /**
     * Returns the container, so checks look inside the details screen just shown.
     */
    private View details(int position) {
        click(row(position), R.id.detailsBtn);
        return activity.findViewById(R.id.container);
    }

    /**
     * Confirms the latest dialog, which must be an AlertDialog, and lets its work finish.
     */
    private void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private int tipCount() {
        // Counts the TIP table straight from the database, past any model code.
        Cursor c = MainActivity.DBHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM TIP", null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    private ListView list() {
        // Pending fragment transactions and spinner events run first, so the ListView found
        // belongs to the current screen.
        idle();
        return activity.findViewById(R.id.list);
    }

    private View row(int position) {
        ListView list = list();
        // Builds a fresh row from the adapter with no view to reuse, so it reflects the adapter's
        // data rather than what was last drawn.
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Window window, int id, String text) {
        ((EditText) window.findViewById(id)).setText(text);
    }

    private static void click(View view, int id) {
        click(view.findViewById(id));
    }

    private static void click(View button) {
        // A false result means no click listener was set, and that fails the test instead of
        // passing silently.
        assertTrue(button.performClick());
        idle();
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String full(java.util.Date date) {
        return DateFormat.getDateInstance(DateFormat.FULL).format(date);
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as the commits made by
        // MainActivity.show.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
