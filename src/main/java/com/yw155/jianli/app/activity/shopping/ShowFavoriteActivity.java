/*
 * Shows one favorite, a shop or a goods item, in its detail fragment. Each start overload puts the
 * item and a fav_type code in the intent; onCreate reads the code, builds the matching fragment
 * with the item as its argument, titles the action bar with the item's name and places the
 * fragment in the content view.
 */
package com.yw155.jianli.app.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment;
import com.yw155.jianli.app.fragment.shopping.ShopDetailFragment;
import com.yw155.jianli.domain.shopping.Goods;
import com.yw155.jianli.domain.shopping.Shop;
import com.yw155.jianli.utils.ToastUtils;

public class ShowFavoriteActivity extends BasicActivity {

    public static void start(Context context, Shop shop) {
        Intent intent = new Intent(context, ShowFavoriteActivity.class);
        intent.putExtra("shop", shop);
        // Code 2 selects the shop branch in onCreate; the goods overload uses 1.
        intent.putExtra("fav_type", 2);
        context.startActivity(intent);
    }

    public static void start(Context context, Goods goods) {
        Intent intent = new Intent(context, ShowFavoriteActivity.class);
        intent.putExtra("goods", goods);
        intent.putExtra("fav_type", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // -1 is the default when the extra is missing, as with an intent not built by start; the
        // screen then shows a toast and finishes without adding a fragment.
        int favType = intent.getIntExtra("fav_type", -1);

        if (favType == -1) {
            ToastUtils.showShort(this, "Illegal favorite type!");
            finish();
        } else {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

            Fragment fragment = null;

            // 2: 收藏的店铺, 1: 收藏的商品
            switch (favType) {
                case 2: {
                    Shop shop = (Shop) intent.getSerializableExtra("shop");
                    // The shop is placed in a fresh one-entry argument bundle under the same key
                    // it had in the intent.
                    Bundle args = new Bundle(1);
                    args.putSerializable("shop", shop);

                    fragment = Fragment.instantiate(this, ShopDetailFragment.class.getName(), args);
                    actionBar.setTitle(shop.getName());
                }
                break;
                case 1: {
                    Goods goods = (Goods) intent.getSerializableExtra("goods");
                    Bundle goodsArgs = new Bundle(1);
                    goodsArgs.putSerializable("goods", goods);

                    // Mirrors the shop branch, giving GoodsDetailFragment the goods under the key
                    // goods.
                    fragment = Fragment.instantiate(this, GoodsDetailFragment.class.getName(), goodsArgs);
                    actionBar.setTitle(goods.getName());
                }
                break;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The fragment goes straight into android.R.id.content with no layout of its own.
            // executePendingTransactions makes it present before onCreate returns. After a
            // re-creation the restored fragment is already there.
            if (savedInstanceState == null) ft.add(android.R.id.content, fragment, null);
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back first closes a goods detail opened inside the shop detail, otherwise finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // popBackStackImmediate returns true only when it popped an entry; with an empty child
        // back stack, or no fragment in the content view, the activity finishes.
        if (fragment == null || !fragment.getChildFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes at once, without popping the child back stack as back
                // does; the call still passes on to the superclass afterwards.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
