/*
 * Shows the stored addresses in a list and lets the user add or delete one, or pick one when a
 * listener is set. Each onResume runs queryList on TaskExecutor, which reads the addresses through
 * ShoppingController and posts them on the fragment's own EventBus. onEventMainThread then copies
 * them into mAddrList, which AddrListAdapter draws from. Deleting from the context menu removes
 * the address in the background and queries again, so the list refreshes through the same event
 * path.
 */
package com.yw155.jianli.app.fragment.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.profile.CreateAddressActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.database.entity.Address;
import com.yw155.jianli.domain.AsyncOptResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddressListFragment extends BasicFragment {

    @InjectView(R.id.lv_list)
    ListView mListView;

    /**
     * Backing list shared with mListAdapter; it is changed only in onEventMainThread on the main
     * thread, followed by notifyDataSetChanged.
     */
    private List<Address> mAddrList;
    private ArrayAdapter<Address> mListAdapter;
    @Inject
    ShoppingController mShoppingController;
    /**
     * Cast from getActivity in onCreate, so a host that is not an ActionBarActivity fails there
     * with a ClassCastException.
     */
    private ActionBarActivity mParentActivity;

    private EventBus mEventBus;
    /**
     * Null when the fragment is built with the no-arg constructor; then the title is not set and
     * item clicks do nothing.
     */
    private OnSelectedAddressListener onSelectedAddressListener;


    public AddressListFragment() {
    }

    public static AddressListFragment newInstance(OnSelectedAddressListener onSelectedAddressListener) {
        AddressListFragment frag = new AddressListFragment();
        frag.setOnSelectedAddressListener(onSelectedAddressListener);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mParentActivity = (ActionBarActivity) getActivity();
        // Injection must happen here, before onResume calls queryList, which uses
        // mShoppingController.
        App.getApplication().inject(this);
        // A private bus rather than a shared one, so the AsyncOptResult events posted here reach
        // only this fragment and flag 1 cannot clash with other screens.
        mEventBus = new EventBus();
        mEventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_addr_list, container, false);
        ButterKnife.inject(this, view);

        // A fresh list and adapter on each view creation; the rows arrive later, from the
        // queryList started in onResume.
        mAddrList = new ArrayList<>();
        mListAdapter = new AddrListAdapter(mParentActivity, mAddrList);
        mListView.setAdapter(mListAdapter);

        if (onSelectedAddressListener != null)
            mParentActivity.getSupportActionBar().setTitle(R.string.receive_addr);
        setHasOptionsMenu(true);
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(mListView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        queryList();
    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.lv_list)
    void onItemClick(AdapterView<?> parent, View view, int position) {
        if (onSelectedAddressListener != null) {
            Address address = (Address) parent.getItemAtPosition(position);
            onSelectedAddressListener.onSelectedAddress(address);
        }
    }


    /**
     * Runs the query off the main thread and lets mEventBus deliver the result to
     * onEventMainThread on the main thread; it is also called from a worker thread by the delete
     * task.
     */
    private void queryList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<Address> list = mShoppingController.queryAddressList();
                // Flag 1 tags an address list result; onEventMainThread ignores other flags.
                mEventBus.post(new AsyncOptResult(1, list));
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AsyncOptResult result) {
        if (result.flag == 1) {
            List<Address> list = (List<Address>) result.result;
            // A null list leaves the shown rows as they were, while an empty list clears them.
            if (list != null) {
                mAddrList.clear();
                if (list != null) {
                    mAddrList.addAll(list);
                    list.clear();
                }
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void createAddr() {
        CreateAddressActivity.start(mParentActivity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the host or by other fragments, so only the items from add_list
        // show.
        menu.clear();
        inflater.inflate(R.menu.add_list, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_create) {
            createAddr();
            handled = true;
        } else
            handled = super.onOptionsItemSelected(item);

        return handled;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Group 1 and item id 1; onContextItemSelected matches on that item id.
        menu.add(1, 1, Menu.NONE, R.string.addr_list_del);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        // Other ids, including the host's own context items, go to the superclass.
        if (item.getItemId() == 1) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // info.position is the long-pressed row and indexes the adapter's current list; the
            // Address is captured before the background task runs, so the removed id is the one
            // that was pressed.
            final Address address = mListAdapter.getItem(info.position);

            if (address != null) {
                // Removal and the following queryList both run on TaskExecutor; queryList queues a
                // further task whose result refreshes the list.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mShoppingController.removeAddress(address.get_Id());
                        queryList();
                    }
                });
            }

            handled = true;
        } else
            handled = super.onContextItemSelected(item);

        return handled;
    }


    public OnSelectedAddressListener getOnSelectedAddressListener() {
        return onSelectedAddressListener;
    }

    public void setOnSelectedAddressListener(OnSelectedAddressListener onSelectedAddressListener) {
        this.onSelectedAddressListener = onSelectedAddressListener;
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
        // After this, a query still running may post its result, but it reaches no handler on this
        // private bus.
        mEventBus.unregister(this);
    }

    /**
     * Adapter over mAddrList using a recycled-row holder. Resource id 0 is passed because getView
     * inflates lst_item_address itself.
     */
    public class AddrListAdapter extends ArrayAdapter<Address> {
        private LayoutInflater mLytInflater;

        private AddrListAdapter(Context context, List<Address> objects) {
            super(context, 0, objects);
            mLytInflater = LayoutInflater.from(context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row stores its holder as the view tag and a recycled row reuses it, so the
            // ButterKnife lookups run once per row view.
            if (convertView == null) {
                convertView = mLytInflater.inflate(R.layout.lst_item_address, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            // getItem reads from mAddrList, the list passed to the constructor.
            Address addr = getItem(position);
            viewHolder.txtConsignee.setText(addr.getConsignee());
            viewHolder.txtTel.setText(addr.getTell());
            viewHolder.txtAddr.setText(addr.getAddr());

            return convertView;
        }

        public class ViewHolder {

            @InjectView(R.id.tv_consignee)
            public TextView txtConsignee;

            @InjectView(R.id.tv_addr)
            public TextView txtAddr;

            @InjectView(R.id.tv_tel)
            public TextView txtTel;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Called with the clicked Address when the fragment is used to choose one.
     */
    public interface OnSelectedAddressListener {
        void onSelectedAddress(Address address);
    }

}
