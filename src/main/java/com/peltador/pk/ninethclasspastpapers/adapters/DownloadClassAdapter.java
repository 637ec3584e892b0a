package com.peltador.pk.ninethclasspastpapers.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The grid of downloaded folders, one item a folder name as it is on disk.
 */
public class DownloadClassAdapter extends ArrayAdapter<String> {

    public DownloadClassAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
