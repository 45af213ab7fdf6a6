package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.NewsAndNoticeBean;

/**
 * News and notice rows: title and publish time.
 */
public class DiscoveryAdapter extends BaseAdapter {

    private Context context;
    private List<NewsAndNoticeBean> newsAndNoticeList;
    private int layoutResId;

    public DiscoveryAdapter(Context context, List<NewsAndNoticeBean> newsAndNoticeList, int layoutResId) {
        this.context = context;
        this.newsAndNoticeList = newsAndNoticeList;
        this.layoutResId = layoutResId;
    }

    public void setNewsAndNoticeList(List<NewsAndNoticeBean> newsAndNoticeList) {
        this.newsAndNoticeList = newsAndNoticeList;
    }

    @Override
    public int getCount() {
        return newsAndNoticeList == null ? 0 : newsAndNoticeList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsAndNoticeList.get(position);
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
        NewsAndNoticeBean bean = newsAndNoticeList.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.time)).setText(bean.getPublishtime());
        return convertView;
    }
}
