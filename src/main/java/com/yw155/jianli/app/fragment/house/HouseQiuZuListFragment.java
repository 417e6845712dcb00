/*
 * Specialises the shared house list for rent-seeking listings (求租). The base
 * HouseBasicListFragment calls back here for the adapter, house type, page request and item
 * clicks. Result pages posted to eventBus are passed through onEventMainThread to afterGetList.
 * The options menu's publish entry opens the publish screen only for a logged-in user.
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
import com.yw155.jianli.app.activity.house.HouseDetailQiuZuActivity;
import com.yw155.jianli.app.activity.house.HousePublishQiuZuActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.bean.HouseQiuZu;
import com.yw155.jianli.biz.bean.HouseListResult;
import com.yw155.jianli.domain.house.HouseType;

import javax.inject.Inject;

/**
 * 求租列表：筛选、分页，点击打开详情，菜单中可发布（需先登录）
 */
public class HouseQiuZuListFragment extends HouseBasicListFragment<HouseQiuZu> {
    public static final String sTAG = "HouseQiuZuListFragment";

    @Inject
    AppAccountManager mAccountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class's onCreate runs with it already set.
        needZhuangXiu = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayAdapter<HouseQiuZu> initListAdapter() {
        // The adapter is built over the base class's list field, so the view displays what that
        // list contains.
        return new QiuZuHouseListAdapter(parentActivity, list);
    }

    @Override
    protected HouseType getHouseType() {
        return HouseType.QIU_ZU;
    }

    @Override
    protected void requestList(Integer page) {
        // Sends the four current filter ids with the requested page, using the zhuangxiu filter as
        // set in onCreate; the answer arrives on eventBus.
        houseController.requestQiuZuList(filterIdArea, filterIdHuXing, filterIdPrice, filterIdZhuangXiu, page, eventBus);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                // Clicks on items that are not HouseQiuZu, or on null, do nothing.
                if (obj instanceof HouseQiuZu) {
                    HouseDetailQiuZuActivity.start(parentActivity, (HouseQiuZu) obj);
                }
            }
        };
    }

    public void onEventMainThread(HouseListResult<HouseQiuZu> result) {
        // Each page received is passed to the base class's afterGetList.
        afterGetList(result);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is emptied first, so only this fragment's publish entry remains, plus anything
        // super adds.
        menu.clear();
        inflater.inflate(R.menu.publish, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_publish) {
            // 发布需要登录
            if (mAccountManager.hasLogined()) {
                // Users who are not logged in are sent to LoginActivity and must pick publish
                // again once logged in.
                HousePublishQiuZuActivity.start(parentActivity);
            } else {
                LoginActivity.start(parentActivity, null);
            }
            // Returning true stops the item from being handled further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
