/*
 * Binds each Tip to a list row showing its type, its text and a month label, with no buttons or
 * listeners.
 */
package me.dornero.hamli.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import me.dornero.hamli.R;
import me.dornero.hamli.models.Tip;

public class TipAdapter extends ArrayAdapter<Tip> {
    private Activity activity;
    private int resource;
    private List<Tip> tips;

    public TipAdapter(Activity activity, int resource, List<Tip> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        this.resource = resource;
        this.tips = objects;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A row view is inflated only when no recycled one is passed in.
        if(convertView == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(resource, parent, false);
        }

        // The tip is read from the list at position, and its type and text are copied straight
        // into their views.
        Tip tip = tips.get(position);
        TextView type = convertView.findViewById(R.id.type);
        TextView month = convertView.findViewById(R.id.month);
        TextView tipTV = convertView.findViewById(R.id.tip);

        type.setText(tip.getType());
        tipTV.setText(tip.getTip());

        // 123 marks tips for the first three months, 0 tips with no month
        int monthNum = tip.getMonth();
        // 123 is tested before the general branch, or it would print as "123 months".
        if(monthNum == 123){
            month.setText("The first three months");
        }else if(monthNum == 0){
            month.setText("");
        }else{
            // Any other value prints as a count, e.g. 4 becomes "4 months".
            month.setText(tip.getMonth() + " months");
        }

        return convertView;
    }
}
