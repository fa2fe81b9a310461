/*
 * Shows a signed project's details in three sections under ll_add_layout: the team's star scores,
 * the project details and the contract terms. initView takes the project from the "info" extra,
 * shows the stop button when the "type" extra is 0, and doWork requests the full record under tag
 * 1. The shared callback sends an Info reply to setDate, which builds every section. The stop
 * button posts agreeContract under tag 2, and a successful tag-2 reply sets result code 4 and
 * closes the screen.
 */
package com.garteno.bluecollar.activity.worker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已签约查看个人信息
 * **************************
 */

@ContentView(R.layout.signeddetailactivity)
public class WorkerSignedDetailActivity extends AbstractBaseActivity {

    @ViewInject(R.id.ll_layout)
    private LinearLayout ll_layout;
    @ViewInject(R.id.ll_add_layout)
    private LinearLayout ll_add_layout;
    @ViewInject(R.id.iv_picurl_image)
    private ImageView iv_picurl_image;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.tv_stop_btn)
    private TextView tv_stop_btn;

    private Info iinfo;
    private Info entity;
    /**
     * Passed as the second argument to addIitemView for the team, detail and contract sections.
     */
    private boolean teamfig = false;
    private boolean deailsfig = false;
    private boolean signfig = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(titleBar, "查看信息");
        titleBar.addLeftComponent(R.drawable.common_left_back, "我的活");

        Intent intent = getIntent();
        // The "info" extra must be a workbean Info; only its getFtProject record is kept for
        // doWork's id.
        iinfo = ((com.garteno.bluecollar.entity.workbean.Info) intent.getExtras().getSerializable("info")).getFtProject();

        // A missing "type" extra defaults to 0, so the stop button also shows when the caller sets
        // no type.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tv_stop_btn.setVisibility(View.VISIBLE);
        }

        doWork();

    }

    private void doWork() {
        String url = MainUrl.LivesDetailsUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectid", iinfo.getId());
        map.put("loginuserid",
                LlptApplication.getInstance().myUserInfo.getUserid() + "");
        doNetWorK(url, map, true, mBaseCallResurlts, 1, Info.class);
    }

    /**
     * Handles both the detail reply (tag 1) and the agree reply (tag 2); a null result is ignored
     * and a non-zero status only shows the server message as a toast.
     */
    NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
        @Override
        public void getResurlt(BaseEntity entity) {
            if (entity != null) {
                if (entity.getStatus() == 0) {
                    ll_layout.setVisibility(View.VISIBLE);
                    if (entity instanceof Info) {
                        setDate((Info) entity);
                    }
                    // Checked after the Info branch, so any successful tag-2 reply returns result
                    // code 4 to the caller and closes the screen.
                    if (entity.getTag() == 2) {
                        setResult(4);
                        finish();
                    }
                } else {
                    Utils.makeToastAndShow(WorkerSignedDetailActivity.this,
                            entity.getMessage());
                }
            }
        }
    };

    /**
     * Stores the loaded record in entity before the three section builders run, because each of
     * them reads entity and not the parameter.
     */
    private void setDate(Info entity) {
        String tv_job;
        String bailprice;
        this.entity = entity;
        // Values go through Float and are then truncated, so "2.0" gives 2; the phone row shows
        // only for 2, and the badge hides only when isrealname is 0.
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
        String price = entity.getPrice_format();
        // A null or empty bail price skips formatting, and string concatenation then shows "null"
        // or nothing after the label; only the exact "0.00" becomes "0元".
        if (bailprice != null && bailprice.length() > 0) {
            if (bailprice.equals("0.00")) {
                bailprice = "0元";
            } else {
                bailprice = setPrice(bailprice);
            }
        }

        SetTextView(R.id.tv_job, tv_job);
        SetTextView(R.id.tv_name, entity.getName());
        SetTextView(R.id.tv_nickname, entity.getNickname());
        SetTextView(R.id.iv_safe, "履约保障金：" + bailprice);
        SetTextView(R.id.tv_tel_text, "电话：" + entity.getLoginname());
        mImageLoader.displayImage(entity.getPicurl(), iv_picurl_image, options);

        // 班组的评价、详细信息、签约信息
        initconStruction_Team();

        initDetail();
        initSign();
    }

    private void initSign() {
        // Contract price, workload and contract unit price, in the same order as the
        // myworkactivity_list3 labels; that array must not have more than three entries.
        String[] contetns1 = {entity.getContract_price() + "元",
                entity.getWorkload(), entity.getPrice_contract() + "元"};

        LinearLayout ll_details_layout = addIitemView("签约信息", signfig,
                ll_add_layout);
        String[] clist = getResources().getStringArray(
                R.array.myworkactivity_list3);
        for (int i = 0; i < clist.length; i++) {
            ll_details_layout.addView(getDetais(clist[i], contetns1[i]));
        }
    }

    private void initconStruction_Team() {

        // Scores are floored to whole stars, e.g. "4.5" gives 4, and paired by index with the
        // label array, which must not have more than four entries.
        int a1 = (int) Math.floor(Float.parseFloat(entity.getScore_1()));
        int a2 = (int) Math.floor(Float.parseFloat(entity.getScore_2()));
        int a3 = (int) Math.floor(Float.parseFloat(entity.getScore_3()));
        int a4 = (int) Math.floor(Float.parseFloat(entity.getScore_4()));
        int[] lint = {a1, a2, a3, a4};

        LinearLayout ll_details_layout = addIitemView("班组的评价", teamfig,
                ll_add_layout);
        String[] slist = getResources().getStringArray(
                R.array.livesdetailsactivity_list);
        for (int i = 0; i < slist.length; i++) {
            ll_details_layout.addView(getStart(slist[i], lint[i]));
        }

    }

    private void initDetail() {

        List<ProfessionInfo> plist = entity.getProfessionList();
        String profession = "";
        if (plist != null && plist.size() > 0) {

            for (ProfessionInfo p : plist) {
                // Concatenates every profession as name[num] with no separator; with no list the
                // entry stays empty.
                profession += p.getName() + "[" + p.getNum() + "]";
            }
        }
        String price = entity.getPrice_format();

        // The order must match myworkactivity_list2: city, professions, head count, the start and
        // end joined by 至, area, then price with 元.
        String[] contetns = {entity.getCityname(), profession,
                entity.getNeedcount() + "",
                entity.getStarttime() + "至" + entity.getEndtime(),
                entity.getArea_format(), price + "元"};

        LinearLayout ll_details_layout = addIitemView("详细信息", deailsfig,
                ll_add_layout);
        String[] dlist = getResources().getStringArray(
                R.array.myworkactivity_list2);
        for (int i = 0; i < dlist.length; i++) {
            ll_details_layout.addView(getDetais(dlist[i], contetns[i]));
        }
    }

    @OnClick(R.id.tv_stop_btn)
    public void onClickStop(View view) {
        doIOWork();
    }

    /**
     * Posts the loaded contract's id and the user id with isagree "1" under tag 2, using a literal
     * path and doNetIOWorK; entity must already be loaded because its contract id is read here.
     */
    private void doIOWork() {
        String url = "/blueapp/projectcontract/agreeContract";

        Map<String, String> map = new HashMap<String, String>();
        map.put("contractid", entity.getContractid());
        map.put("loginuserid", LlptApplication.getInstance().getMyUserInfo()
                .getUserid());
        map.put("isagree", "1");

        doNetIOWorK(url, map, true, mBaseCallResurlts, 2, BaseEntity.class);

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
}
