/*
 * Binds each Baby to a list row and wires the row's three buttons. getView fills in the names, due
 * date, remaining time and a memory count read from MainActivity.DBHelper. It then sets click
 * handlers that capture the row position. Details swaps a BabyInfoFragment carrying the baby into
 * R.id.container, edit opens a BabyPopup that is handed this adapter, and delete asks for
 * confirmation before removing the baby from the database and the adapter.
 */
package me.dornero.hamli.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.button.MaterialButton;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import me.dornero.hamli.BabyInfoFragment;
import me.dornero.hamli.MainActivity;
import me.dornero.hamli.R;
import me.dornero.hamli.models.Baby;
import me.dornero.hamli.models.Memory;
import me.dornero.hamli.popups.BabyPopup;

public class BabyAdapter extends ArrayAdapter<Baby> {
    private Activity activity;
    private int resource;
    /**
     * Backing list that getView and every click handler read by position.
     */
    private List<Baby> babies;

    public BabyAdapter(Activity activity, int resource, List<Baby> objects) {
        super(activity, resource, objects);

        this.activity = activity;
        this.resource = resource;
        this.babies = objects;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when none is passed in for reuse. Every
        // listener below is set again on each call, so a reused view acts on its new position.
        if(convertView == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(resource, parent, false);
        }

        final TextView boyName = convertView.findViewById(R.id.boyName);
        final TextView girlName = convertView.findViewById(R.id.girlName);
        final TextView dueDate = convertView.findViewById(R.id.dueDate);
        final TextView remaining = convertView.findViewById(R.id.remaining);
        final TextView memoriesCounter = convertView.findViewById(R.id.memoriesCounter);

        Baby baby = babies.get(position);

        final MaterialButton detailsBtn = convertView.findViewById(R.id.detailsBtn);
        detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is cast to MainActivity to reach its support fragment manager, so
                // this adapter must be built with a MainActivity or the click throws a
                // ClassCastException. replace drops whatever fragment R.id.container held.
                if(activity != null){
                    BabyInfoFragment fragment = new BabyInfoFragment();

                    Bundle data = new Bundle();
                    // The fragment reads the baby back from the "baby" key.
                    data.putSerializable("baby", babies.get(position));
                    fragment.setArguments(data);

                    ((MainActivity)activity)
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragment)
                            .commit();
                }
            }
        });

        MaterialButton editBtn = convertView.findViewById(R.id.editBtn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BabyPopup babyPopup = new BabyPopup(getContext(), babies.get(position), BabyAdapter.this);
                babyPopup.show();
            }
        });

        MaterialButton deleteBtn = convertView.findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("DELETE BABY");
                builder.setMessage("Click Yes if you really want to delete the baby! Note that all the memories will be deleted");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delete the baby
                        babies.get(position).deleteBaby();
                        // deleteBaby clears the database rows first, while the object still sits
                        // at position. remove then takes it out of the adapter, and
                        // notifyDataSetChanged redraws the list.
                        remove(babies.get(position));

                        notifyDataSetChanged();
                    }
                });
                // No only dismisses the dialog and changes nothing.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });

        // Both names must be non-null, since they are upper-cased with no check.
        boyName.setText(baby.getBoyName().toUpperCase());
        girlName.setText(baby.getGirlName().toUpperCase());
        dueDate.setText(baby.getDueDateFormatted());
        remaining.setText(baby.getRemainingTimeFormatted());

        // The count is a fresh database query on every bind, so it follows memories added or
        // deleted once the list redraws. An empty result shows "0" and otherwise the size is
        // shown, e.g. three memories show "3".
        List<Memory> memories = MainActivity.DBHelper.getMemoriesOf(babies.get(position));
        if(memories.isEmpty()){
            memoriesCounter.setText("0");
        }else{
            memoriesCounter.setText(String.valueOf(memories.size()));
        }

        return convertView;
    }
}
