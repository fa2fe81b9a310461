/*
 * Shows one project's details and lets the user sign up for it. initView takes the project from
 * the "info" extra and the "type" extra, then doWork requests the full record under tag 1. The
 * shared callback mBaseCallResurlts handles that reply and the sign-up reply (tag 10). An Info
 * reply goes to setDate, which fills the labels, star rows and detail rows and, for type "1", adds
 * a right title-bar button. A tap on that button goes through inputSatause, and only user status
 * "1" with isEnroll 1 sends the sign-up request.
 */
package com.garteno.bluecollar.activity.worker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.activity.WorkPersonMessageModificationActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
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

/**
 * 找活
 ****************************
 */
@ContentView(R.layout.livesdetailsactivity)
public class WorkerLivesDetailsActivity extends AbstractBaseActivity {

    /**
     * Injected by the ContentView/ViewInject annotations from the livesdetailsactivity layout; the
     * same holds for every ViewInject field below.
     */
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.ll_details_layout)
    private LinearLayout ll_details_layout;

    @ViewInject(R.id.ll_star_layout)
    private LinearLayout ll_star_layout;

    @ViewInject(R.id.iv_c_image)
    private ImageView iv_c_image;

    @ViewInject(R.id.iv_d_image)
    private ImageView iv_d_image;

    @ViewInject(R.id.iv_picurl_image)
    private ImageView iv_picurl_image;

    @ViewInject(R.id.iv_mode)
    private TextView iv_mode;

    public static int WORK = 0;
    public static int MYWORK = 1;
    public static int TYPE = 0;


    @ViewInject(R.id.sv_layout)
    private ScrollView sv_layout;

    /**
     * Track whether the star section and the detail section are shown; both start true because
     * both sections start visible, and each click handler flips its flag.
     */
    private boolean starfig = true;
    private boolean detailfig = true;

    /**
     * Null until the first successful Info reply reaches setDate; the title-bar button and the
     * phone and message handlers read it.
     */
    private Info entity;
    /**
     * Row labels for the star rows and the detail rows, loaded once in initView and read by
     * setDate.
     */
    private String[] slists;
    private String[] dlists;

    private String type2;
    private Info iinfo;

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // The "info" extra must be a workbean Info; only its getFtProject record is kept, and
        // doWork reads its id.
        iinfo = ((com.garteno.bluecollar.entity.workbean.Info) intent.getSerializableExtra("info")).getFtProject();
        type2 = intent.getStringExtra("type");
        // The "type" extra must be present because equals is called on it; any value other than
        // "1" gets the fixed title here, while "1" gets its title and button later in setDate.
        if(!type2.equals("1")) {
            setTitle(titleBar, "我的活");
        }

        titleBar.addLeftComponent(R.drawable.common_left_back, intent.getStringExtra("name"));

        // setDate indexes a four-entry score array with slists and a six-entry content array with
        // dlists, so these resource arrays must not be longer than that.
        slists = getResources().getStringArray(R.array.livesdetailsactivity_list);
        dlists = getResources().getStringArray(R.array.myworkactivity_list2);

        doWork();

        iv_mode.setText(intent.getStringExtra("content") + "");
        iv_mode.setVisibility(View.VISIBLE);


        // Clears any views the layout starts with, so the star section holds only the rows that
        // setDate adds.
        ll_star_layout.removeAllViews();

    }

    /**
     * Only setDate attaches this listener, and only for type "1"; the right tap does nothing until
     * entity has loaded.
     */
    TitleBarView.TitleBarListerer mListener = new TitleBarView.TitleBarListerer() {

        @Override
        public void onClickRightComponent() {
            if (entity != null) {
                String statuse = LlptApplication.getInstance().myUserInfo
                        .getStatus();
                inputSatause(statuse);
            }
        }

        @Override
        public void onClickLeftComponent() {
            finish();
        }
    };

    /**
     * Maps the user's status to an action: "0", "2" and "3" show a dialog, "1" sends the sign-up
     * only when isEnroll is 1, and any other value does nothing.
     */
    private void inputSatause(String statuse) {
        if (statuse.equals("0")) {
            showDails(WorkerLivesDetailsActivity.this, "", "正在审核，请稍后再试！", mMyMyDialogListener);
        } else if (statuse.equals("1")) {
            if (entity.getIsEnroll() == 1) {
                doIOWork();
            }
        } else if (statuse.equals("2")) {
            showDails(WorkerLivesDetailsActivity.this, "", "审核未通过，请再次提交信息！", mMyMyDialogListener);
        } else if (statuse.equals("3")) {
            showDails(WorkerLivesDetailsActivity.this, "", "请完善个人信息！", mMyMyDialogListener);
        }
    }

    /**
     * Confirm handler for the status dialogs: for status "2" or "3" it opens the profile
     * modification screen with request code 110; "0" and "1" return without action.
     */
    MyDialog.MyMyDialogListener mMyMyDialogListener = new MyDialog.MyMyDialogListener() {

        @Override
        public void updateListener() {
            String statuse = LlptApplication.getInstance().myUserInfo
                    .getStatus();
            if (statuse.equals("0")) {
                return;
            } else if (statuse.equals("1")) {
                return;
            } else if (statuse.equals("2") || statuse.equals("3")) {
                Intent intent = new Intent(WorkerLivesDetailsActivity.this,
                        WorkPersonMessageModificationActivity.class);
                startActivityForResult(intent, 110);
            }

        }
    };
    /**
     * Confirm handler for the dialog shown after a sign-up reply; it opens the modification screen
     * only when the reply's enrolldata was 1 or 2.
     */
    MyDialog.MyMyDialogListener mMyMyDialogListeners = new MyDialog.MyMyDialogListener() {

        @Override
        public void updateListener() {
            if (Enrolldata == 1 || Enrolldata == 2) {
                Intent intent = new Intent(mContext,
                        WorkPersonMessageModificationActivity.class);
                startActivityForResult(intent, 110);
            }
        }
    };

    /**
     * Posts userid, projectid and an empty price under tag 10, parsed as a plain BaseEntity, so
     * the callback sees it through the tag-10 branch and not through setDate.
     */
    private void doIOWork() {

        String url = MainUrl.projectenrolladdUrl;

        Map<String, String> map = new HashMap<String, String>();
        map.put("userid",
                LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
        map.put("projectid", entity.getId());
        map.put("price", "");

        doNetWorK(url, map, true, mBaseCallResurlts, 10, BaseEntity.class);

    }

    /**
     * Requests the project details under tag 1, parsed as Info, so the reply reaches setDate
     * through the instanceof check.
     */
    private void doWork() {
        String url = MainUrl.LivesDetailsUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectid", iinfo.getId());
        map.put("loginuserid", LlptApplication.getInstance().myUserInfo
                .getUserid());
        doNetWorK(url, map, true, mBaseCallResurlts, 1, Info.class);
    }

    /**
     * Runs for each Info reply and adds rows without clearing the detail or star layouts first, so
     * a second reply would append a second set of rows.
     */
    private void setDate(Info entity) {
        String tv_job;
        String bailprice;
        this.entity = entity;
        // Values go through Float and are then truncated, so "2.0" becomes 2; the phone row shows
        // only when the result is exactly 2, and INVISIBLE keeps its space.
        int ishidden = (int) Float.parseFloat(entity.getIshidden());
        int type = (int) Float.parseFloat(entity.getType());
        if (type == 1) {
            tv_job = "项目经理";
        } else {
            tv_job = "班组长";
        }
        if (ishidden == 2) {
            findViewById(R.id.rl_tel_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_tel_layout).setVisibility(View.INVISIBLE);
        }
        int Isrealname = entity.getIsrealname();
        if (Isrealname == 0) {
            findViewById(R.id.tv_identification).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.tv_identification).setVisibility(View.VISIBLE);
        }
        bailprice = entity.getBailprice();
        // Only the exact text "0.00" becomes "0元"; any other value, including "0", goes through
        // setPrice.
        if (bailprice.equals("0.00")) {
            bailprice = "0元";
        } else {
            bailprice = setPrice(bailprice);
        }
        String price = entity.getPrice_format();
        SetTextView(R.id.tv_job, tv_job);
        SetTextView(R.id.tv_name, entity.getName());
        SetTextView(R.id.tv_nickname, entity.getNickname());
        SetTextView(R.id.iv_safe, "履约保障金：" + bailprice);
        SetTextView(R.id.tv_tel_text, "电话：" + entity.getLoginname());
        mImageLoader.displayImage(entity.getPicurl(), iv_picurl_image, options);
        // Scores are floored to whole stars, e.g. "3.7" gives 3, and they are paired by index with
        // slists.
        int a1 = (int) Math.floor(Float.parseFloat(entity.getScore_1()));
        int a2 = (int) Math.floor(Float.parseFloat(entity.getScore_2()));
        int a3 = (int) Math.floor(Float.parseFloat(entity.getScore_3()));
        int a4 = (int) Math.floor(Float.parseFloat(entity.getScore_4()));
        int[] lint = {a1, a2, a3, a4};
        for (int i = 0; i < slists.length; i++) {
            ll_star_layout.addView(getStart(slists[i], lint[i]));
        }
        List<ProfessionInfo> plist = entity.getProfessionList();
        String profession = "";
        // Joins every profession as name[num] with no separator, e.g. two entries give "A[2]B[1]";
        // with no list the entry stays empty.
        if (plist != null && plist.size() > 0) {
            for (ProfessionInfo p : plist) {
                profession += p.getName() + "[" + p.getNum() + "]";
            }
        }

        // The order must match dlists: city, professions, head count, the start and end joined by
        // 至, area, then price with 元.
        String[] contetns = {entity.getCityname(), profession,
                entity.getNeedcount() + "",
                entity.getStarttime() + "至" + entity.getEndtime(),
                entity.getArea_format(), price + "元"};
        for (int i = 0; i < dlists.length; i++) {
            ll_details_layout.addView(getDetais(dlists[i], contetns[i]));
        }


        if(type2.equals("1")){
            titleBar.setTitle("找活",false);
            String name = "";
            // isEnroll 1 means sign-up is still possible and labels the button 报名; any other value
            // shows 已报名, and inputSatause then sends nothing.
            if(entity.getIsEnroll()==1){
                name = "报名";
            }else{
                name = "已报名";
            }

            titleBar.addRightImageComponent(0, name);
            titleBar.setListener(mListener);
        }

    }

    /**
     * Collapses or expands the star section and swaps the arrow icon; starfig records the current
     * state.
     */
    @OnClick(R.id.ll_comment_layout)
    public void onClickComment(View view) {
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

    /**
     * Same toggle for the detail section, with detailfig as its state.
     */
    @OnClick(R.id.ll_detail_layout)
    public void onClickDetail(View view) {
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

    /**
     * The clicked view's id is passed through the dialog, so setYes can tell a call from a
     * message.
     */
    @OnClick(R.id.iv_tel_btn)
    public void onClickTel(View v) {
        showYNDails("", "拨打电话" + entity.getLoginname(),
                mMyYesNoDialogLisenter, v.getId());
    }

    @OnClick(R.id.iv_send_btn)
    public void onClickSend(View v) {

        showYNDails("", "发送信息" + entity.getLoginname(),
                mMyYesNoDialogLisenter, v.getId());
    }

    /**
     * On confirm, the phone button's id places a call; any other id sends a message with an empty
     * body to the same number.
     */
    MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {

        @Override
        public void setYes(int id) {
            switch (id) {
                case R.id.iv_tel_btn:
                    onCallMobile(entity.getLoginname());
                    break;
                default:
                    onSendMobile(entity.getLoginname(),"");
                    break;
            }

        }

        @Override
        public void setNo(int id) {

        }
    };

    /**
     * Holds the enrolldata value from the last tag-10 reply, so the dialog confirm handler can
     * check it later.
     */
    int Enrolldata = 0;

    NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
        @Override
        public void getResurlt(BaseEntity entitys) {
            // A null result is ignored; status 0 counts as success and reveals the scroll view,
            // and any other status only shows the server message as a toast.
            if (entitys != null) {
                if (entitys.getStatus() == 0) {
                    sv_layout.setVisibility(View.VISIBLE);
                    if (entitys.getTag() == 10) {
                        Enrolldata = entitys.getEnrolldata();
                        // enrolldata 0 counts as a successful sign-up: the button changes to 已报名,
                        // and isEnroll is set to 0 so a second tap does not post again.
                        if (entitys.getEnrolldata() == 0) {
                            titleBar.addRightImageComponent(0, "已报名");
                            entity.setIsEnroll(0);
                        }
                        showDails(WorkerLivesDetailsActivity.this, "",
                                entitys.getMessage(), mMyMyDialogListeners);
                    }
                    if (entitys instanceof Info) {
                        setDate((Info) entitys);
                    }

                } else {

                    Utils.makeToastAndShow(WorkerLivesDetailsActivity.this,
                            entitys.getMessage());
                }
            }
        }
    };
}
