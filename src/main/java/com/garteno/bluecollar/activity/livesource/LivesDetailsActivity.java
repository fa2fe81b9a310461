/*
 * Shows one project's details from the server and lets the viewer contact the poster or enroll in
 * the project. initView reads the launching intent into fields, including the static TYPE. It then
 * sends the detail request and loads the two label arrays that setDate pairs with reply values.
 * One callback handles both the detail reply (tag 1) and the enroll reply (tag 10). The detail
 * reply fills the views through setDate and setTitle; the enroll reply updates Enrolldata and the
 * title button. Enrolling is gated by the user's review status in inputSatause, and follow-up
 * dialogs route to the profile editing screens.
 */
package com.garteno.bluecollar.activity.livesource;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.activity.TeamGroupMessageModificationActivity;
import com.garteno.bluecollar.activity.TeamGroupPersonMessageModificationActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.app.TypeManager;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyDialog;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.livesdetailsactivity)
public class LivesDetailsActivity extends AbstractBaseActivity {

    private String id;

    /**
     * Row labels from resources: slists titles the star rows and dlists the detail rows. setDate
     * indexes fixed-size value arrays by these lengths, so slists may hold at most four entries
     * and dlists at most six.
     */
    private String[] slists, dlists;

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.sv_layout)
    private ScrollView sv_layout;

    @ViewInject(R.id.ll_details_layout)
    private LinearLayout ll_details_layout;

    @ViewInject(R.id.ll_star_layout)
    private LinearLayout ll_star_layout;
    @ViewInject(R.id.iv_mode)
    private TextView iv_mode;
    @ViewInject(R.id.iv_picurl_image)
    private ImageView iv_picurl_image;
    @ViewInject(R.id.iv_c_image)
    private ImageView iv_c_image;
    @ViewInject(R.id.iv_d_image)
    private ImageView iv_d_image;

    /**
     * Expanded state of the rating and detail sections; both start expanded, and each tap on a
     * section header flips its flag.
     */
    private boolean starfig = true, detailfig = true;

    private Info entity;

    /**
     * TYPE is static, so it is shared by every instance and overwritten by setType from each
     * launching intent.
     */
    static public int WORK = 0, MYWORK = 1;

    static public int TYPE = WORK;

    /**
     * Read from the intent with WORK (0) as default; 1 and 2 take the title from the application
     * power, and any other value falls through to the TYPE branch in setTitle.
     */
    private int power;

    private String userid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setType();
        doWork();
        // setDate iterates these arrays, so they must be loaded before a detail reply is handled.
        slists = getResources().getStringArray(R.array.livesdetailsactivity_list);
        dlists = getResources().getStringArray(R.array.livesdetailsactivity_detail);
        ll_star_layout.removeAllViews();

    }

    private void doWork() {
        // Requests the project's details for the logged-in user; tag 1 with Info.class marks the
        // reply that mBaseCallResurlts hands to setDate.
        String url = MainUrl.LivesDetailsUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectid", id);
        map.put("loginuserid", LlptApplication.getInstance().getMyUserInfo().getUserid());
        doNetWorK(url, map, true, mBaseCallResurlts, 1, Info.class);
    }

    private void setDate(final Info entity) {
        this.entity = entity;
        float temp = 0;
        int star = 0;
        // The flag arrives as a numeric string, so "2.0" parses to 2. Only 2 shows the phone row;
        // other values make it invisible but it still takes space.
        temp = Float.parseFloat(entity.getIshidden());
        star = (int) temp;
        String tv_job = "";
        int iid = 0;
        // Type 1 labels the poster as project manager, and any other value as team leader.
        temp = Float.parseFloat(entity.getType());
        iid = (int) temp;
        if(iid == 1){
            tv_job = "项目经理";
        }else{
            tv_job = "班组长";
        }
        if (star == 2) {
            super.findViewById(R.id.rl_tel_layout).setVisibility(View.VISIBLE);
        } else {
            super.findViewById(R.id.rl_tel_layout).setVisibility(View.INVISIBLE);
        }
        int mint_temp = entity.getIsrealname();
        if (mint_temp == 0) {
            super.findViewById(R.id.tv_identification).setVisibility(View.INVISIBLE);
        } else {
            super.findViewById(R.id.tv_identification).setVisibility(View.VISIBLE);
        }
        String bailprice = entity.getBailprice();
        String price = entity.getPrice_format();
        // Only the exact string "0.00" becomes the zero text; "0" or "0.0" would go through
        // setPrice.
        if (bailprice.equals("0.00")) {
            bailprice = "0元";
        } else {
            bailprice = super.setPrice(bailprice);
        }
        SetTextView(R.id.tv_job, tv_job);
        SetTextView(R.id.tv_name, entity.getName());
        SetTextView(R.id.tv_nickname, entity.getNickname());
        SetTextView(R.id.iv_safe, "履约保障金：" + bailprice);
        SetTextView(R.id.tv_tel_text, "电话：" + entity.getLoginname());
        mImageLoader.displayImage(entity.getPicurl(), iv_picurl_image, options);
        float f = 0;
        // Scores are floored, so "4.8" gives 4 stars and "0.5" gives 0.
        f = Float.parseFloat(entity.getScore_1());
        int a1 = (int) Math.floor(f);
        f = Float.parseFloat(entity.getScore_2());
        int a2 = (int) Math.floor(f);
        f = Float.parseFloat(entity.getScore_3());
        int a3 = (int) Math.floor(f);
        f = Float.parseFloat(entity.getScore_4());
        int a4 = (int) Math.floor(f);

        int[] lint = {a1, a2, a3, a4};
        // Rows are appended to whatever the layout already holds, one per slists label, paired
        // with lint by index.
        for (int i = 0; i < slists.length; i++) {
            ll_star_layout.addView(getStart(slists[i], lint[i]));
        }

        // 取得多个工种和伏工人数
        List<ProfessionInfo> plist = entity.getProfessionList();
        // Entries are joined with no separator, so two professions with counts 3 and 5 give
        // "A[3]B[5]". A null or empty list leaves an empty string.
        String profession = "";
        if (plist != null && plist.size() > 0) {
            for (ProfessionInfo p:plist) {
                profession = profession + p.getName() + "[" + p.getNum() + "]";
            }
        }

        // Order must match dlists: company, city, area, date range, professions, price.
        String[] contetns = {
                entity.getCompany(), entity.getCityname(),
                entity.getArea_format() + "平米", entity.getStarttime() + "至" + entity.getEndtime(),
                profession, price + "元"
        };

        for (int i = 0; i < dlists.length; i++) {
            ll_details_layout.addView(getDetais(dlists[i], contetns[i]));
        }
        System.out.println(entity.getIsstop() + "------**-------");
        setTitle(entity);
    }

    private void setTitle(Info entity) {

        // Switches on the local power from the intent, but both titled cases use the
        // application-wide power.
        switch (power) {
            case 1:
                setTitle(titleBar, TypeManager.getFistFragmentTitle(this, LlptApplication
                        .getInstance().getPower()));
                break;
            case 2:
                setTitle(titleBar, TypeManager.getFistFragmentTitle(this, LlptApplication
                        .getInstance().getPower()));
                break;

            default:
                if (TYPE == MYWORK) {

                    Intent intent = getIntent();
                    setTitle(titleBar, getResources().getString(R.string.myWorkfragment_title));
                    iv_mode.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns a missing "content" extra into the text "null".
                    iv_mode.setText(intent.getStringExtra("content") + "");

                } else {
                    titleBar.setTitle(getResources().getString(R.string.firstfragment_team_title),
                            false);
                    // isEnroll 1 shows the enroll label and any other value the already-enrolled
                    // one. The listener is set either way, and inputSatause checks isEnroll before
                    // sending.
                    String name = entity.getIsEnroll() == 1?"报名":"已报名";
                    titleBar.addRightImageComponent(0, name);
                    titleBar.setListener(mListener);// 监听右击事件

                }
        }

    }

    // 设置基本信息
    private void setType() {
        Intent intent = getIntent();
        // Missing extras leave TYPE and power at WORK, which routes setTitle to its default
        // branch.
        TYPE = intent.getIntExtra("type", WORK);
        power = intent.getIntExtra("power", WORK);
        id = intent.getStringExtra("id");
        userid = intent.getStringExtra("loginuserid");
        titleBar.addLeftComponent(R.drawable.common_left_back, intent.getStringExtra("name"));

    }

    /**
     * Shared by the detail request (tag 1) and the enroll request (tag 10); a non-zero status only
     * toasts the server message.
     */
    NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

        @Override
        public void getResurlt(BaseEntity entity) {
            if (entity == null)
                return;
            if (entity.getStatus() == 0) {
                sv_layout.setVisibility(View.VISIBLE);
                if (entity.getTag() == 10) {
                    // Enrolldata 0 means already enrolled: the button is relabeled and isEnroll
                    // set to 0 so inputSatause sends no further request. The dialog's confirm
                    // handler reads Enrolldata afterwards.
                    Enrolldata = entity.getEnrolldata();
                    if(entity.getEnrolldata() == 0){
                        //已经报名 不能再次报名
                        titleBar.addRightImageComponent(0, "已报名");
                        LivesDetailsActivity.this.entity.setIsEnroll(0);

                    }
                    showDails(LivesDetailsActivity.this, "", entity.getMessage(),
                            mMyMyDialogListeners);
                }
                // Each Info reply runs setDate, which appends rows again.
                if (entity instanceof Info) {
                    setDate((Info) entity);
                }
            } else {
                Utils.makeToastAndShow(LivesDetailsActivity.this, entity.getMessage());
            }
        }
    };
    TitleBarView.TitleBarListerer mListener = new TitleBarView.TitleBarListerer() {

        @Override
        public void onClickRightComponent() {// 申请
            // Ignored until a detail reply has set entity.
            if (entity != null) {
                String statuse = LlptApplication.getInstance().myUserInfo.getStatus();
                inputSatause(statuse);// 对申请的身份进行判断
            }
        }

        @Override
        public void onClickLeftComponent() {
            finish();
        }
    };

    @OnClick(R.id.iv_c_comment)
    public void onClickComment(View view) {

        // The first tap collapses the rating rows and swaps the arrow; the next tap restores both.
        if (starfig) {
            ll_star_layout.setVisibility(View.GONE);
            iv_c_image.setImageResource(R.drawable.common_down);
            starfig = false;
        } else {
            iv_c_image.setImageResource(R.drawable.p7_9_down_arrows);
            ll_star_layout.setVisibility(View.VISIBLE);
            starfig = true;
        }
    }

    @OnClick(R.id.iv_detail)
    public void onClickDetail(View view) {

        // Same toggle as the rating section, for the detail rows.
        if (detailfig) {
            iv_d_image.setImageResource(R.drawable.common_down);
            ll_details_layout.setVisibility(View.GONE);
            detailfig = false;
        } else {
            iv_d_image.setImageResource(R.drawable.p7_9_down_arrows);
            ll_details_layout.setVisibility(View.VISIBLE);
            detailfig = true;
        }

    }

    private void doIOWork() {
        // Enroll request for the shown project with an empty price; tag 10 makes mBaseCallResurlts
        // treat the reply as an enroll result.
        String url = MainUrl.projectenrolladdUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", LlptApplication.getInstance().getMyUserInfo()
                .getUserid() + "");
        map.put("projectid", entity.getId());
        map.put("price", "");
        doNetWorK(false, url, map, true, mBaseCallResurlts, 10, BaseEntity.class);
    }

    /**
     * Confirm handler for the status dialogs: only statuses 2 and 3 open the personal profile
     * editor, and status 0 does nothing.
     */
    MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {

        @Override
        public void updateListener() {
            String statuse = LlptApplication.getInstance().myUserInfo.getStatus();
            // 审核未通过或信息未完善时，跳转到个人信息修改
            if (statuse.equals("2") || statuse.equals("3")) {
                Intent intent = new Intent();
                intent.setClass(LivesDetailsActivity.this,
                        TeamGroupPersonMessageModificationActivity.class);
                startActivity(intent);

            }

        }
    };
    /**
     * Confirm handler after an enroll reply: Enrolldata 1 or 2 opens the team profile editor, and
     * 0 or any other value does nothing.
     */
    MyDialog.MyMyDialogListener mMyMyDialogListeners = new MyDialog.MyMyDialogListener() {

        @Override
        public void updateListener() {
            if(Enrolldata == 0 ){
                return;
            }else if(Enrolldata == 1){
                Utils.moveTo(mContext, TeamGroupMessageModificationActivity.class);
            }else if(Enrolldata == 2){
                Utils.moveTo(mContext, TeamGroupMessageModificationActivity.class);
            }

        }
    };

    private void inputSatause(String statuse) {// 报名功能

        // Status 1 enrolls only while isEnroll is 1. Statuses 0, 2 and 3 show a dialog, and any
        // other status does nothing.
        if (statuse.equals("0")) {
            // 审核中,请等待
            showDails(this, "", "正在审核，请稍后再试！", mMyMyDialogListener);
        } else if (statuse.equals("1")) {// 审核成功
            if (entity.getIsEnroll() == 1) {// 1 可以报名
                doIOWork();

            }
        } else if (statuse.equals("2")) {
            // 审核未通过，是否重新审核？
            showDails(this, "", "审核未通过，请再次提交信息！", mMyMyDialogListener);
        }

        else if (statuse.equals("3")) {// 请上传个人信息
            showDails(this, "", "请完善个人信息！", mMyMyDialogListener);
        }

    }

    @Override
    public View getDetais(String title, String content) {
        // Each call inflates a new title/content row for the detail section.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.livesdetailsactivity_item_details, null);
        ((TextView) view.findViewById(R.id.tt_title)).setText(title);
        ((TextView) view.findViewById(R.id.tt_content)).setText(content);
        return view;
    }

    @OnClick(R.id.iv_tel_btn)
    public void onClickTel(View v) {

        // Needs a loaded entity with a non-empty login name, which serves as the phone number. The
        // button's view id is passed on so setYes can tell a call from a message.
        if (entity == null || entity.getLoginname() == null
                || entity.getLoginname().length() <= 0) {
            return;
        }
        showYNDails("", "拨打电话" + entity.getLoginname(), mMyYesNoDialogLisenter, v.getId());

    }

    @OnClick(R.id.iv_send_btn)
    public void onClickSend(View v) {
        if (entity == null || entity.getLoginname() == null
                || entity.getLoginname().length() <= 0) {
            return;
        }
        showYNDails("", "发送信息" + entity.getLoginname(), mMyYesNoDialogLisenter, v.getId());

    }

    MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {

        @Override
        public void setYes(int id) {

            // Only the call button id dials; every other id, including the send button, opens a
            // message with an empty body.
            switch (id) {
                case R.id.iv_tel_btn:
                    onCallMobile(entity.getLoginname());
                    break;

                default:
                    onSendMobile(entity.getLoginname(), "");
                    break;
            }

        }

        @Override
        public void setNo(int id) {

        }
    };
    /**
     * Result of the last enroll reply; it stays 0 until one arrives, so the confirm handler does
     * nothing before then.
     */
    int Enrolldata = 0;
}
