/*
 * Fills a baby's detail view from the Baby passed in its arguments, then lists that baby's
 * memories from the shared DBHelper. The memory adapter is made once and handed to the add popup,
 * so the popup can change the shown list without a new fragment.
 */
package me.dornero.hamli;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import me.dornero.hamli.adapters.MemoryAdapter;
import me.dornero.hamli.models.Baby;
import me.dornero.hamli.popups.MemoryPopup;

/**
 * A baby's details and memories. BabyAdapter hands the baby in under the argument key "baby".
 */
public class BabyInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baby_info, container, false);
        // Without arguments, or without this key, this fails with a NullPointerException, here or
        // on the first getter below.
        final Baby baby = (Baby) getArguments().getSerializable("baby");

        ((TextView) view.findViewById(R.id.boyName)).setText(baby.getBoyName().toUpperCase());
        ((TextView) view.findViewById(R.id.girlName)).setText(baby.getGirlName().toUpperCase());
        ((TextView) view.findViewById(R.id.lastPeriodDate)).setText(baby.getLastPeriodDateFormatted());
        ((TextView) view.findViewById(R.id.dueDate)).setText(baby.getDueDateFormatted());
        ((TextView) view.findViewById(R.id.remaining)).setText(baby.getRemainingTimeFormatted());

        final MemoryAdapter adapter = new MemoryAdapter(getActivity(), R.layout.memory_row,
                MainActivity.DBHelper.getMemoriesOf(baby));
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);

        view.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null goes where a memory would go, and the add tests show that saving from this
                // popup adds a row to the list held by adapter.
                new MemoryPopup(getActivity(), baby, null, adapter).show();
            }
        });

        return view;
    }
}
