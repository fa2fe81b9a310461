/*
 * Shows the signed-in user's personal home page as a fragment inside MainActivity.
 * initView(LayoutInflater) inflates the layout, registers an advice broadcast receiver on the
 * host, binds the widgets, hides one of the two work entries by user type and posts a worker-info
 * request whose callback fills the name, rating, avatar and real-name mark. Row clicks open other
 * screens, and the avatar opens a photo picker whose result is uploaded by uploadHeadPic. The red
 * badge on the advice entry is driven by getAdvices and the shared Constants.isAdvice flag, which
 * outlives the view, and onDestroy releases the receiver.
 */
package com.garteno.bluecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.WorkersInfoBean;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.network.request.UploadHeadPicRequest;
import com.garteno.bluecollar.network.request.WorkersInfoRequest;
import com.garteno.bluecollar.network.response.UploadHeadPicResponse;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;
import com.garteno.bluecollar.util.Base64;
import com.garteno.bluecollar.util.Constants;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.BadgeView;
import com.garteno.bluecollar.view.GetAdvicesReceiver;
import com.garteno.bluecollar.view.RoundImageView;
import com.garteno.bluecollar.view.SelectPicPopupWindow;

/**
 * Implements refreshListener so that the GetAdvicesReceiver created in initView(LayoutInflater)
 * can call getAdvices when its broadcast arrives.
 */
public class HomePagerActivity extends AbstractBaseFragment implements
        View.OnClickListener, GetAdvicesReceiver.refreshListener {
    /**
     * Used as the Log tag for this fragment's messages.
     */
    public static final String tag = "PersonalCenterActivity";
    private RoundImageView mImageView;
    private RelativeLayout mZixun;
    private RelativeLayout mWorkLogEntry, mLayout;
    private LinearLayout mPriceLayout;
    private TextView mNickname;
    private TextView mEvaluate;
    private RelativeLayout mInviteLayout;
    private RelativeLayout mOtherSet;
    private RelativeLayout mMyworkLayout1;
    private RelativeLayout mMyworkLayout2;
    private RelativeLayout mIntegrity;
    private TextView mPrice;
    private TextView mType;
    private TextView mIsRealName;
    private RelativeLayout mMyMessage;
    /**
     * Read from the application's user info in initView(LayoutInflater); the values "1", "3" and
     * "5" choose the type label and which work entry is hidden.
     */
    String userType;
    private RelativeLayout layout_t, layout_s;
    private GetAdvicesReceiver getAdvicesReceiver;
    private BadgeView redNums;
    /**
     * Captured in onAttach; registers and unregisters the receiver and serves as the context for
     * requests and toasts.
     */
    private MainActivity mActivity;

    /**
     * The cast requires the hosting activity to be a MainActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = ((MainActivity) activity);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_homepager, null);
        // The receiver gets this fragment as its listener; the registration made below is undone
        // in onDestroy.
        getAdvicesReceiver = new GetAdvicesReceiver(this);
        mActivity.registerReceiver(getAdvicesReceiver, new IntentFilter(
                "com.getadvice.action"));
        userType = LlptApplication.getInstance().getMyUserInfo().getUsertype();
        // Binding has to come before the visibility checks below, because layout_t and layout_s
        // are only assigned inside initView(View).
        initView(view);
        // Type "1" hides the works_then entry and type "5" hides works_s; any other type, such as
        // "3", keeps both.
        if ("1".equals(userType)) {
            layout_t.setVisibility(View.GONE);
        } else if ("5".equals(userType)) {
            layout_s.setVisibility(View.GONE);
        }
        // Sends the info request; the progress dialog it opens is closed first thing in the
        // response callback.
        Request();
        // The badge attaches to the advice entry and is shown at once if an advice arrived
        // earlier, because Constants.isAdvice survives view rebuilds.
        redNums = new BadgeView(getActivity(), mZixun);
        redNums.setBadgeBackgroundColor(Color.rgb(255, 105, 0));
        redNums.setTextSize(7.5f);
        redNums.setBadgePosition(5);
        if (Constants.isAdvice) {
            redNums.show();
        }
        return view;
    }

    /**
     * 初始化界面组件
     */
    public void initView(View view) {
        layout_s = (RelativeLayout) view.findViewById(R.id.works_s);
        layout_t = (RelativeLayout) view.findViewById(R.id.works_then);
        mType = (TextView) view.findViewById(R.id.person_homepage_type);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout);
        mZixun = (RelativeLayout) view.findViewById(R.id.zixun_layout);
        mZixun.setOnClickListener(this);
        mWorkLogEntry = (RelativeLayout) view
                .findViewById(R.id.work_log_entry);
        mPriceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        mWorkLogEntry.setOnClickListener(this);
        mOtherSet = (RelativeLayout) view.findViewById(R.id.other_set);
        mOtherSet.setOnClickListener(this);
        mInviteLayout = (RelativeLayout) view
                .findViewById(R.id.invite_friends_layout);
        mInviteLayout.setOnClickListener(this);
        layout_s.setOnClickListener(this);
        layout_t.setOnClickListener(this);
        mIntegrity = (RelativeLayout) view.findViewById(R.id.hp_integrity);
        mIntegrity.setOnClickListener(this);
        mMyMessage = (RelativeLayout) view.findViewById(R.id.hp_my_message);
        mMyMessage.setOnClickListener(this);
        mNickname = (TextView) view.findViewById(R.id.person_homepage_name);
        mEvaluate = (TextView) view
                .findViewById(R.id.person_homepage_evaluate);
        mPrice = (TextView) view.findViewById(R.id.person_homepage_price);
        mIsRealName = (TextView) view.findViewById(R.id.tv_identification);
        mImageView = (RoundImageView) view
                .findViewById(R.id.person_homepage_img);
        mImageView.setOnClickListener(this);
        mLayout.setOnClickListener(this);

    }

    /**
     * Both work entries open MyWorksActivity and differ only in the "flag" extra: "0" for works_s
     * and "1" for works_then.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.works_s:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyWorksActivity.class);
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;
            case R.id.works_then:
                Intent enrollIntent = new Intent();
                enrollIntent.setClass(getActivity(), MyWorksActivity.class);
                enrollIntent.putExtra("flag", "1");
                startActivity(enrollIntent);
                break;
            case R.id.hp_integrity:
                Intent midIntent = new Intent();
                midIntent.setClass(getActivity(),
                        IntegrityEvaluateActivity.class);
                startActivity(midIntent);
                break;
            case R.id.hp_my_message:
                Intent imessage = new Intent();
                imessage.setClass(getActivity(), MyMessageActivity.class);
                startActivity(imessage);
                break;
            case R.id.zixun_layout:
                // Opening the advice screen clears both the badge and the shared flag, so a
                // rebuilt view will not show the badge again.
                redNums.hide();
                Constants.isAdvice = false;
                Utils.moveTo(mContext, MyInformationActivity.class);
                break;
            case R.id.invite_friends_layout:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), ShareSoftwareActivity.class);
                intent3.putExtra("name", "邀请好友");
                startActivity(intent3);
                break;
            case R.id.other_set:
                Intent intent4 = new Intent();
                intent4.setClass(getActivity(), SetUpActivity.class);
                startActivity(intent4);
                break;
            case R.id.person_homepage_img:
                // The popup is anchored at the bottom centre of the host's R.id.main view, so the
                // host layout must contain that id; its buttons are handled by itemsOnClick_1.
                Log.d(tag, "你点击了上传身份证照片");
                // 实例化SelectPicPopupWindow
                pw = new SelectPicPopupWindow(getActivity(), itemsOnClick_1);
                // 调用showAtLocation
                pw.showAtLocation((View) getActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Holds the popup between showing it in onClick and dismissing it in itemsOnClick_1, which
     * reads this field.
     */
    public SelectPicPopupWindow pw;
    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick_1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 关闭popupwindow
            pw.dismiss();
            // Both choices pass 1 and mImageView to the inherited picker methods; any other id
            // only closes the popup.
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto(1, mImageView);
                    break;
                case R.id.btn_pick_photo:
                    selectPic(1, mImageView);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Overrides the base hook to upload whatever image mImageView shows at that moment.
     */
    @Override
    public void doPicOK() {
        uploadHeadPic();

    }

    /**
     * Sends the avatar as it is displayed, not a file: the drawable is cast to BitmapDrawable, so
     * it must be one, turned into bytes by Utils.Bitmap2Bytes and Base64-encoded into the request
     * along with the user's id. The progress dialog opened before posting is closed first in the
     * callback, whether or not the upload succeeded.
     */
    public void uploadHeadPic() {
        UploadHeadPicRequest request = new UploadHeadPicRequest(
                new Response.Listener<UploadHeadPicResponse>() {
                    @Override
                    public void onResponse(UploadHeadPicResponse response) {
                        Utils.closeDialog();
                        // Status 0 means success; any other status shows the server's content
                        // text, and a null response shows a network-error toast.
                        if (response != null && response.getStatus() == 0) {
                            Toast.makeText(mContext, "修改头像成功",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(
                                    mContext,
                                    response == null ? "网络异常" : response
                                            .getContent(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, mActivity);
        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        Drawable drawable = mImageView.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        request.setImageString(Base64.encodeBytes(Utils.Bitmap2Bytes(bitmap)));
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(request);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Last worker-info data received, replaced on each successful response.
     */
    WorkersInfoBean bean;

    /**
     * Posts the current user's id and fills the header from the reply. Status 0 writes the type
     * label, nickname, rating, avatar and real-name mark; statuses 1 and 2 toast the server
     * message; any other status only closes the dialog.
     */
    private void Request() {
        WorkersInfoRequest request = new WorkersInfoRequest(
                new Response.Listener<WorkersInfoResponse>() {
                    @Override
                    public void onResponse(WorkersInfoResponse response) {
                        Utils.closeDialog();
                        if (response != null && response.getStatus() == 0) {
                            mType.setVisibility(View.VISIBLE);
                            // The label follows the locally read userType, not the response; an
                            // unknown type makes the view visible with whatever text it already
                            // had.
                            if ("1".equals(userType)) {
                                mType.setText("(施工队)");
                            } else if ("3".equals(userType)) {
                                mType.setText("(班组长)");
                            } else if ("5".equals(userType)) {
                                mType.setText("(工人)");
                            }
                            bean = response.getData();
                            Log.d(tag, "个人中心获取个人信息成功");
                            mNickname.setText(response.getData().getNickname());
                            // The rating arrives as a bare number and is shown as a percentage,
                            // e.g. a comment value of 96 shows as 好评度96%.
                            mEvaluate.setText("好评度"
                                    + response.getData().getComment() + "%");
                            Log.e("urissss", response.getData().getPicurl());
                            // An empty picurl shows the bundled round launcher icon; any other
                            // value is loaded through the inherited image-loader helper.
                            if ("".equals(response.getData().getPicurl())) {
                                mImageView
                                        .setImageResource(R.drawable.ic_launcher_round);
                            } else {
                                showImageUsingImageLoader(response.getData()
                                        .getPicurl(), mImageView);
                            }
                            shiming_flag = response.getData().getRealname();
                            // A realname of "1" hides the tv_identification label; any other
                            // value, null included, shows it.
                            if ("1".equals(response.getData().getRealname())) {
                                mIsRealName.setVisibility(View.GONE);
                            } else {
                                mIsRealName.setVisibility(View.VISIBLE);
                            }
                        } else if (response != null
                                && response.getStatus() == 1) {
                            Toast.makeText(mActivity,
                                    response.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        } else if (response != null
                                && response.getStatus() == 2) {
                            Toast.makeText(mActivity,
                                    response.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                }, mActivity);
        request.setHandleCustomErr(false);
        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(request);

    }

    private String shiming_flag;

    /**
     * Unregisters from the same host that initView(LayoutInflater) registered with; the null check
     * covers a fragment destroyed before its view was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getAdvicesReceiver != null) {
            mActivity.unregisterReceiver(getAdvicesReceiver);
        }

    }

    /**
     * Runs for each com.getadvice.action broadcast; setting Constants.isAdvice lets a view built
     * later show the badge as soon as it is created.
     */
    @Override
    public void getAdvices() {
        Log.e("advice", "来资讯了  显示红点");
        redNums.show();
        Constants.isAdvice = true;
    }

}
