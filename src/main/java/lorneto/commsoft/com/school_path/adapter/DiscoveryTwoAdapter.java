/*
 * Fills campus event rows from Advert items: the picture loaded from picUrl, the name and the
 * publish time.
 */
package lorneto.commsoft.com.school_path.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import lorneto.commsoft.com.school_path.R;
import lorneto.commsoft.com.school_path.bean.Advert;

/**
 * Campus event rows: picture, name and publish time.
 */
public class DiscoveryTwoAdapter extends RowAdapter<Advert> {

    public DiscoveryTwoAdapter(Context context, List<Advert> advertList, int layoutResId) {
        super(context, advertList, layoutResId);
    }

    public void setAdvertList(List<Advert> advertList) {
        this.list = advertList;
    }

    @Override
    protected void fill(View row, Advert advert, int position) {
        // A new BitmapUtils is made on every bind. The image is set again each time, so a recycled
        // row does not keep the previous item's picture.
        new BitmapUtils(context).display((ImageView) row.findViewById(R.id.img), advert.getPicUrl());
        text(row, R.id.title, advert.getName());
        text(row, R.id.time, advert.getPublishtime());
    }
}
