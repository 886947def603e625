/*
 * Dialog that either creates a Memory for a Baby or edits the text of an existing one; which it
 * does depends on whether the memory passed in is null. onCreate inflates memory_popup and fills
 * the text field in edit mode. Save ignores empty text and leaves the dialog open. Otherwise it
 * persists the change through Memory's own save or update method, updates the supplied
 * MemoryAdapter and dismisses. Cancel just dismisses.
 */
package me.dornero.hamli.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;

import java.sql.Date;

import me.dornero.hamli.R;
import me.dornero.hamli.adapters.MemoryAdapter;
import me.dornero.hamli.models.Baby;
import me.dornero.hamli.models.Memory;

public class MemoryPopup extends Dialog {

    private Baby baby;
    private Memory memory;
    private Adapter adapter;

    public MemoryPopup(Context context, Baby baby, Memory memory, Adapter adapter) {
        super(context);
        this.baby = baby;
        this.memory = memory;
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memory_popup);

        final TextInputEditText memoryET = this.findViewById(R.id.memory);
        Button cancelBtn = this.findViewById(R.id.cancelBtn);
        Button saveBtn = this.findViewById(R.id.saveBtn);

        if(memory != null)
            memoryET.setText(memory.getMemory());

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoryPopup.this.dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length string is rejected; text made only of whitespace still
                // passes.
                if(!memoryET.getText().toString().isEmpty()){
                    if(memory == null){
                        // Create new object
                        Memory memory = new Memory(memoryET.getText().toString(), new Date(new java.util.Date().getTime()), baby);
                        memory.saveMemory();
                        ((MemoryAdapter)adapter).add(memory);
                        ((MemoryAdapter)adapter).notifyDataSetChanged();
                    } else {
                        // Edit existing object
                        memory.setMemory(memoryET.getText().toString());
                        memory.updateMemory();
                        ((MemoryAdapter)adapter).notifyDataSetChanged();
                    }
                    MemoryPopup.this.dismiss();
                }
            }
        });
    }
}
