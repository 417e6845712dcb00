/*
 * Lists the current user's published posts, with pull-to-refresh. requestList shows the spinner
 * and asks AccountProcesser for the user's posts on TaskExecutor. It posts the result, never null,
 * on a private EventBus. onEventMainThread stops the spinner and, for a non-empty result, replaces
 * the contents of mList, which backs MyPublishListAdapter. onResume loads only while the list is
 * empty, and a pull gesture reloads at any time.
 */
package com.yw155.jianli.app.activity.house;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.AccountProcesser;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.bean.MyPublish;
import com.yw155.jianli.common.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MyPublishActivity extends BasicActivity implements OnRefreshListener {
  public static final String sTAG = "MyPublishActivity";
  public static void start(Context context) {
    Intent intent = new Intent(context,MyPublishActivity.class);
    context.startActivity(intent);
  }

  @Inject AppAccountManager mAccountManager;

  @InjectView(R.id.lv_list) ListView mListView;
  @InjectView(R.id.ptr_layout) PullToRefreshLayout mLytPtr;

  private EventBus mEventBus;
  @Inject AccountProcesser accountProcesser;
  private List<MyPublish> mList = new ArrayList<MyPublish>();
  private ArrayAdapter<MyPublish> mListAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history_order_list);
    App.getApplication().inject(this);
    mEventBus = new EventBus();
    mEventBus.register(this);
    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
    ButterKnife.inject(this);
    // The adapter wraps mList itself, so changes to mList appear after notifyDataSetChanged.
    mListAdapter = new MyPublishListAdapter(this,mList);
    mListView.setAdapter(mListAdapter);

    ActionBarPullToRefresh.from(this)
        .allChildrenArePullable()
        .listener(this)
        .setup(mLytPtr);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loading only when empty avoids a reload on every return to the screen; to refresh, the user
    // pulls.
    if (mList.isEmpty()) {
      requestList();
    }
  }

  @Override
  public void onRefreshStarted(View view) {
    requestList();
  }

  private void requestList() {
    mLytPtr.setRefreshing(true);
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        List<MyPublish> list = accountProcesser.requestPublish(mAccountManager.getCurrentUser());
        // Runs off the main thread; a null result becomes an empty list, so the subscriber never
        // receives null.
        if (list == null) {
          list = new ArrayList<MyPublish>(0);
        }
        // EventBus delivers the list to onEventMainThread on the main thread, where the views may
        // be changed.
        mEventBus.post(list);
      }
    });
  }

  public void onEventMainThread(List<MyPublish> list) {
    mLytPtr.setRefreshComplete();
    // An empty result leaves the previous rows in place, so after a request that returned null the
    // old list stays on screen.
    if (!list.isEmpty()) {
      mList.clear();
      mList.addAll(list);
      // The posted list is emptied after copying; mList keeps its own copy of the elements.
      list.clear();
      mListAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home/up item goes back, and the superclass handler still runs for every item.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mEventBus.unregister(this);
  }

  public class MyPublishListAdapter extends ArrayAdapter<MyPublish> {

    private LayoutInflater mLytInflater;

    private MyPublishListAdapter(Context context,List<MyPublish> objects) {
      // Resource id 0 is passed because getView inflates lst_item_my_publish itself rather than
      // using ArrayAdapter's default row.
      super(context,0,objects);
      mLytInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // A new row is inflated and its holder stored as the view tag; a recycled row reuses that
      // holder, so its views are not looked up again.
      if (convertView == null) {
        convertView = mLytInflater.inflate(R.layout.lst_item_my_publish,parent,false);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder)convertView.getTag();
      }
      MyPublish item = getItem(position);
      viewHolder.txtTitle.setText(item.getTitle());
      // An unknown pub type gives null, which blanks the type label.
      MyPublish.TYPE type = MyPublish.TYPE.valueOfType(item.getPubType());
      if (type != null) {
        viewHolder.txtType.setText(type.getResId());
      } else {
        viewHolder.txtType.setText(null);
      }
      // Only the exact string "waiting" shows the waiting status; any other value, null included,
      // shows done.
      if (StringUtils.equals(item.getIsPub(), "waiting")) {
        viewHolder.txtStatus.setText(R.string.publish_publish_wating);
      } else {
        viewHolder.txtStatus.setText(R.string.publish_publish_done);
      }
      // The time uses a 24-hour pattern down to the second; a null value blanks the field.
      if (item.getCreated() != null) {
        viewHolder.txtTime.setText(DateFormatUtils.format(item.getCreated(),"yyyy-MM-dd HH:mm:ss"));
      } else {
        viewHolder.txtTime.setText(null);
      }
      return convertView;
    }

    public class ViewHolder {

      @InjectView(R.id.tv_title) public TextView txtTitle;
      @InjectView(R.id.tv_status) public TextView txtStatus;
      @InjectView(R.id.tv_type) public TextView txtType;
      @InjectView(R.id.tv_time) public TextView txtTime;

      public ViewHolder(View view) {
        ButterKnife.inject(this,view);
      }
    }

  }

}
