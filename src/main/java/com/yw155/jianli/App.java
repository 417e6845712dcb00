/*
 * Sets up shared process state before any activity runs. onCreate stores the single instance, then
 * init() opens the ORMLite database helper, makes one DaoSession, reads the version code, version
 * name and phone identifiers into static fields, builds the Dagger object graph, and configures
 * the image loader. Activities then reach these through the static accessors and inject(). Every
 * accessor depends on onCreate having run: before that, sInstance and mObjectGraph are null and
 * getResString or inject would throw NullPointerException.
 */
package com.yw155.jianli;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.yw155.jianli.database.DaoSession;
import com.yw155.jianli.database.DatabaseHelper;
import com.yw155.jianli.di.BeanFactory;
import com.yw155.jianli.utils.PhoneInfoUtils;

import dagger.ObjectGraph;

/**
 * 应用
 */
public class App extends Application {
	public static boolean DEBUG = true;
	/**
	 * Written once in init(). When package info can't be read, VERSION_CODE is 0 and VERSION_NAME
	 * is "Unknown".
	 */
	public static String VERSION_NAME;
	public static String IMEI;
	public static String IMSI;
	public static int VERSION_CODE;
	private static App sInstance;
	private static DaoSession sDaoSession;

	private ObjectGraph mObjectGraph;
	private DatabaseHelper mDatabaseHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before init() so the static accessors already work while init() runs.
		sInstance = this;

		init();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		// The null check and the reset below release the helper obtained in init() at most once.
		if (mDatabaseHelper != null) {
			OpenHelperManager.releaseHelper();
			mDatabaseHelper = null;
		}
	}

	/**
	 * 获取string.xml中资源字串
	 *
	 * @param id 资源ID
	 */
	public static String getResString(int id) {
		return sInstance.getString(id);
	}

	/**
	 * 获取string.xml中资源字串
	 *
	 * @param id         资源ID
	 * @param formatArgs 参数
	 */
	public static String getResString(int id, Object... formatArgs) {
		return sInstance.getString(id, formatArgs);
	}

	/**
	 * 初始化应用<br/>
	 * 初始化App的信息<br/>
	 *
	 */
	private void init() {
		// OpenHelperManager counts getHelper calls, and the releaseHelper call in onTerminate
		// balances this one.
		mDatabaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		// One DaoSession serves the whole process, handed out by getDaoSession().
		sDaoSession = mDatabaseHelper.newDaoSession();

		PackageManager pm = this.getPackageManager();
		PackageInfo pi = null;
		try {
			// Flags 0 asks only for the basic package info, which holds versionCode and
			// versionName.
			pi = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ConfigManager", "应用初始化错误！", e);
		}

		if (pi != null) {
			VERSION_CODE = pi.versionCode;
			VERSION_NAME = pi.versionName;
		} else {
			VERSION_CODE = 0;
			VERSION_NAME = "Unknown";
		}

		IMEI = PhoneInfoUtils.getImei(this);
		IMSI = PhoneInfoUtils.getImsi(this);

		// Built from the module list below. Any inject() call made before this line would fail on
		// a null graph.
		mObjectGraph = ObjectGraph.create(getModulesList());

		initImageLoader();
		
		// Turns off the analytics library's automatic per-activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * 应用实例获取
	 *
	 * @return 应用实例
	 */
	public static App getApplication() {
		return sInstance;
	}

	/**
	 * BeanFactory is the only module, so it supplies every binding the graph can inject.
	 */
	private Object[] getModulesList() {
		return new Object[] {
				new BeanFactory(this),
		};
	}
	
	public ObjectGraph getObjectGraph() {
		return mObjectGraph;
	}
	
	public void inject(Object object) {
		mObjectGraph.inject(object);
	}
	
	public static DaoSession getDaoSession() {
		return sDaoSession;
	}
	
	/**
	 * 加载图形
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.build();

		// LIFO loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.defaultDisplayImageOptions(defaultOptions)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(5 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheSize(200 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();

		// The configuration above caps the memory cache at 5*1024*1024 = 5,242,880 bytes and the
		// disc cache at 200 MiB. It names cached files by the MD5 of the image URI and runs 3
		// loader threads at priority 5 - 2 = 3. This init must happen before any ImageLoader
		// display call.
		ImageLoader.getInstance().init(config);
	}
}
