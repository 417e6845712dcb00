/*
 * Stores and looks up the user's favorites in a local database table through an ORMLite DAO. Rows
 * are keyed by a numeric type code and the favorited item's id. The type codes are 1 for goods, 2
 * for shops and 3 for houses. Each typed save method copies display fields into a `Favorite`,
 * serializes the whole source object to JSON in the extra field, and hands the row to
 * `saveFavorite`. Database errors are logged and turned into null or false rather than thrown.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.yw155.jianli.App;
import com.yw155.jianli.biz.bean.HouseChuZu;
import com.yw155.jianli.database.DaoSession;
import com.yw155.jianli.database.entity.Favorite;
import com.yw155.jianli.domain.shopping.Goods;
import com.yw155.jianli.domain.shopping.Shop;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FavoriteBizProcesser {
	public static final String sTAG = "FavoriteBizProcesser";
	
	@Inject
	DaoSession mDaoSession;
	
	private Dao<Favorite, Integer> mFavDao;
	private Gson gson;
	
	@Inject
	public FavoriteBizProcesser() {
		// Must run before `getDao`, because the injection fills `mDaoSession`. Without it the next
		// line would dereference null.
		App.getApplication().inject(this);
		
		mFavDao = mDaoSession.getDao(Favorite.class);
		gson = new Gson();
	}
	
	public List<Favorite> queryFavoriteList(int type) {
		List<Favorite> list = null;
		try {
			// Returns null if the query throws; otherwise it returns the matching rows, which may
			// be an empty list.
			list = mFavDao.queryForEq("TYPE", type);
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		
		return list;
	}
	
	public Favorite queryFavorite(int type, long fid) {
		Favorite fav = null;
		
		try {
			QueryBuilder<Favorite, Integer> queryBuilder = mFavDao.queryBuilder();
			queryBuilder.where().eq("TYPE", type).and().eq("FID", fid);
			
			// Takes the first row matching both type and fid. It returns null when nothing matches
			// or the query fails.
			fav = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		
		return fav;
	}
	
	public boolean queryIsFavorite(int type, long fid) {
		// A query error also reads as "not a favorite".
		return queryFavorite(type, fid) != null;
	}
	
	public boolean saveFavoriteGoods(Goods goods) {
		final Favorite fav = new Favorite();
		// type 1: goods
		fav.setType(1);
		fav.setFid(goods.getId());
		fav.setName(goods.getName());
		fav.setImgUrl(goods.getCover());
		// Only goods record a price. The shop and house variants leave it unset.
		fav.setPrice(goods.getPrice());
		fav.setExtra(gson.toJson(goods));
		
		return saveFavorite(fav);
	}
	
	public boolean saveFavoriteShop(Shop shop) {
		final Favorite fav = new Favorite();
		// type 2: shop
		fav.setType(2);
		fav.setFid(shop.getId());
		fav.setName(shop.getName());
		fav.setImgUrl(shop.getLogo());
		fav.setExtra(gson.toJson(shop));
		
		return saveFavorite(fav);
	}
	
	public boolean saveFavoriteHouse(HouseChuZu house) {
		final Favorite fav = new Favorite();
		// type 3: house
		fav.setType(3);
		fav.setFid(house.getId());
		fav.setName(house.getName());
		fav.setExtra(gson.toJson(house));
		
		return saveFavorite(fav);
	}
	
	public boolean saveFavorite(Favorite favorite) {
		try {
			Dao.CreateOrUpdateStatus createOrUpdate = mFavDao.createOrUpdate(favorite);
			// True when the DAO reports that a row was either inserted or changed; false on a SQL
			// error.
			return createOrUpdate.isCreated() || createOrUpdate.isUpdated();
		} catch (SQLException e) {
			Log.e(sTAG, "", e);
		}
		
		return false;
	}
	
	public boolean removeFavorite(int type, long fid) {
		boolean rst = true;
		try {
			DeleteBuilder<Favorite, Integer> deleteBuilder = mFavDao.deleteBuilder();
			deleteBuilder.where().eq("TYPE", type).and().eq("FID", fid);
			// The deleted-row count is ignored, so removing a favorite that does not exist still
			// returns true. Only a SQL error returns false.
			deleteBuilder.delete();
		} catch (SQLException e) {
			rst = false;
			Log.e(sTAG, "", e);
		}
		
		return rst;
	}
}
