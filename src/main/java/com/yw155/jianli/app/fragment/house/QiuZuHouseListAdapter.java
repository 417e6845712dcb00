/*
 * Shows HouseQiuZu items as list rows made only of text: title, created time, and the names of the
 * where, recency and houseType entries. getView reuses a recycled row when it can, finds its views
 * through the ViewHolder kept in the row's tag, and overwrites every field for the current item.
 * The ViewHolder is filled by ButterKnife.inject, so the row layout must contain all five ids.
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
import com.yw155.jianli.biz.bean.HouseQiuZu;
import com.yw155.jianli.utils.Utils;

import java.util.List;

public class QiuZuHouseListAdapter extends ArrayAdapter<HouseQiuZu> {
    private Context context;

    private LayoutInflater mLytInflater;
    private ImageLoader mImageLoader;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * The resource id 0 is never inflated, because getView supplies its own layout. getItem reads
     * from the list passed in here.
     */
    public QiuZuHouseListAdapter(Context context, List<HouseQiuZu> objects) {
        super(context, 0, objects);
        this.context = context;

        mLytInflater = LayoutInflater.from(context);

        mImageLoader = ImageLoader.getInstance();
        // Image options cache in memory and on disc, and use the default picture for loading and
        // empty URIs and the broken picture on failure.
        mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showStubImage(R.drawable.ic_pic_default).showImageForEmptyUri(R.drawable.ic_pic_default)
                .showImageOnFail(R.drawable.ic_pic_break).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Without a recycled row, a new one is inflated with attachToRoot false, and its holder is
        // bound once and stored in the tag. A recycled row reads its holder back with getTag,
        // which assumes every row came from this branch.
        if (convertView == null) {
            convertView = mLytInflater.inflate(R.layout.lst_item_house_qiuzu, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All five text views are set for each item, so a recycled row keeps no text from its
        // previous item.
        HouseQiuZu house = getItem(position);
        HouseQiuZu.Fields fields = house.getFields();

        viewHolder.txtName.setText(fields.getTitle());
        viewHolder.txtTime.setText(Utils.getDateTimeString(fields.getCreated()));

        // where, recency and houseType are each read through getFields().getName() with no null
        // check, so a missing entry throws NullPointerException.
        HouseQiuZu.Fields.SubFields where = fields.getWhere();
        viewHolder.txtAddr.setText(where.getFields().getName());

        HouseQiuZu.Fields.SubFields recency = fields.getRecency();
        viewHolder.txtZhuangXiu.setText(recency.getFields().getName());

        HouseQiuZu.Fields.SubFields houseType = fields.getHouseType();
        viewHolder.txtHuXing.setText(houseType.getFields().getName());

        return convertView;

    }

    /**
     * The ids here must match the injector's lookups, which write these public fields directly.
     */
    public class ViewHolder {
        @InjectView(R.id.tv_name) public TextView txtName;
        @InjectView(R.id.tv_addr) public TextView txtAddr;
        @InjectView(R.id.tv_zhuangxiu) public TextView txtZhuangXiu;
        @InjectView(R.id.tv_huxing) public TextView txtHuXing;
        @InjectView(R.id.tv_time) public TextView txtTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
