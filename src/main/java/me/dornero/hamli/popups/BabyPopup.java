/*
 * Dialog that edits the boy and girl names of an existing Baby. onCreate inflates baby_popup,
 * fills both fields from the baby and wires the buttons. Save copies the text back into the same
 * Baby object, persists it with updateBaby, refreshes the list and closes. Cancel closes without
 * touching the baby. The adapter passed in must be a BabyAdapter, because save casts it.
 */
package me.dornero.hamli.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.button.MaterialButton;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Adapter;

import me.dornero.hamli.R;
import me.dornero.hamli.adapters.BabyAdapter;
import me.dornero.hamli.models.Baby;

public class BabyPopup extends Dialog {

    private Baby baby;
    private Adapter adapter;

    public BabyPopup(Context context, Baby baby, Adapter adapter) {
        super(context);
        this.baby = baby;
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_popup);

        final TextInputEditText boyName = this.findViewById(R.id.boyName);
        final TextInputEditText girlName = this.findViewById(R.id.girlName);
        MaterialButton saveBtn = this.findViewById(R.id.saveBtn);
        MaterialButton cancelBtn = this.findViewById(R.id.cancelBtn);

        boyName.setText(baby.getBoyName());
        girlName.setText(baby.getGirlName());

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no emptiness check, so blank fields are stored as empty names.
                baby.setBoyName(boyName.getText().toString());
                baby.setGirlName(girlName.getText().toString());

                baby.updateBaby();
                ((BabyAdapter) adapter).notifyDataSetChanged();
                BabyPopup.this.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BabyPopup.this.dismiss();
            }
        });
    }
}
