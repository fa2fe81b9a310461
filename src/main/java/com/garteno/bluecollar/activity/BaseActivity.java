package com.garteno.bluecollar.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.util.PictureUtils;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for the plain (non-fragment) screens: BaseFragmentActivity's registration with the activity
 * manager, error handling, dialogs and pictures, plus the paging, date-picker, picture and
 * user-type helpers its subclasses share.
 */
public class BaseActivity extends BaseFragmentActivity {

    protected LlptApplication mApp;

    /**
     * Type codes for getPage: LOAD_MORE asks for the next page, LOAD_REFRESH restarts at page 0.
     */
    protected static final int LOAD_MORE = 1;

    protected static final int LOAD_REFRESH = 2;

    /**
     * Page to request next. Starts at 0, so a first request without getPage asks for page 0.
     */
    protected int curPage = 0;

    /**
     * 最近一次刷新的时间
     */
    protected long pageTime = 0l;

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
        mApp = (LlptApplication) getApplicationContext();
    }

    /**
     * 只有"确定"按钮的提示框，同 showTipDialog(String)
     */
    public void showToastDialog(String tipMsg) {
        showTipDialog(tipMsg);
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
        startActivityForResult(PictureUtils.takePhotoIntent(this), PictureUtils.REQUEST_TAKE_PHOTO);
    }

    /**
     * 从相册选图，其余同 takePhoto.
     */
    public void selectPic(int n, ImageView imageView, LinearLayout layout) {
        mPicNum = n;
        mPicView = imageView;
        mPicLayout = layout;
        startActivityForResult(PictureUtils.selectPicIntent(), PictureUtils.REQUEST_SELECT_PIC);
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
        Bitmap bitmap = PictureUtils.picked(this, requestCode, resultCode, data);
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
