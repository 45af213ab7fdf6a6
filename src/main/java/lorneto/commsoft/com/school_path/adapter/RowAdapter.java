/*
 * Base for the list adapters. It holds the context, the row layout and a list that subclasses may
 * replace. It inflates a row only when no recycled view is given, then hands the row, its item and
 * its position to the subclass's fill.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter that inflates the given row layout for each item and lets the subclass fill the row.
 */
abstract class RowAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutResId;
    /**
     * May be null; getCount then reports 0 and the list shows nothing.
     */
    protected List<T> list;

    RowAdapter(Context context, List<T> list, int layoutResId) {
        this.context = context;
        this.list = list;
        this.layoutResId = layoutResId;
    }

    protected abstract void fill(View row, T item, int position);

    /**
     * The id has to name a TextView inside the row.
     */
    static void text(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list passes one, so fill must set every view it touches on
        // each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        fill(convertView, list.get(position), position);
        return convertView;
    }
}
