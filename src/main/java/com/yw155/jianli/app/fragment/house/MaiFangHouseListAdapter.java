/*
 * Shows HouseMaiFang items as list rows made only of text: title, the name of the where and
 * houseType entries, area, pay and created time. getView inflates a row or takes a recycled one,
 * keeps its views in a ViewHolder stored as the row's tag, and then copies one item's fields into
 * them. The holder gets its views from ButterKnife.inject, which fails if the row layout lacks any
 * of the six ids.
 */
package com.yw155.jianli.app.fragment.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.R;
import com.yw155.jianli.biz.bean.HouseMaiFang;
import com.yw155.jianli.utils.Utils;

import java.util.List;

public class MaiFangHouseListAdapter extends ArrayAdapter<HouseMaiFang> {
    private Context context;

    private LayoutInflater mLytInflater;
    private ImageLoader mImageLoader;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * The resource id 0 is never inflated by the base class, because getView is overridden and
     * inflates its own layout. The given list is the one ArrayAdapter serves, so getItem(position)
     * reads from it.
     */
    public MaiFangHouseListAdapter(Context context, List<HouseMaiFang> objects) {
        super(context, 0, objects);
        this.context = context;

        mLytInflater = LayoutInflater.from(context);

        mImageLoader = ImageLoader.getInstance();
        // Caches images in memory and on disc, shows the default picture while loading or for an
        // empty URI, and shows the broken picture when loading fails.
        mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showStubImage(R.drawable.ic_pic_default).showImageForEmptyUri(R.drawable.ic_pic_default)
                .showImageOnFail(R.drawable.ic_pic_break).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. The row is inflated with
        // attachToRoot false so the list adds it itself, and its holder is bound once and kept in
        // the tag. A recycled row takes its holder back from the tag and skips the view lookups.
        if (convertView == null) {
            convertView = mLytInflater.inflate(R.layout.lst_item_house_maifang, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every text view is set for every item, so a recycled row shows no text left from the
        // item it showed before.
        HouseMaiFang house = getItem(position);
        HouseMaiFang.Fields fields = house.getFields();

        viewHolder.txtName.setText(fields.getTitle());
        viewHolder.txtTime.setText(Utils.getDateTimeString(fields.getCreated()));

        // where and houseType are dereferenced twice with no null check, so an item missing either
        // one throws NullPointerException here.
        HouseMaiFang.Fields.SubFields where = fields.getWhere();
        viewHolder.txtQuYu.setText(where.getFields().getName());
        // Area and pay are passed to setText as they are, with no formatting; the sale-listing
        // adapter formats its own through MoneyUtil and a string resource.
        viewHolder.txtMianJi.setText(fields.getArea());

        HouseMaiFang.Fields.SubFields houseType = fields.getHouseType();
        viewHolder.txtHuXing.setText(houseType.getFields().getName());

        viewHolder.txtPrice.setText(fields.getPay());

        return convertView;

    }

    public class ViewHolder {
        @InjectView(R.id.tv_name) public TextView txtName;
        @InjectView(R.id.tv_quyu) public TextView txtQuYu;
        @InjectView(R.id.tv_mianji) public TextView txtMianJi;
        @InjectView(R.id.tv_huxing) public TextView txtHuXing;
        @InjectView(R.id.tv_time) public TextView txtTime;
        @InjectView(R.id.tv_price) public TextView txtPrice;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
