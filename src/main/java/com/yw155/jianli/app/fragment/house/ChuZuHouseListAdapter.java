/*
 * An ArrayAdapter over HouseChuZu items that turns each item into one list row. A new row is
 * inflated only when no recycled view is offered, and its ViewHolder is kept in the view's tag so
 * later binds skip the view lookups. The icon is loaded from the first photo through the shared
 * ImageLoader, using memory and disc caching and placeholder drawables. Five text fields are then
 * set, and four of them are formatted from string resources.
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
import com.yw155.jianli.biz.bean.HouseChuZu;
import com.yw155.jianli.biz.bean.HousePhoto;

import java.util.List;

public class ChuZuHouseListAdapter extends ArrayAdapter<HouseChuZu> {
    private Context context;
    private LayoutInflater mLytInflater;

    /**
     * displayImage needs this shared instance to have been configured with ImageLoader.init before
     * any row is bound.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;

    public ChuZuHouseListAdapter(Context context, List<HouseChuZu> objects) {
        super(context, 0, objects);

        this.context = context;
        mLytInflater = LayoutInflater.from(context);

        // Init ImageLoader
        mImageLoader = ImageLoader.getInstance();
        // The stub image shows while a picture loads, the empty-URI image is used when
        // displayImage gets null, and the break image is used when a load fails.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showStubImage(R.drawable.ic_pic_default)
                .showImageForEmptyUri(R.drawable.ic_pic_default)
                .showImageOnFail(R.drawable.ic_pic_break).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a row without a recycled view is inflated. attachToRoot is false because the
        // ListView adds the returned row itself.
        if (convertView == null) {
            convertView = mLytInflater.inflate(R.layout.lst_item_house_chuzu, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in its tag, so its bound views are reused
            // as they are.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem reads the list passed to the constructor, so a null element here would fail at
        // getPhotos.
        HouseChuZu house = getItem(position);

        List<HousePhoto> photos = house.getPhotos();

        // Only the first photo's large URL is loaded. With a null or empty photo list the row
        // shows the default picture, not the one of the row it recycles.
        if (photos != null && !photos.isEmpty()) {
            HousePhoto photo = photos.get(0);
            mImageLoader.displayImage(photo.getLarge(), viewHolder.imgIcon, mDisplayImageOptions);
        } else {
            mImageLoader.displayImage(null, viewHolder.imgIcon, mDisplayImageOptions);
        }

        viewHolder.txtName.setText(house.getName());
        // Each format string receives one argument, for example the address, which is inserted
        // into the resource text.
        viewHolder.txtAddr.setText(context.getString(R.string.house_list_item_addr_format, house.getAddress()));
        viewHolder.txtZhuangXiu.setText(context.getString(R.string.house_list_item_zhuangxiu_format, house.getRecency()));
        viewHolder.txtHuXing.setText(context.getString(R.string.house_list_item_huxing_format, house.getHouseType()));
        viewHolder.txtPrice.setText(context.getString(R.string.house_list_item_zujin_format , house.getRent()));

        return convertView;
    }

    /**
     * Holds the six views of one row. The constructor fills them from the inflated row through
     * ButterKnife.inject, which fails if the layout lacks any of the ids.
     */
    public class ViewHolder {
        @InjectView(R.id.iv_item_icon)
        public ImageView imgIcon;
        @InjectView(R.id.tv_name)
        public TextView txtName;
        @InjectView(R.id.tv_addr)
        public TextView txtAddr;
        @InjectView(R.id.tv_zhuangxiu)
        public TextView txtZhuangXiu;
        @InjectView(R.id.tv_huxing)
        public TextView txtHuXing;
        @InjectView(R.id.tv_price)
        public TextView txtPrice;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
