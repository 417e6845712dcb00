/*
 * Shows service contact details and a list of branch addresses, refreshable by pulling the screen
 * down. onRefreshStarted starts two independent background requests through CmsBizProcesser. Each
 * result comes back on the fragment's private EventBus, which picks the onEventMainThread overload
 * by event type. An AsyncOptResult with flag 1 carries the config, which fillContact writes into
 * the two text views. A List<String> carries the branch lines for the list. The config is cached
 * in globalConfigResult, so onResume fetches again only while it is null.
 */
package com.yw155.jianli.app.fragment.profile;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.CmsBizProcesser;
import com.yw155.jianli.biz.bean.GlobalConfigResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.domain.AsyncOptResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ContactFragment extends BasicFragment implements OnRefreshListener {

    @InjectView(R.id.tv_service_qq)
    TextView txtServiceQQ;

    @InjectView(R.id.tv_service_tel)
    TextView txtServiceTel;

    @InjectView(R.id.lv_list)
    ListView listView;

    /**
     * Created once with the fragment, so branch rows survive view recreation; it is changed only
     * in the List handler on the main thread.
     */
    private List<String> branchList = new ArrayList<String>();
    private GlobalConfigResult globalConfigResult;

    @Inject
    CmsBizProcesser cmsBizProcesser;
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout pullToRefreshLayout;

    private EventBus eventBus;

    private ActionBarActivity mParentActivity;

    private ArrayAdapter<String> mListAdapter;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentActivity = (ActionBarActivity) getActivity();
        App.getApplication().inject(this);
        // A private bus, so the List and AsyncOptResult events posted here reach only this
        // fragment.
        eventBus = new EventBus();
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_contact, container, false);
        ButterKnife.inject(this, view);

        mParentActivity.getSupportActionBar().setTitle(R.string.contact_title);

        // allChildrenArePullable lets a pull on any child, including the list, call
        // onRefreshStarted.
        ActionBarPullToRefresh.from(mParentActivity)
                .allChildrenArePullable()
                .listener(this)
                .setup(pullToRefreshLayout);

        mListAdapter = new ArrayAdapter<>(mParentActivity, android.R.layout.simple_list_item_1, branchList);
        listView.setAdapter(mListAdapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, or after a null config was cached, everything is fetched;
        // onRefreshStarted ignores its view, so null is passed. Later resumes refill the texts
        // from the cache and keep the branch rows already held.
        if (globalConfigResult == null)
            onRefreshStarted(null);
        else
            fillContact(globalConfigResult);
    }

    @Override
    public void onRefreshStarted(View view) {
        // The two requests run on TaskExecutor and may finish in either order; only the branch
        // request drives the refresh indicator.
        requestGlobalConfig();
        requestBranchList();
    }

    ////////////////////////////////////////////////////////////////
    /////////////// request global config //////////////////
    private void requestGlobalConfig() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GlobalConfigResult globalConfigResult = cmsBizProcesser.requestGlobalConfig();
                // Flag 1 marks a config result; a null config is posted as well.
                eventBus.post(new AsyncOptResult(1, globalConfigResult));
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AsyncOptResult result) {
        if (result.flag == 1) {
            GlobalConfigResult globalConfigResult = (GlobalConfigResult) result.result;
            fillContact(globalConfigResult);
        }
    }

    /**
     * Storing before the null check caches a null result as null, so the next onResume requests
     * again. A non-null config fills the texts with trimmed values, so a missing QQ or phone shows
     * as an empty string inside the format.
     */
    private void fillContact(GlobalConfigResult globalConfigResult) {
        this.globalConfigResult = globalConfigResult;
        if (globalConfigResult != null) {
            String qq = StringUtils.trimToEmpty(globalConfigResult.getServiceQQ());
            txtServiceQQ.setText(getString(R.string.service_qq, qq));
            String phone = StringUtils.trimToEmpty(globalConfigResult.getServicePhone());
            // The phone number fills two format arguments of service_tel.
            txtServiceTel.setText(getString(R.string.service_tel, phone, phone));
        }
    }

    ////////////////////////////////////////////////////////////////
    /////////////// request branch address //////////////////
    private void requestBranchList() {
        // Shows the indicator for starts from both a pull and onResume; the List handler ends it.
        pullToRefreshLayout.setRefreshing(true);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> list = cmsBizProcesser.requestServiceAddress();
                // An empty list is posted instead of null, so the handler still runs, stopping the
                // indicator and clearing old rows.
                if (list == null)
                    list = new ArrayList<String>(0);
                eventBus.post(list);
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(List<String> list) {
        pullToRefreshLayout.setRefreshComplete();
        branchList.clear();
        branchList.addAll(list);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes all menu items while this screen shows, including the host's.
        menu.clear();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onBackPressed() {
        // Not handled here: ContactActivity finishes on Back itself, and MainActivity's Contacts tab
        // goes on to its "press back again to exit" check.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests that finish after this find no subscriber on the private bus.
        eventBus.unregister(this);
    }

}
