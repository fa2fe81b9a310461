package com.garteno.bluecollar.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptActivityManager;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.exception.CustomResponseError;
import com.garteno.bluecollar.network.exception.TokenInvalid;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.LlptAlertDialog;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for the plain (non-fragment) screens. Like BaseFragmentActivity it registers itself with
 * the activity manager, turns Volley errors into toasts or dialogs and closes the screen when the
 * title bar's left button is tapped. It also carries the paging, date-picker, picture and
 * user-type helpers its subclasses share.
 */
public class BaseActivity extends Activity implements Response.ErrorListener, TitleBarView.TitleBarListerer {

    /**
     * 这个activity的上下文
     */
    public Context mContext = null;

    protected LlptApplication mApp;

    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    /**
     * 登录失效提示对话框
     */
    private LlptAlertDialog mDialog;
    /**
     * 显式吐丝使用的对话框
     */
    private LlptAlertDialog mToastDialog;

    /**
     * Type codes for getPage: LOAD_MORE asks for the next page, LOAD_REFRESH restarts at page 0.
     */
    private static final int LOAD_MORE = 1;

    private static final int LOAD_REFRESH = 2;

    /**
     * Page to request next. Starts at 0, so a first request without getPage asks for page 0.
     */
    protected int curPage = 0;

    /**
     * 最近一次刷新的时间
     */
    protected long pageTime = 0l;

    /** 选图请求码 */
    private static final int REQUEST_TAKE_PHOTO = 3001;
    private static final int REQUEST_SELECT_PIC = 3002;
    /** 选图的最长边 */
    private static final int PIC_MAX_SIDE = 800;

    /** 正在选图的序号、显示的控件和选中后隐藏的提示布局 */
    private int mPicNum;
    private ImageView mPicView;
    private LinearLayout mPicLayout;
    /** 序号 -> 1 表示已换了新图 */
    private Map<Integer, Integer> mPictureStatus = new HashMap<Integer, Integer>();

    /** 没有设备号时使用的固定值 */
    private static final String DEFAULT_IMEI = "000000000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mApp = (LlptApplication) mContext.getApplicationContext();
        LlptActivityManager.getInstance().pushOneActivity(this);
    }

    protected void finishAll() {
        LlptActivityManager.getInstance().finishAllActivity();
    }

    @Override
    protected void onDestroy() {
        //移除掉这个Activity
        LlptActivityManager.getInstance().popOneActivity(this);
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        requestError(error);
    }

    @Override
    public void onClickLeftComponent() {
        finish();
    }

    @Override
    public void onClickRightComponent() {

    }

    /**
     * 网络通信异常的通用处理 你可以通过重写可以中断父类的调用增加特殊处理
     *
     * @param error
     */
    public void requestError(VolleyError error) {
        Utils.closeDialog();
        if (error instanceof TimeoutError) {
            Utils.makeToastAndShow(BaseActivity.this, "网络异常,请检查您的网络", Toast.LENGTH_SHORT);
        } else if (error instanceof ParseError) {
            Utils.makeToastAndShow(BaseActivity.this, "解析出错", Toast.LENGTH_SHORT);
        } else if (error instanceof TokenInvalid) {
            // Only one login-expired dialog exists at a time.
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = new LlptAlertDialog(BaseActivity.this);
                mDialog.setTitle("提示").setMessage("用户登录已失效,请重新登录").setNegativeButtonClickListener("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }).setPositiveButtonClickListener("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        LlptApplication.getInstance().setMyUserInfo(null);
                        msg.arg1 = 1;
                        mApp.getMyHandler().sendMessage(msg);
                        mDialog.dismiss();
                        finishAll();
                    }
                });
                mDialog.show();
            }
        } else if (error instanceof CustomResponseError) {
            CustomResponseError crs = (CustomResponseError) error;
            requestCustomErr(crs);
        } else if (error instanceof NoConnectionError) {
            Utils.makeToastAndShow(this, "网络异常,请检查您的网络");
        }
        error.printStackTrace();
    }

    /**
     * 可以被继承用来处理自定的异常
     *
     * @param err 错误对象
     */
    public void requestCustomErr(CustomResponseError err) {
        if (err.isToast()) {
            Utils.makeToastAndShow(BaseActivity.this, err.getErrMsg(), Toast.LENGTH_SHORT);
        }
    }

    //实例化 "确定"弹窗
    public void showTipDialog(String tipMsg) {
        // All tip dialogs share mToastDialog. While one is showing, a new call is dropped.
        if (mToastDialog == null || !mToastDialog.isShowing()) {
            mToastDialog = new LlptAlertDialog(this);
            mToastDialog.setTitle("提示").setMessage(tipMsg).setNegativeButtonClickListener("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mToastDialog != null && mToastDialog.isShowing()) {
                        mToastDialog.dismiss();
                    }
                }
            }).show();
        }
    }

    /**
     * 只有"确定"按钮的提示框，同 showTipDialog(String)
     */
    public void showToastDialog(String tipMsg) {
        showTipDialog(tipMsg);
    }

    //实例化 "确定 / 取消"弹窗
    public void showTipDialog(String tipMsg, final View.OnClickListener listener) {
        if (mToastDialog == null || !mToastDialog.isShowing()) {
            mToastDialog = new LlptAlertDialog(BaseActivity.this);

            mToastDialog.setTitle("提示").setMessage(tipMsg).setNegativeButtonClickListener("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mToastDialog != null && mToastDialog.isShowing()) {
                        mToastDialog.dismiss();
                    }
                }
            }).setPositiveButtonClickListener("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mToastDialog != null && mToastDialog.isShowing()) {
                        mToastDialog.dismiss();
                    }
                    // The caller's listener runs after the dialog is dismissed.
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }).show();
        }
    }

    /**
     * 网络加载图片
     * 使用第三方ImageUniversalLoader框架加载图片,向此方法中传入一个URL加到ImageView上就可以
     */
    public void showImageUsingImageLoader(String url, ImageView imageView) {
        // An empty URL returns without touching the ImageView.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (displayImageOptions == null) {
            displayImageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                    .cacheOnDisc(true).considerExifParams(true).build();
            imageLoader = ImageLoader.getInstance();
        }
        imageLoader.displayImage(url, imageView, displayImageOptions);
    }

    /************************************ 分页 ************************************/

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getPage(LOAD_REFRESH);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getPage(LOAD_MORE);
    }

    /**
     * 获取下一页 还是刷新：LOAD_MORE moves to the next page, LOAD_REFRESH back to page 0.
     */
    protected void getPage(int type) {
        switch (type) {
            case LOAD_MORE:
                // 加载下一页
                ++curPage;
                break;
            case LOAD_REFRESH:
                // 刷新
                pageTime = System.currentTimeMillis();
                LlptApplication.getInstance().setPageTime(pageTime);
                curPage = 0;
                break;
            default:
                break;
        }
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * Ends the pull indicators after a load. A screen with a pull list overrides this.
     */
    public void ptrListviewRefreshComplete() {

    }

    /**
     * 获取当前时间。
     */
    public String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /************************************ 日期选择 ************************************/

    /**
     * Picks a date for the text field with this id. The field gets "yyyy年MM月dd日" and
     * doRequest() runs afterwards.
     */
    public void pickDateDialog(int id) {
        showPickDateDialog(id, "yyyy年MM月dd日");
    }

    /**
     * Same as pickDateDialog, but the field gets "yyyy-MM-dd" (横杠).
     */
    public void pickDateDialogHenggang(int id) {
        showPickDateDialog(id, "yyyy-MM-dd");
    }

    private void showPickDateDialog(int id, final String pattern) {
        final TextView textView = (TextView) findViewById(id);
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        final Calendar calendar = Calendar.getInstance();
        // The picker starts at the date in the field; empty or other text starts it at today.
        String text = textView.getText().toString().trim();
        if (text.length() > 0) {
            try {
                calendar.setTime(format.parse(text));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, monthOfYear, dayOfMonth);
                textView.setText(format.format(picked.getTime()));
                doRequest();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Runs after a date was picked with pickDateDialog or pickDateDialogHenggang. Subclasses
     * reload their data here.
     */
    public void doRequest() {

    }

    /************************************ 选图 ************************************/

    /**
     * 拍照：结果显示在 imageView 上，layout（上传提示）隐藏，序号 n 标记为已换图，然后调用 doPicOK().
     */
    public void takePhoto(int n, ImageView imageView, LinearLayout layout) {
        mPicNum = n;
        mPicView = imageView;
        mPicLayout = layout;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getPhotoFile()));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 从相册选图，其余同 takePhoto.
     */
    public void selectPic(int n, ImageView imageView, LinearLayout layout) {
        mPicNum = n;
        mPicView = imageView;
        mPicLayout = layout;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_SELECT_PIC);
    }

    /**
     * 1 when picture n was replaced by a new one since this screen opened, otherwise 0.
     */
    public int getPictureStatus(int n) {
        Integer status = mPictureStatus.get(n);
        return status == null ? 0 : status;
    }

    /**
     * Called after a new picture is shown. Subclasses read the new picture here.
     */
    public void doPicOK() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_PIC)) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            File file = getPhotoFile();
            if (file.exists()) {
                bitmap = loadBitmap(Uri.fromFile(file));
            }
            // A camera that ignores EXTRA_OUTPUT returns a thumbnail instead.
            if (bitmap == null && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
        } else if (data != null && data.getData() != null) {
            bitmap = loadBitmap(data.getData());
        }
        if (bitmap == null || mPicView == null) {
            return;
        }
        mPicView.setImageBitmap(bitmap);
        if (mPicLayout != null) {
            mPicLayout.setVisibility(View.GONE);
        }
        mPictureStatus.put(mPicNum, 1);
        doPicOK();
    }

    private File getPhotoFile() {
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        return new File(dir, "photo.jpg");
    }

    /**
     * Decodes the image, scaled down so that its longer side is at most PIC_MAX_SIDE.
     */
    private Bitmap loadBitmap(Uri uri) {
        ContentResolver resolver = getContentResolver();
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            while (bounds.outWidth / sample > PIC_MAX_SIDE || bounds.outHeight / sample > PIC_MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /************************************ 设备与用户类型 ************************************/

    /**
     * 获取手机IMEI号（phoneid）. Without a readable device id (no permission, no telephony, or
     * under Robolectric) the Android id is used, and failing that a fixed value.
     */
    public String returnIMEI() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (StringUtils.isEmpty(imei)) {
            imei = DEFAULT_IMEI;
        }
        return imei;
    }

    /**
     * 用户类型的身份名：1、2 施工队，3、4 班组长，5 工人，其他为空串.
     */
    public String returnUserType(int type) {
        switch (type) {
            case 1:
            case 2:
                return "施工队";
            case 3:
            case 4:
                return "班组长";
            case 5:
                return "工人";
            default:
                return "";
        }
    }

    /**
     * 每种用户类型各自的身份名：1 施工队，2 施工队负责人，3 班组长，4 班组负责人，5 工人，其他为空串.
     */
    public String returnUserType_all(int type) {
        switch (type) {
            case 1:
                return "施工队";
            case 2:
                return "施工队负责人";
            case 3:
                return "班组长";
            case 4:
                return "班组负责人";
            case 5:
                return "工人";
            default:
                return "";
        }
    }

    /**
     * 没有圈子时按申请人类型显示的圈子分类：1、2 施工队，3、4 班组，5 工人.
     */
    public String returnCircleType(int type) {
        String name;
        switch (type) {
            case 1:
            case 2:
                name = "施工队";
                break;
            case 3:
            case 4:
                name = "班组";
                break;
            case 5:
                name = "工人";
                break;
            default:
                name = "";
                break;
        }
        return getString(R.string.applicant_validation_circle_classify) + " " + name;
    }
}
