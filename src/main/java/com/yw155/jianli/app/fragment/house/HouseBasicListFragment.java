/*
 * Base fragment for a paged house list with pull-to-refresh and up to five filter spinners.
 * Subclasses supply the adapter, the house type, the page request and an optional click listener,
 * and afterGetList merges each page result into list. onCreate injects the controller and
 * registers on a private EventBus, and onResume then requests the first page and, once only, the
 * filters. The filter result reaches onEventMainThread, which fills the spinners. A later spinner
 * choice stores a filter id and reloads, and scrolling to the last row loads the next page.
 */
package com.yw155.jianli.app.fragment.house;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.bean.HouseFilterResult;
import com.yw155.jianli.biz.bean.HouseListResult;
import com.yw155.jianli.controller.HouseController;
import com.yw155.jianli.domain.house.HouseType;
import com.yw155.jianli.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class HouseBasicListFragment<T> extends BasicFragment implements OnRefreshListener,
        AbsListView.OnScrollListener, AdapterView.OnItemSelectedListener {
    public static final String sTAG = "HouseBasicListFragment";
    /**
     * Id of the "all" entry placed first in every spinner. getFilterId turns it into null, so
     * picking that entry clears the filter for its spinner.
     */
    protected static final String FAKE_FILTER_ID = "____fake_all_id___";

    @InjectView(R.id.lv_house_list)
    ListView mListView;
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout mLytPtr;

    @InjectView(R.id.spi_area)
    Spinner spinnerArea;
    @InjectView(R.id.spi_price)
    Spinner spinnerPrice;
    @InjectView(R.id.spi_type)
    Spinner spinnerType;
    @InjectView(R.id.spi_recency)
    Spinner spinnerRecency;
    @InjectView(R.id.spi_mianji)
    Spinner spinnerMianji;

    protected EventBus eventBus;
    protected ActionBarActivity parentActivity;
    protected HouseFilterResult houseFilterResult;

    @Inject
    HouseController houseController;

    protected ArrayAdapter<T> listAdapter;
    /**
     * Rows shown by listAdapter. afterGetList changes this list and then notifies the adapter.
     */
    protected List<T> list = new ArrayList<>();
    /**
     * Number of the last page merged, where 0 means none, so the next non-refresh request asks for
     * page 1.
     */
    protected int lastPage = 0;
    protected boolean haveNextPage = false;

    /**
     * Each id is null when no filter of that kind is chosen, and onItemSelected sets them.
     */
    protected String filterIdArea;
    protected String filterIdPrice;
    protected String filterIdHuXing;
    protected String filterIdZhuangXiu;
    protected String filterIdMianJi;

    protected HouseType houseType = null;

    /**
     * Both flags are read in onCreateView and onEventMainThread, so a subclass must set them
     * before the view is created.
     */
    protected boolean needZhuangXiu = false;
    protected boolean needMianji = false;
    /**
     * True from a fill of the spinners until 500ms later. onItemSelected ignores the selections
     * that the fill fires, also when a rebuilt view refills from the cached filters.
     */
    private boolean fillingSpinners = false;

    /**
     * Created on each onCreate with localized labels. Reusing the same instance lets the contains
     * checks in the fillFilter methods find it again when spinners are refilled.
     */
    private HouseFilterResult.Filter fakeFilterAllArea;
    private HouseFilterResult.Filter fakeFilterAllPrice;
    private HouseFilterResult.Filter fakeFilterAllHuXing;
    private HouseFilterResult.Filter fakeFilterAllZhuangXiu;
    private HouseFilterResult.Filter fakeFilterAllMianJi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be an ActionBarActivity, or this cast fails.
        parentActivity = (ActionBarActivity) getActivity();

        // Fills houseController, which requestHouseFilters uses from onResume.
        App.getApplication().inject(this);
        // A bus of its own, so only events posted to it, such as by the controller given it in
        // requestHouseFilters, reach onEventMainThread. onDestroy unregisters it.
        eventBus = new EventBus();
        eventBus.register(this);
        setHasOptionsMenu(true);

        fakeFilterAllArea = new HouseFilterResult.Filter(FAKE_FILTER_ID, getString(R.string.house_list_all_area));
        fakeFilterAllPrice = new HouseFilterResult.Filter(FAKE_FILTER_ID, getString(R.string.house_list_all_price));
        fakeFilterAllHuXing = new HouseFilterResult.Filter(FAKE_FILTER_ID, getString(R.string.house_list_all_huxing));
        fakeFilterAllZhuangXiu = new HouseFilterResult.Filter(FAKE_FILTER_ID, getString(R.string.house_list_all_zhuangxiu));
        fakeFilterAllMianJi = new HouseFilterResult.Filter(FAKE_FILTER_ID, getString(R.string.house_list_all_mianji));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_basic_house_list, container, false);
        ButterKnife.inject(this, v);

        // Reset paging when the view is rebuilt with an empty list, so it starts again from page 1.
        // A list still held (back on the LIST tab) keeps its paging.
        if (list.isEmpty()) {
            haveNextPage = false;
            lastPage = 0;
        }

        // set up pull-to-refresh on the layout
        ActionBarPullToRefresh.from(parentActivity).allChildrenArePullable().listener(this)
                .setup(mLytPtr);

        parentActivity.getSupportActionBar().setTitle(R.string.list);

        spinnerArea.setOnItemSelectedListener(this);
        spinnerPrice.setOnItemSelectedListener(this);
        spinnerType.setOnItemSelectedListener(this);
        // The recency and mianji spinners are hidden and get no listener unless their flag is set.
        if (needZhuangXiu) {
            spinnerRecency.setVisibility(View.VISIBLE);
            spinnerRecency.setOnItemSelectedListener(this);
        } else {
            spinnerRecency.setVisibility(View.GONE);
        }

        if (needMianji) {
            spinnerMianji.setVisibility(View.VISIBLE);
            spinnerMianji.setOnItemSelectedListener(this);
        } else {
            spinnerMianji.setVisibility(View.GONE);
        }

        return v;
    }

    protected abstract ArrayAdapter<T> initListAdapter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // houseType must be known before onEventMainThread chooses which price list to show.
        houseType = getHouseType();

        listAdapter = initListAdapter();
        mListView.setAdapter(listAdapter);

        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(getOnItemClickListener());

        // A rebuilt view (back on the LIST tab) refills its new spinners from the cached filters.
        if (houseFilterResult != null) {
            // houseFilterResult is stored only 500 ms after a fill, so this path runs only with a
            // result cached by an earlier view of this fragment.
            onEventMainThread(houseFilterResult);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load the first page only when nothing is held yet. Filters are fetched once; a resume
        // keeps the spinners and their choices as they are.
        if (list == null || list.isEmpty()) {
            callRequestList(false);
        }

        if (houseFilterResult == null) {
            requestHouseFilters();
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        callRequestList(true);
    }

    protected abstract HouseType getHouseType();

    protected AdapterView.OnItemClickListener getOnItemClickListener(){
        return null;
    }

    private void callRequestList(boolean isRefresh) {
        // The refreshing state doubles as a busy flag: onScrollStateChanged loads nothing while it
        // is set, and afterGetList clears it.
        mLytPtr.setRefreshing(true);

        // Example: with lastPage 2 a normal call requests page 3, while a refresh passes null and
        // leaves the choice of page to requestList.
        Integer page = isRefresh ? null : (lastPage + 1);

        requestList(page);
    }

    protected void afterGetList(HouseListResult<T> result){
        // The refresh is ended even for a null or failed result, so later loads are not blocked.
        mLytPtr.setRefreshComplete();

        if (result != null) {
            if (result.isSuccess()) {
                int currPage = result.getPage();
                int totalPages = result.getPages();

                // Example: page 2 of 5 sets haveNextPage to true, and page 5 of 5 sets it to
                // false.
                if (totalPages > currPage) {
                    haveNextPage = true;
                } else {
                    haveNextPage = false;
                }

                // A result for page 1 replaces the rows, and any other page is appended after
                // them.
                if (currPage == 1) {
                    list.clear();
                }

                lastPage = currPage;

                List<T> tmpList = result.getHouses();

                if (tmpList != null) {
                    list.addAll(tmpList);
                    // Empties the result's own list once its rows are copied into list.
                    tmpList.clear();
                }

                listAdapter.notifyDataSetChanged();
            } else {
                // On failure the rows and paging stay as they were, and only a toast with the
                // server message is shown.
                ToastUtils.showShort(parentActivity, getString(R.string.house_list_load_failed, result.getMsg()));
            }
        }
    }

    protected abstract void requestList(Integer page);

    protected void requestHouseFilters(){
        houseController.requestFilter(eventBus);
    }

    /**
     * EventBus calls this on the main thread for a HouseFilterResult posted to eventBus, and
     * onViewCreated calls it directly with the cached result. A failed result only shows a toast
     * and leaves the spinners unchanged.
     */
    public void onEventMainThread(final HouseFilterResult result) {
            if (result.isSuccess()) {
                fillingSpinners = true;

                fillFilterAreas(result.getAreas());

                // CHU_ZU and QIU_ZU take their price choices from getPrice, and every other type
                // takes them from getTpr.
                if(houseType == HouseType.CHU_ZU || houseType == HouseType.QIU_ZU) {
                    fillFilterPrice(result.getPrice());
                } else {
                    fillFilterPrice(result.getTpr());
                }

                fillFilterType(result.getType());

                if(needZhuangXiu) {
                    fillFilterRecency(result.getRecency());
                }

                if(needMianji) {
                    fillFilterMianJi(result.getAr());
                }

                // Store the result only after 500ms; onItemSelected ignores selections until then
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The Handler was created on the main thread, so this runs on the same
                        // thread as onItemSelected, and both flags change before any later
                        // selection is handled.
                        houseFilterResult = result;
                        fillingSpinners = false;
                    }
                }, 500);
            } else {
                ToastUtils.showShort(parentActivity, getString(R.string.house_list_load_filter_failed, result.getMsg()));
            }
    }

    /**
     * The "all" entry is inserted into the result's own list, at position 0, which the spinner
     * selects by default after setAdapter.
     */
    protected void fillFilterAreas(List<HouseFilterResult.Filter> list){
        // On a refill from the cached result this list already holds the same instance, so no
        // second "all" entry is added.
        if(!list.contains(fakeFilterAllArea)){
            list.add(0, fakeFilterAllArea);
        }

        fillSpinner(spinnerArea, list);

    }

    protected void fillFilterPrice(List<HouseFilterResult.Filter> list){
        if(!list.contains(fakeFilterAllPrice)){
            list.add(0, fakeFilterAllPrice);
        }

        fillSpinner(spinnerPrice, list);

    }

    protected void fillFilterType(List<HouseFilterResult.Filter> list){
        if(!list.contains(fakeFilterAllHuXing)){
            list.add(0, fakeFilterAllHuXing);
        }

        fillSpinner(spinnerType, list);

    }

    protected void fillFilterRecency(List<HouseFilterResult.Filter> list){
        if(!list.contains(fakeFilterAllZhuangXiu)){
            list.add(0, fakeFilterAllZhuangXiu);
        }

        fillSpinner(spinnerRecency, list);
    }

    protected void fillFilterMianJi(List<HouseFilterResult.Filter> list){
        if(!list.contains(fakeFilterAllMianJi)){
            list.add(0, fakeFilterAllMianJi);
        }

        fillSpinner(spinnerMianji, list);
    }

    /**
     * A new adapter is built over the given list. Setting it fires a selection, which
     * onItemSelected ignores while fillingSpinners is true.
     */
    protected void fillSpinner(Spinner spinner, List<HouseFilterResult.Filter> list) {
        ArrayAdapter<HouseFilterResult.Filter> spinnerAdapter = new ArrayAdapter<>(parentActivity, R.layout.lst_item_house_filter_spinner, list);
        spinnerAdapter.setDropDownViewResource(R.layout.lst_item_simple_spinner_dropdown);
        spinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Setting a spinner adapter fires a selection. Until houseFilterResult is stored, and while
        // a refill is under way, these selections are ignored.
        if(houseFilterResult == null || fillingSpinners){
            return;
        }

        Object obj = parent.getItemAtPosition(position);

        // Only Filter items are handled, and any other item leaves the filters and the list
        // untouched.
        if(obj != null && obj instanceof HouseFilterResult.Filter){
            HouseFilterResult.Filter filter = (HouseFilterResult.Filter) obj;
            // The spinner's view id picks which filter field is updated; an unknown id still falls
            // through to the reload below.
            switch (parent.getId()){
                case R.id.spi_area:
                    filterIdArea = getFilterId(filter);
                    break;
                case R.id.spi_price:
                    filterIdPrice = getFilterId(filter);
                    break;
                case R.id.spi_mianji:
                    filterIdMianJi = getFilterId(filter);
                    break;
                case R.id.spi_type:
                    filterIdHuXing = getFilterId(filter);
                    break;
                case R.id.spi_recency:
                    filterIdZhuangXiu = getFilterId(filter);
                    break;
                default:
                    break;
            }

            // Every handled choice, including picking "all", reloads the list as a refresh with
            // all the current filter ids.
            callRequestList(true);
        }
    }

    /**
     * StringUtils.equals compares without failing on null. The id is returned unchanged except for
     * the "all" entry, which becomes null.
     */
    private String getFilterId(HouseFilterResult.Filter filter){
        String id = filter.getId();
        if(StringUtils.equals(id, FAKE_FILTER_ID)){
            id = null;
        }

        return id;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only after scrolling stops with the last row visible, only when
        // the server reported more pages, and only when no request is still running.
        if (scrollState == SCROLL_STATE_IDLE && haveNextPage && !mLytPtr.isRefreshing()) {
            // Example: with 20 rows, the next page loads when the last visible position is 19.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                callRequestList(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to a destroyed
        // fragment.
        eventBus.unregister(this);
    }
}
