package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows count rows of a static row layout.
 */
public class AllowanceAdapter extends BaseAdapter {

    private Context context;
    private int count;
    private int layoutResId;

    public AllowanceAdapter(Context context, int count, int layoutResId) {
        this.context = context;
        this.count = count;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        return convertView;
    }
}
