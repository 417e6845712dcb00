/*
 * Shows the for-sale house list on top of HouseBasicListFragment, which owns the filters, paging
 * and the shared list. This subclass supplies the adapter, the house type, the list request, and
 * the row and menu handlers. requestList hands the current filter ids, the page and eventBus to
 * houseController. onEventMainThread passes each HouseListResult it receives to afterGetList. A
 * row tap opens the detail screen, and the publish menu item goes to the publish screen or to
 * login.
 */
package com.yw155.jianli.app.fragment.house;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.house.HouseDetailShouFangActivity;
import com.yw155.jianli.app.activity.house.HousePublishShouFangActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.bean.HouseShouFang;
import com.yw155.jianli.biz.bean.HouseListResult;
import com.yw155.jianli.domain.house.HouseType;

import javax.inject.Inject;

/**
 * 卖房列表：筛选、分页，点击打开详情，菜单中可发布（需先登录）
 */
public class HouseShouFangListFragment extends HouseBasicListFragment<HouseShouFang> {
    public static final String sTAG = "HouseShouFangListFragment";

    /**
     * Filled by injection; onOptionsItemSelected reads it to choose between publishing and logging
     * in.
     */
    @Inject
    AppAccountManager mAccountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any setup in the base onCreate that reads needMianji
        // already sees true.
        needMianji = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayAdapter<HouseShouFang> initListAdapter() {
        // Wraps the shared list field, so the adapter shows whatever the base class keeps in that
        // list.
        return new ShouFangHouseListAdapter(parentActivity, list);
    }

    @Override
    protected HouseType getHouseType() {
        return HouseType.SHOU_FANG;
    }

    @Override
    protected void requestList(Integer page) {
        // filterIdMianJi is sent along with the other filters. page is an Integer, so a null page
        // reaches houseController unchanged.
        houseController.requestShouFangList(filterIdArea, filterIdHuXing, filterIdPrice, filterIdMianJi, page, eventBus);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check ignores taps on positions whose item is not a
                // HouseShouFang, including a null item.
                Object obj = parent.getItemAtPosition(position);
                if (obj instanceof HouseShouFang) {
                    HouseDetailShouFangActivity.start(parentActivity, (HouseShouFang) obj);
                }
            }
        };
    }

    /**
     * The event bus calls this on the main thread. The generic type is erased at runtime, so any
     * HouseListResult posted arrives here, whatever its element type.
     */
    public void onEventMainThread(HouseListResult<HouseShouFang> result) {
        afterGetList(result);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by others first, so only the publish item appears before super runs.
        menu.clear();
        inflater.inflate(R.menu.publish, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_publish) {
            // 发布需要登录
            if (mAccountManager.hasLogined()) {
                HousePublishShouFangActivity.start(parentActivity);
            } else {
                LoginActivity.start(parentActivity, null);
            }
            // The event is consumed in both branches, so it never reaches super.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
