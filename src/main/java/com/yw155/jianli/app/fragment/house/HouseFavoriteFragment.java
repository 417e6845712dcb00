/*
 * Lists the user's saved houses. On each resume a background task reads the favourites and posts
 * them with flag 1 to a private EventBus. The main-thread handler turns each saved JSON string
 * into a HouseChuZu and refreshes the list. Removing a favourite also runs in the background and
 * posts a Boolean, whose handler reloads the list. The bus is registered in onCreate and released
 * in onDestroy, and the list and adapter exist from onCreateView, before onResume first queries.
 */
package com.yw155.jianli.app.fragment.house;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.house.HouseDetailChuZuActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.biz.bean.HouseChuZu;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.database.entity.Favorite;
import com.yw155.jianli.domain.AsyncOptResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 收藏的房屋（收藏类型3，只有出租房可以收藏）。点击打开详情，长按可取消收藏。
 */
public class HouseFavoriteFragment extends BasicFragment implements AdapterView.OnItemClickListener {
    public static final String sTAG = "HouseFavoriteFragment";

    @Inject
    FavoriteBizProcesser favoriteBizProcesser;

    @InjectView(R.id.lv_list)
    ListView mListView;

    private ActionBarActivity mParentActivity;
    private EventBus mEventBus;
    private Gson gson;
    /**
     * Shared with mListAdapter: the handler clears and refills this same list, then notifies the
     * adapter.
     */
    private List<HouseChuZu> mList;
    private ArrayAdapter<HouseChuZu> mListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be an ActionBarActivity, since this cast and the title update
        // depend on it.
        mParentActivity = (ActionBarActivity) getActivity();
        App.getApplication().inject(this);
        mEventBus = new EventBus();
        mEventBus.register(this);
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_house_favorite, container, false);
        ButterKnife.inject(this, view);

        // A fresh list and adapter are made each time the view is created, so a recreated view
        // starts empty until the next query returns.
        mList = new ArrayList<HouseChuZu>();
        mListAdapter = new ChuZuHouseListAdapter(mParentActivity, mList);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        // Registering the list lets a long press open the context menu built in
        // onCreateContextMenu.
        registerForContextMenu(mListView);
        mParentActivity.getSupportActionBar().setTitle(R.string.favorite);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so favourites changed while this fragment was hidden appear on
        // return.
        queryFavList();
    }

    private void queryFavList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor, off the main thread; flag 1 lets onEventMainThread pick
                // out this result among AsyncOptResult events.
                List<Favorite> list = favoriteBizProcesser.queryFavoriteList(3);
                mEventBus.post(new AsyncOptResult(1, list));
            }
        });
    }

    public void onEventMainThread(AsyncOptResult result) {
        if (result.flag == 1) {
            List<Favorite> list = (List<Favorite>) result.result;
            mList.clear();
            // A null result leaves the list cleared, so the screen shows no items.
            if (list != null) {
                // 收藏时保存的是整个房屋的JSON
                for (Favorite favorite : list) {
                    mList.add(gson.fromJson(favorite.getExtra(), HouseChuZu.class));
                }
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof HouseChuZu) {
            HouseDetailChuZuActivity.start(mParentActivity, (HouseChuZu) obj);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = new MenuInflater(mParentActivity);
        inflater.inflate(R.menu.remove_favorite, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_unfav) {
            AdapterView.AdapterContextMenuInfo info =
                    (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // The house is looked up by the long-pressed position before the task starts, and
            // captured as final for the runnable.
            final HouseChuZu house = mListAdapter.getItem(info.position);
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    boolean isSucc = favoriteBizProcesser.removeFavorite(3, house.getId());
                    // Posting the Boolean routes the outcome to onEventMainThread(Boolean) on the
                    // main thread.
                    mEventBus.post(isSucc);
                }
            });
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 取消收藏之后重新加载
     */
    public void onEventMainThread(Boolean isUnfavSucc) {
        // Reloads whether removal returned true or false, so the list always reflects what is
        // stored.
        queryFavList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so background results arriving later are not
        // delivered to a destroyed fragment.
        mEventBus.unregister(this);
    }
}
