/*
 * Splash screen that waits two seconds, then asks the server whether guide pages exist for the
 * locally stored guide version, and finally opens either the guide screen or, through
 * checkAtuoLogin, the main screen. onCreate starts Baidu location updates, runs DbChecker, reads
 * the dictionary version row and schedules a Timer whose task posts BEGIN to mHandler, so
 * checkFirsetLoadApp runs on the main thread. A successful guide check leads to GuideActivity. A
 * non-zero status, or any error that reaches requestError, leads to checkAtuoLogin, which logs in
 * with saved credentials when they are remembered and then moves to MainActivity. onDestroy
 * releases the timer and the location client.
 */
package com.garteno.bluecollar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.DbManager;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.db.entity.Version;
import com.garteno.bluecollar.location.MyLocationListenner;
import com.garteno.bluecollar.network.exception.CustomResponseError;
import com.garteno.bluecollar.network.exception.TokenInvalid;
import com.garteno.bluecollar.network.request.GuidanceRequest;
import com.garteno.bluecollar.network.request.LoginRequest;
import com.garteno.bluecollar.network.response.GuidanceResponse;
import com.garteno.bluecollar.network.response.LoginResponse;
import com.garteno.bluecollar.util.CityAsyncTask;
import com.garteno.bluecollar.util.DbChecker;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * APP启动页面
 */
@ContentView(R.layout.activity_loading)
public class AppStartActivity extends BaseActivity {

	private static final String tag = "AppStartActivity";
	/**
	 * Delay in milliseconds before the splash hands over, so 2000 gives a two-second wait.
	 */
	private static final long DELAY = 2000;
	private static final int BEGIN = 0;
	private Timer mTimer;
	LocationClient mLocClient;
	public MyLocationListenner myListener;
	/**
	 * Created during field initialization on the main thread, so messages sent from the Timer's
	 * thread are handled on the main thread, where activities can be started.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BEGIN:
				// 检查是不是第一次加载app
				checkFirsetLoadApp();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化 使用xutils注解
		ViewUtils.inject(this);
		initLocation(this);

		mTimer = new Timer();
		// 检测本地数据库的版本
		DbChecker checker = new DbChecker(getApplicationContext());
		checker.execute();
		doInBackGround();
		mTimer.schedule(new TimerTask() {
			public void run() {
				mHandler.sendEmptyMessage(BEGIN);
				// Cancelling inside the task stops the timer after its single run. onDestroy
				// cancels it again in case the activity is destroyed first.
				mTimer.cancel();
			}
		}, DELAY);
	}
	
	
	
	/**
	 * Filled by the guide response listener and handed to GuideActivity as "image_url_list". The
	 * cast works because the field is created as an ArrayList.
	 */
	private List<String> imageUrl = new ArrayList<String>();
	private Boolean guidance_flag = false ; //默认是false,表示没有新的引导页  true 表示有新的引导页
	/**
	 * 检查是不是第一次加载该版本||检查是否有新的引导页）
	 */
	private void checkFirsetLoadApp() {
		// Read before the request is posted, so the listener sees the value from when the check
		// began. It is stored as text and parsed with Boolean.parseBoolean, so only "true" in any
		// letter case counts.
		final String temp = SharedPreferencesUtil.getFromFileByDefault(this, "firstloadapp", "true");
	    GuidanceRequest request = new GuidanceRequest(new Response.Listener<GuidanceResponse>() {
	    	@Override
	    	public void onResponse(GuidanceResponse response) {
	    		// 如果检查引导页成功 获取是否有新的引导页
	    		if(response!=null&&response.getStatus()==0){
	    			Log.d(tag, "检查是否有新的引导页  成功");
	    			//保存服务器上引导页的版本号
	    			 SharedPreferencesUtil.saveToFile(AppStartActivity.this, "guidanceversion", response.getVersion());
	    			 Log.d(tag, "服务器上引导页版本号：" + SharedPreferencesUtil.getFromFileByDefault(AppStartActivity.this, "guidanceversion", "0"));
	    			 Log.d(tag, "引导页的个数：" + response.getData().size());
	    			 for(int i=0;i<response.getData().size();i++){
	    				 imageUrl.add(response.getData().get(i).getPicurl());
	    				 Log.d(tag, "引导页URL地址 " + i +"=" + response.getData().get(i).getPicurl());
	    			 }
	    			 //有新的引导页
	    			 guidance_flag = true;
	    		}else{
	    			checkAtuoLogin();
	    			return;
	    		}
	    	    
	    	    // Only status 0 reaches this test, and that branch has just set guidance_flag to
	    	    // true, so the guide screen opens whenever the server reports success, whatever
	    	    // temp holds.
	    	    if(Boolean.parseBoolean(temp)||guidance_flag){
	    	    	// 跳转到引导页页面
	    			Intent intent = new Intent();
	    			intent.setClass(AppStartActivity.this, GuideActivity.class);
	    			Bundle bundle = new Bundle();
	    			// 将URL地址放入到集合中，传递到引导页
	    			intent.putStringArrayListExtra("image_url_list", (ArrayList<String>) imageUrl);
	    			intent.putExtras(bundle);
	    			startActivity(intent);
	    			finish();
	    	    }
			}
	    }, this);
	    
	    //检查是否有新的引导页，将本机的引导页版本号传输给服务器进行对比
	    Log.d(tag, "本机引导页版本号：" + SharedPreferencesUtil.getFromFileByDefault(this, "guidanceversion", "0"));
	    // The stored version defaults to "0" when nothing has been saved. The server's reply
	    // overwrites it in the listener above.
	    request.setVersion(SharedPreferencesUtil.getFromFileByDefault(this, "guidanceversion", "0"));
	    request.setHandleCustomErr(false);
	    WebUtils.doPost(request);
	    		
		//此处加载城市列表
	    initCity();
			
	}
	public void initCity(){
		CityAsyncTask mCityAsyncTask = new CityAsyncTask(this);
		mCityAsyncTask.execute("");
	}

	/**
	 * 查询本地数据字典的版本
	 */
	private void doInBackGround() {

		DbUtils dbUtils = DbManager.getInstance(this).getDefaultDbUtils();

		try {
			boolean isExist = dbUtils.tableIsExist(Version.class);
			if (isExist) {
				Version version = dbUtils.findFirst(Selector.from(
						Version.class).where("module", "=", "dictionary"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 检查是不是要自动登陆
	 */
	private void checkAtuoLogin() {
		// 验证登录，如果已记住密码，则自动登录，然后进入首页
		String uname = SharedPreferencesUtil.getFromFile(this, "useraccount");
		String upwd = SharedPreferencesUtil.getFromFile(this, "userpwd");
		String isRemberPwd = SharedPreferencesUtil.getFromFile(this, "0");
		// 0 是没有登陆 1是登陆
		SharedPreferencesUtil.getIntFromFile(this, "loginstate");
		// Auto login needs both the stored account and password to be non-empty and the flag read
		// above to be "1". Otherwise the main screen opens at once.
		if (StringUtils.areNotEmpty(uname, upwd)) {
			// 如果记住密码,进行登录操作
			if ("1".equals(isRemberPwd)) {
				LoginRequest request = new LoginRequest(new Response.Listener<LoginResponse>() {
					@Override
					public void onResponse(LoginResponse response) {
						if (response != null && response.getStatus() == 0) {
							// 登陆成功
							Log.d(tag, "记录密码情况下的登录成功");
							
							Log.d(tag, "用户的Userid:" + response.getData().getUserid()+"");
							Log.d(tag, "用户的Usertype:" + response.getData().getUsertype()+"");
							Log.d(tag, "用户的nickname:" + response.getData().getNickname()+"");
							// 将type 保存到本地
							SharedPreferencesUtil.saveType(getApplicationContext(), "type",response.getData().getUsertype());
							//保存到详细信息，在原来的成功登陆的基础上
							LlptApplication.getInstance().setMyUserInfo(response.getData());
							// Usertype must be a decimal integer string, so "2" sets power 2. It
							// is read from the user info stored just above, so setMyUserInfo must
							// come first.
							int loginstate =	Integer.parseInt(LlptApplication.getInstance().getMyUserInfo().getUsertype());
							LlptApplication.getInstance().setPower(loginstate);
							// 登陆成功跳转到主页面
							Utils.moveTo(AppStartActivity.this,MainActivity.class);
							finish();
						} else if(response != null&& response.getStatus() == 1){
							Log.d(tag, response.getMessage());
							// 跳转到主页面
							Utils.moveTo(AppStartActivity.this,MainActivity.class);
							finish();
						}else if(response != null&& response.getStatus() == 2){
							Log.d(tag, response.getMessage());
							// 跳转到主页面
							Utils.moveTo(AppStartActivity.this,MainActivity.class);
							finish();
						}else{
							Utils.moveTo(AppStartActivity.this,MainActivity.class);
							finish();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 自动登录出错（如连不上服务器）不再重试（requestError 会再次自动登录），直接进入首页
						Utils.moveTo(AppStartActivity.this, MainActivity.class);
						finish();
					}
				});
				request.setLoginname(uname + "");
				request.setPassword(upwd + "");
				request.setPhoneid(returnIMEI());
				request.setHandleCustomErr(false);
				WebUtils.doPost(request);
			} else {
				// 没有记住密码，跳转到首页
				Utils.moveTo(this, MainActivity.class);
				finish();
			}
		} else {
			// 如果uname 或upwd 为空，不处理，直接跳转到首页
			Utils.moveTo(this, MainActivity.class);
			finish();
		}
	}
	
	
	@Override
	public void requestError(VolleyError error) {
		// Every error type ends in checkAtuoLogin, so a failed guide check falls back to the login
		// path. A parse error also shows a toast, and a CustomResponseError is first passed to
		// requestCustomErr.
		if (error instanceof NoConnectionError) {
			checkAtuoLogin();
		}else if (error instanceof ParseError) {
			Utils.makeToastAndShow(AppStartActivity.this, "解析出错", Toast.LENGTH_SHORT);
			checkAtuoLogin();
		} else if (error instanceof TokenInvalid) {
			checkAtuoLogin();
		} else if (error instanceof CustomResponseError) {
			CustomResponseError crs = (CustomResponseError)error;
			requestCustomErr(crs);
			checkAtuoLogin();
		} else if (error instanceof TimeoutError) {
			checkAtuoLogin();
		} else {
			checkAtuoLogin();
		}
		error.printStackTrace();
	}
	
	public void initLocation(Context context) {
		myListener = new MyLocationListenner(getApplicationContext());
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// With a scan span of 1000 the client asks for a fix about every second until onDestroy
		// stops it. GPS and address lookup are both enabled.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		mTimer.cancel();
		// Unregisters the listener and stops the client started in initLocation, ending the
		// periodic updates.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		super.onDestroy();
	}

}
