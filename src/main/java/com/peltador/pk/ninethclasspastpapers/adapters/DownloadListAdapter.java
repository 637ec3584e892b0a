/*
 * Binds stored papers to plain one-line rows for the papers list, and each row shows the paper's
 * name rather than the object's toString.
 */
package com.peltador.pk.ninethclasspastpapers.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peltador.pk.ninethclasspastpapers.models.PaperPageData;

import java.util.List;

/**
 * The list of a subject's papers of one year, one row a paper showing its name.
 */
public class DownloadListAdapter extends ArrayAdapter<PaperPageData> {

    public DownloadListAdapter(Context context, List<PaperPageData> papers, String subject, String year) {
        super(context, android.R.layout.simple_list_item_1, papers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses simple_list_item_1, whose root is a TextView, so the
        // cast holds and only its text is replaced.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getName());
        return row;
    }
}
