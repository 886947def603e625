/*
 * Hosts every screen in one container, swapping fragments with show, and owns the database helper
 * that the models and fragments reach through the static DBHelper field. onCreate sets that field
 * before it inflates the layout or shows any fragment. The bottom navigation and the first launch
 * both go through show, and getTipsFromFile turns the bundled tips JSON into Tip objects.
 */
package me.dornero.hamli;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import me.dornero.hamli.helpers.DBHelper;
import me.dornero.hamli.models.Tip;

public class MainActivity extends AppCompatActivity {

    /**
     * The field is static and replaced on each onCreate, so it holds the helper of the latest
     * activity created.
     */
    public static DBHelper DBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any screen reads it through the models.
        DBHelper = new DBHelper(this);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Babies is also the way back from a baby's details.
                show(item.getItemId() == R.id.tips ? new TipsFragment() : new BabiesFragment());
                return true;
            }
        });

        // On re-creation the fragment manager restores the shown fragment itself, and a show here
        // would replace it with the babies list.
        if(savedInstanceState == null)
            show(new BabiesFragment());
    }

    /**
     * Replaces whatever is in the container without adding to the back stack. The commit is
     * asynchronous, so the new view exists only after the main looper has run.
     */
    public void show(Fragment fragment){
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    /**
     * Reads the tips that ship with the app in assets/tips.json, an array of {tip, type, month}.
     */
    public List<Tip> getTipsFromFile(){
        List<Tip> tips = new ArrayList<>();
        try (InputStream in = getAssets().open("tips.json")) {
            // The \A delimiter matches only the start of the input, so next() returns the whole
            // file as one token.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject tip = array.getJSONObject(i);
                tips.add(new Tip(tip.getString("tip"), tip.getString("type"), tip.getInt("month")));
            }
        } catch (IOException | JSONException e) {
            // A missing asset, or an entry without a string tip, a string type or an int month,
            // ends with an unchecked exception rather than a partial list.
            throw new RuntimeException("Cannot read tips.json", e);
        }
        return tips;
    }
}
