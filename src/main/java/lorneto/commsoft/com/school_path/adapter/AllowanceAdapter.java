/*
 * Shows a fixed number of identical rows from a static layout, with no per-row data.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.View;

import java.util.Collections;

/**
 * Shows count rows of a static row layout.
 */
public class AllowanceAdapter extends RowAdapter<Object> {

    public AllowanceAdapter(Context context, int count, int layoutResId) {
        // nCopies gives count null items, so getCount returns count and fill gets null; a negative
        // count throws.
        super(context, Collections.nCopies(count, null), layoutResId);
    }

    @Override
    protected void fill(View row, Object item, int position) {
    }
}
