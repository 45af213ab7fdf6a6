/*
 * Fills news and notice rows with the title and publish time of each NewsAndNoticeBean, as given.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.NewsAndNoticeBean;

/**
 * News and notice rows: title and publish time.
 */
public class DiscoveryAdapter extends RowAdapter<NewsAndNoticeBean> {

    public DiscoveryAdapter(Context context, List<NewsAndNoticeBean> newsAndNoticeList, int layoutResId) {
        super(context, newsAndNoticeList, layoutResId);
    }

    /**
     * Swaps the list without notifying, so call notifyDataSetChanged to redraw the rows.
     */
    public void setNewsAndNoticeList(List<NewsAndNoticeBean> newsAndNoticeList) {
        this.list = newsAndNoticeList;
    }

    @Override
    protected void fill(View row, NewsAndNoticeBean bean, int position) {
        text(row, R.id.title, bean.getTitle());
        text(row, R.id.time, bean.getPublishtime());
    }
}
