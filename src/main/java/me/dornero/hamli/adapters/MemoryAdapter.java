/*
 * Binds each Memory to a list row showing its text and formatted date, with edit and delete
 * buttons. getView reuses or inflates the row. When the list is not empty, it fills the views and
 * sets listeners that capture the row position. Edit opens a MemoryPopup handed this adapter, and
 * delete asks for confirmation, then removes the memory from storage and from the adapter.
 */
package me.dornero.hamli.adapters;

import android.app.Activity;
import android.content.DialogInterface;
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

import me.dornero.hamli.R;
import me.dornero.hamli.models.Memory;
import me.dornero.hamli.popups.MemoryPopup;

public class MemoryAdapter extends ArrayAdapter<Memory> {
    private Activity activity;
    private int resource;
    private List<Memory> memories;

    public MemoryAdapter(Activity activity, int resource, List<Memory> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        this.resource = resource;
        this.memories = objects;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A view is inflated only when no recycled one is passed in. The listeners below are reset
        // on every bind, so a reused row acts on its current position.
        if(convertView == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(resource, parent, false);
        }

        // With an empty list the row is returned unbound, keeping whatever text and listeners a
        // recycled view already had.
        if(memories.size() >= 1){
            Memory memory = memories.get(position);

            TextView memoryTV = convertView.findViewById(R.id.memory);
            memoryTV.setText(memory.getMemory());

            MaterialButton editBtn = convertView.findViewById(R.id.editBtn);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The memory is looked up again at click time through the captured position
                    // rather than through the local variable.
                    MemoryPopup memoryPopup = new MemoryPopup(activity, null, memories.get(position), MemoryAdapter.this);
                    memoryPopup.show();
                }
            });

            MaterialButton deleteBtn = convertView.findViewById(R.id.deleteBtn);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("DELETE MEMORY");
                    builder.setMessage("Click Yes if you really want to delete the memory!");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // delete the Memory
                            memories.get(position).deleteMemory();
                            // deleteMemory runs before remove so it acts on the object while it is
                            // still at position. remove then takes it out of the adapter, and
                            // notifyDataSetChanged redraws the rows.
                            remove(memories.get(position));

                            notifyDataSetChanged();
                        }
                    });
                    // No just closes the dialog.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
            });

            TextView date = convertView.findViewById(R.id.date);
            date.setText(memory.getFormattedDate());
        }

        return convertView;
    }

}
