/*
 * Shows the tips of one month. The list's adapter is rebuilt from DBHelper.getTips each time the
 * month spinner changes.
 */
package me.dornero.hamli;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import me.dornero.hamli.adapters.TipAdapter;

/**
 * The tips of the month chosen in the spinner.
 */
public class TipsFragment extends Fragment {

    // The month each entry of R.array.months stands for: 0 is no month, 123 the first three.
    private static final int[] MONTHS = {0, 123, 4, 5, 6, 7, 8, 9};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tips, container, false);
        final ListView list = view.findViewById(R.id.list);

        Spinner monthChoice = view.findViewById(R.id.monthChoice);
        monthChoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The spinner position indexes MONTHS, so R.array.months may have no more entries
                // than MONTHS: position 1 asks for 123 and position 4 for 6. The spinner also
                // reports its first selection after layout, and that fills the list with month 0.
                list.setAdapter(new TipAdapter(getActivity(), R.layout.tip_row,
                        MainActivity.DBHelper.getTips(MONTHS[position])));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }
}
