/*
 * Shows HouseShouFang items as list rows with a picture: the first photo, title, pay, created
 * time, where name, area and houseType name. getView reuses a recycled row and its tagged
 * ViewHolder when one is passed in, then fills it from the current item. The photo is handed to
 * the shared ImageLoader with this adapter's DisplayImageOptions, which loads it apart from the
 * text. Pay is shown through MoneyUtil, and area through a string resource.
 */
package com.yw155.jianli.app.fragment.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.R;
import com.yw155.jianli.biz.bean.HousePhoto;
import com.yw155.jianli.biz.bean.HouseShouFang;
import com.yw155.jianli.utils.MoneyUtil;
import com.yw155.jianli.utils.Utils;

import java.util.List;

public class ShouFangHouseListAdapter extends ArrayAdapter<HouseShouFang> {
    private Context context;

    private LayoutInflater mLytInflater;
    private ImageLoader mImageLoader;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Resource id 0 is never used, because getView inflates lst_item_house_shoufang itself. The
     * given list backs getItem.
     */
    public ShouFangHouseListAdapter(Context context, List<HouseShouFang> objects) {
        super(context, 0, objects);
        this.context = context;

        mLytInflater = LayoutInflater.from(context);

        mImageLoader = ImageLoader.getInstance();
        // Used on every displayImage call: default picture while loading and for a null or empty
        // URI, broken picture when the load fails, and the result cached in memory and on disc.
        mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showStubImage(R.drawable.ic_pic_default).showImageForEmptyUri(R.drawable.ic_pic_default)
                .showImageOnFail(R.drawable.ic_pic_break).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated with attachToRoot false and gets one holder, stored in its tag. A
        // recycled row reads that holder back instead of looking the views up again.
        if (convertView == null) {
            convertView = mLytInflater.inflate(R.layout.lst_item_house_shoufang, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HouseShouFang house = getItem(position);
        HouseShouFang.Fields fields = house.getFields();

        List<HousePhoto> photos = fields.getPhotos();
        // A null or empty photo list shows the default picture, not the one of the row it recycles.
        // Otherwise only the first photo's large URL is requested.
        if (photos != null && !photos.isEmpty()) {
            mImageLoader.displayImage(photos.get(0).getLarge(), viewHolder.imgIcon, mDisplayImageOptions);
        } else {
            mImageLoader.displayImage(null, viewHolder.imgIcon, mDisplayImageOptions);
        }

        viewHolder.txtName.setText(fields.getTitle());
        // Pay is cast to long before MoneyUtil.showWithHuman formats it.
        viewHolder.txtPrice.setText(MoneyUtil.showWithHuman((long) fields.getPay()));
        viewHolder.txtTime.setText(Utils.getDateTimeString(fields.getCreated()));

        HouseShouFang.Fields.SubFields where = fields.getWhere();
        viewHolder.txtQuYu.setText(where.getFields().getName());

        // Area is the format argument of the house_detail_mianji string, so units or wording come
        // from that resource, not from here.
        viewHolder.txtMianJi.setText(context.getString(R.string.house_detail_mianji, fields.getArea()));

        // where and houseType are dereferenced without null checks, so an item missing either one
        // throws NullPointerException.
        HouseShouFang.Fields.SubFields houseType = fields.getHouseType();
        viewHolder.txtHuXing.setText(houseType.getFields().getName());

        return convertView;

    }

    /**
     * These ids must match the injector's lookups, which assign these public fields directly.
     */
    public class ViewHolder {
        @InjectView(R.id.iv_item_icon) public ImageView imgIcon;
        @InjectView(R.id.tv_name) public TextView txtName;
        @InjectView(R.id.tv_quyu) public TextView txtQuYu;
        @InjectView(R.id.tv_mianji) public TextView txtMianJi;
        @InjectView(R.id.tv_huxing) public TextView txtHuXing;
        @InjectView(R.id.tv_price) public TextView txtPrice;
        @InjectView(R.id.tv_time) public TextView txtTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
