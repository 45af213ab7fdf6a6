package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.Advert;

/**
 * Campus event rows: picture, name and publish time.
 */
public class DiscoveryTwoAdapter extends BaseAdapter {

    private Context context;
    private List<Advert> advertList;
    private int layoutResId;

    public DiscoveryTwoAdapter(Context context, List<Advert> advertList, int layoutResId) {
        this.context = context;
        this.advertList = advertList;
        this.layoutResId = layoutResId;
    }

    public void setAdvertList(List<Advert> advertList) {
        this.advertList = advertList;
    }

    @Override
    public int getCount() {
        return advertList == null ? 0 : advertList.size();
    }

    @Override
    public Object getItem(int position) {
        return advertList.get(position);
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
        Advert advert = advertList.get(position);
        new BitmapUtils(context).display((ImageView) convertView.findViewById(R.id.img), advert.getPicUrl());
        ((TextView) convertView.findViewById(R.id.title)).setText(advert.getName());
        ((TextView) convertView.findViewById(R.id.time)).setText(advert.getPublishtime());
        return convertView;
    }
}
