/*
 * Lists the stored babies through BabyAdapter, and its add button opens the add form through
 * MainActivity.show, which replaces this screen.
 */
package me.dornero.hamli;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import me.dornero.hamli.adapters.BabyAdapter;
import me.dornero.hamli.models.Baby;

/**
 * The babies list, read anew from the database each time it is shown, with an Add button.
 */
public class BabiesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.babies, container, false);

        ListView list = view.findViewById(R.id.list);
        // The list is fetched only here, when the view is built, so a change shows only once a new
        // BabiesFragment is shown.
        list.setAdapter(new BabyAdapter(getActivity(), R.layout.baby_row, Baby.getBabies()));

        view.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).show(new AddBabyFragment());
            }
        });

        return view;
    }
}
