/*
 * Process-wide application object that, on creation, sets up the Volley request queue, the
 * Universal Image Loader, EMChat and DemoHXSDKHelper, then exposes itself and its context through
 * static fields. It records the screen size in pixels and holds state shared across screens: the
 * user info, a power value, tally info and a MainActivity handler. The login name and password are
 * not stored here; their getters and setters pass straight through to the static hxSDKHelper.
 */
package com.garteno.bluecollar.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.garteno.bluecollar.DemoHXSDKHelper;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.entity.AreaModel;
import com.garteno.bluecollar.entity.TallyInfo;
import com.garteno.bluecollar.entity.User;
import com.easemob.chat.EMChat;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LlptApplication extends Application {
	/**
	 * Set in onCreate only after init() has run, so code reached from init() cannot rely on it;
	 * getInstance() returns this field.
	 */
	public static LlptApplication instance;
	public UserInfo myUserInfo;

	private long pageTime;

	public int power;

	public TallyInfo tallyinfo = new TallyInfo();

	public MainActivity.MyHandlers myHandler;

	public MainActivity.MyHandlers getMyHandler() {
		return myHandler;
	}

	public void setMyHandler(MainActivity.MyHandlers myHandler) {
		this.myHandler = myHandler;
	}

	public static Map<String, Long> requestTime = new HashMap<String, Long>();
	/**
	 * Screen width and height in pixels, copied once in onCreate; both stay 0 until then.
	 */
	public static int SW = 0;
	public static int SH = 0;
	private final String SD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	/**
	 * External storage root plus "/LLPTLOG/"; the trailing slash lets callers append a file name
	 * directly.
	 */
	public final String FILE_PATH = SD_PATH + "/LLPTLOG/";
	public static Context applicationContext;
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	/**
	 * nickname for current user
	 */
	public static String currentUserNick = "";

	public static List<AreaModel> CityList;

	@Override
	public void onCreate() {
		super.onCreate();
		// init() is given this directly, which is why it can run before instance and
		// applicationContext are assigned.
		init();
		instance = this;
		// Must be assigned before the helper initialisation at the end of onCreate, which is
		// passed this static field rather than this.
		applicationContext = this;
		DisplayMetrics dm = new DisplayMetrics();
		dm.setTo(getResources().getDisplayMetrics());
		SW = dm.widthPixels;
		SH = dm.heightPixels;

		// 环信初始化SDK帮助函数
		hxSDKHelper.onInit(applicationContext);
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		// Must run before any VolleyManager.addToQueue call, because the queue field is null until
		// then.
		VolleyManager.init(this);
		initImageLoader();

		EMChat.getInstance().init(this);
	}

	/**
	 * 初始化图片下载器
	 */
	private void initImageLoader() {
		// App-owned cache directory at the relative path below; UnlimitedDiscCache puts no size
		// limit on it.
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "Llpt/ImagesCache/Cache");// 获取到缓存的目录地址
		// 创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() 
				.discCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径
				.build();
		// Configures the global ImageLoader singleton: LIFO order serves the newest requested
		// image first, MD5 names map each image URI to a file, thread priority is NORM_PRIORITY -
		// 2 = 3, and only one decoded size per image is kept in memory.
		ImageLoader.getInstance().init(config);
	}

	public static LlptApplication getInstance() {
		return instance;
	}

	
	//时间
	public long getPageTime() {
		return pageTime;
	}

	public void setPageTime(long pageTime) {
		this.pageTime = pageTime;
	}

	public UserInfo getMyUserInfo() {
		return myUserInfo;
	}

	public void setMyUserInfo(UserInfo myUserInfo) {
		this.myUserInfo = myUserInfo;
	}

	/**
	 * 获取内存中好友user list
	 * 
	 * @return
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	/**
	 * 获取当前登陆用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 * 
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 * 
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	public TallyInfo getTallyinfo() {
		return tallyinfo;
	}

	public void setTallyinfo(TallyInfo tallyinfo) {
		this.tallyinfo = tallyinfo;
	}
}
