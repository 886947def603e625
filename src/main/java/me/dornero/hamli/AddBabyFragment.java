/*
 * Collects two names and a date, stores them as a new Baby, then goes back to the babies list.
 * Both buttons finish by showing a fresh BabiesFragment through MainActivity.show, so the list is
 * rebuilt after a save. The casts need this fragment to sit in MainActivity, or they fail.
 */
package me.dornero.hamli;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.sql.Date;
import java.util.GregorianCalendar;

import me.dornero.hamli.models.Baby;

/**
 * Adds a baby: both names and the last period date. Save and Cancel go back to the babies list.
 */
public class AddBabyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_baby, container, false);

        final TextInputEditText boyName = view.findViewById(R.id.boyName);
        final TextInputEditText girlName = view.findViewById(R.id.girlName);
        final DatePicker lastPeriodDate = view.findViewById(R.id.lastPeriodDate);

        view.findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker and GregorianCalendar both count months from 0, so picking 15 June
                // 2026 gives (2026, 5, 15), and the date taken is local midnight of that day.
                GregorianCalendar calendar = new GregorianCalendar(lastPeriodDate.getYear(),
                        lastPeriodDate.getMonth(), lastPeriodDate.getDayOfMonth());
                // Saving comes before show so that the next BabiesFragment reads a list that
                // already holds the new baby.
                new Baby(boyName.getText().toString(), girlName.getText().toString(),
                        new Date(calendar.getTimeInMillis())).saveBaby();
                ((MainActivity) getActivity()).show(new BabiesFragment());
            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).show(new BabiesFragment());
            }
        });

        return view;
    }
}
