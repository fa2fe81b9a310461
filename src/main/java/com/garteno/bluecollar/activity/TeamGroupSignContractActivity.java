/*
 * Shows one enrolment on a project and lets the user sign a contract for it. The project (info)
 * and the enrolment (sinfo) arrive as intent extras and fill a header plus a collapsible detail
 * list. At start the activity requests the measurement units for the enrolled profession. The
 * shared callback stores those units in parallel id and name lists, and the unit popup reads them.
 * The popup sets cid, and the sign button validates the inputs and posts a contract; the callback
 * tells the two requests apart by tag 1 (units) and tag 2 (contract).
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.livesource.ProfessionInfo;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.garteno.bluecollar.entity.mywork.TypeEntiy;
import com.garteno.bluecollar.entity.mywork.WorkTypeEntity;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.PopMenu;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签约/合同   详情
 */
@ContentView(R.layout.activity_team_group_sign_contract)
public class TeamGroupSignContractActivity extends AbstractBaseActivity {


    /**
     * Log tag for this activity; the private doWork overload has a parameter of the same name that
     * shadows it.
     */
    public static final String tag = "TeamGroupSignContractActivity";
    /**
     * Parallel lists: index i of list_id and list_text describe the same unit. Both stay null
     * until the unit response arrives with non-null data.
     */
    private List<String> list_id,list_text;
    /**
     * Raw unit entries from the most recent unit response.
     */
    private List<TypeEntiy> list;
    /**
     * Holds the detail rows built in initView; it starts hidden and the iv_detail click toggles
     * it.
     */
    @ViewInject(R.id.ll_layout)
    private LinearLayout ll_lLayout;

    @ViewInject(R.id.ll_sign_btn)
    private LinearLayout ll_sign_btn;

    @ViewInject(R.id.iv_image_name)
    private ImageView iv_image_name;

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_job)
    private TextView tv_job;
    @ViewInject(R.id.tv_lack)
    private TextView tv_lack;
    @ViewInject(R.id.tv_identification)
    private TextView tv_identification;
    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;

    /**
     * The signing form, shown and hidden by the iv_sign click.
     */
    @ViewInject(R.id.team_group_signed_item)
    private LinearLayout team_group_signed_item;

    @ViewInject(R.id.sign_name)
    private TextView sign_name;

    @ViewInject(R.id.sign_unit)
    private EditText sign_unit;

    @ViewInject(R.id.sign_price)
    private EditText sign_price;

    @ViewInject(R.id.work_quantity)
    private EditText work_quantity;

    @ViewInject(R.id.contract_amount)
    private EditText contract_amount;


    /**
     * The project being signed for; it supplies header data and projectid.
     */
    private Info info;
    /**
     * The enrolment being signed; it supplies the profession, enrollid and user ids for both
     * requests.
     */
    private SignInfo sinfo;

    /**
     * Mirrors ll_lLayout visibility; false matches the GONE set in initView.
     */
    private boolean detailsfig = false;
    /**
     * Starts true, so the first iv_sign tap takes the else branch and hides the form.
     */
    private boolean signfig = true;
    /**
     * Id of the unit picked in the popup, sent as unitid; it is null until the user picks one.
     */
    private String cid;

    /**
     * Both "info" and "sinfo" extras must be present, because they are cast and dereferenced here
     * without null checks.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(titleBar, getString(R.string.team_group_sign_contract_title));
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        info = (Info) bundle.getSerializable("info");
        sinfo = (SignInfo) bundle.getSerializable("sinfo");

        titleBar.addLeftComponent(R.drawable.common_left_back, "我的活");
        shwodata(info);

        sign_name.setText(sinfo.getNickname() + "");

        //包工情况
        String str = "";
        String start = info.getStarttime();
        String end = info.getEndtime();
        List<ProfessionInfo> plist = info.getProfessionList();
        if (plist != null) {
            for (int i = 0; i < plist.size(); i++) {
                str += plist.get(i).getName() + "[" + plist.get(i).getNum_last() + "]";
            }
        }
        String str2 = "";
        // Uses each profession's total count (getNum), not the remaining count (getNum_last) shown
        // in tv_lack. Professions A with 3 and B with 2 give "A[3]B[2]", with no separator.
        if(plist != null && plist.size() >0) {
            for (ProfessionInfo p:plist) {
                String name = p.getName(); // 工种名称
                int num =  p.getNum();   // 工种数量
                str2 += name +"[" + num + "]";
            }
        }

        // Order must match R.array.myworkactivity_list1. The loop runs over that array's length,
        // so it may hold at most these five entries.
        String [] datas = new String []{info.getCityname(),info.getNeedcount()+"",start + "至" + end,str2,info.getPrice_format() + "元"};
        String [] slist = getResources().getStringArray(R.array.myworkactivity_list1);
        // Hidden before the rows are added, matching detailsfig = false.
        ll_lLayout.setVisibility(View.GONE);
        for (int i = 0;i < slist.length; i++) {
            ll_lLayout.addView(getItemView(slist[i], datas[i]));
        }
        Utils.setPricePoint(work_quantity);
        Utils.setPricePoint(contract_amount);

        // Requests the unit list at startup so the popup has entries when the workload row is
        // tapped.
        doWork();
    }

    /**
     * Posts professionid with tag 1 and parses the reply as WorkTypeEntity, which the callback
     * turns into list_id and list_text.
     */
    private void doWork() {
        //异步执行
        String url = "/blueapp/projectWork/findUnitByProfession";
        Map<String, String> map = new HashMap<String, String>();
        map.put("professionid", sinfo.getProfessionid() + "");
        //请求网络
        doNetIOWorK(url, map, false, mBaseCallResurlts, 1, WorkTypeEntity.class);
    }

    /**
     * Returns silently on a null or empty list, so tapping before the units arrive does nothing.
     * The clicked position indexes list_id and list_text, which matches because the popup is
     * filled from list_text in the same order.
     */
    private void ShowPopMenu(View v, List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        final PopMenu popMenu = new PopMenu(this,v,1);
        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cid = list_id.get(position);
                sign_unit.setText(list_text.get(position));
                popMenu.dismiss();
            }

        });
        popMenu.addItem(list);
        popMenu.showAsDropDown(v);
    }

    /**
     * Fills the header. usertype is parsed as a float and truncated to int ("3.0" becomes 3), so
     * non-numeric text throws NumberFormatException.
     */
    private void shwodata(Info info) {
        tv_name.setText(info.getName());
        int ss = (int) Float.parseFloat(info.getUsertype());
        tv_job.setText(returnUserType_all(ss));
        tv_nickname.setText(info.getNickname());
        mImageLoader.displayImage(info.getPicurl(), iv_image_name, options);

        List<ProfessionInfo> plist = info.getProfessionList();
        // Shows "还缺：0" when the profession list is null and "还缺：" when it is empty; otherwise
        // "A[1]B[2]" from the remaining counts.
        String str = "0";
        if (plist != null) {
            str = "";
            for (int i = 0; i < plist.size(); i++) {
                str += plist.get(i).getName() + "[" + plist.get(i).getNum_last() + "]";
            }
        }
        tv_lack.setText("还缺：" + str);

        int Isrealname = info.getIsrealname();
        // 0 makes the badge INVISIBLE, which keeps its space in the layout; any other value shows
        // it.
        if (Isrealname == 0) {
            findViewById(R.id.tv_identification).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.tv_identification).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds one label/value row. It inflates with a null parent, so the row's root layout params
     * from XML are not applied.
     */
    public View getItemView(String sname, String scontent) {
        View view = LayoutInflater.from(this).inflate(R.layout.detailfragment_item, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        name.setText(sname);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(scontent);

        return view;
    }

    @OnClick(R.id.iv_detail)
    public void setClickDetails(View v) {
        if (detailsfig == false) {
            detailsfig = true;
            ll_lLayout.setVisibility(View.VISIBLE);
        } else {
            detailsfig = false;
            ll_lLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_sign)
    public void setClickSigns(View v) {
        if (signfig == false) {
            signfig = true;
            team_group_signed_item.setVisibility(View.VISIBLE);
        } else {
            signfig = false;
            team_group_signed_item.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the form into a new SignInfo and posts it with tag 2 only when checkInput passes;
     * otherwise the toast from checkInput is all the user sees.
     */
    @OnClick(R.id.btn_signing_contract)
    public void doSignContract(View v){
        Log.d(tag, "你单击了 页面下面的     签约     按钮");
        if (checkInput()) {
            SignInfo signInfo = new SignInfo();
            signInfo.setWorkload(work_quantity.getText().toString());
            signInfo.setPrice(sign_price.getText().toString());
            signInfo.setPrice_contract(contract_amount.getText().toString());
            signInfo.setProfessionname(sinfo.getProfessionname());
            signInfo.setProfessionid(sinfo.getProfessionid());
            signInfo.setUnitid(cid);
            signInfo.setNum(sinfo.getNum() + "");
            doWork(true, 2,signInfo);
        }
    }

    /**
     * Posts the contract. The callback sees tag 2 and closes the screen. enrolluserid and userid
     * both come from sinfo, and num is always sent as "1".
     */
    private void doWork(boolean isShow, int tag,SignInfo signInfo) {
        //异步执行
        String url = MainUrl.addContractUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("workload", signInfo.getWorkload());
        map.put("price_contract", signInfo.getPrice_contract());
        map.put("num", 1+"");
        map.put("professionid", signInfo.getProfessionid());
        map.put("unitid", signInfo.getUnitid());
        map.put("price", signInfo.getPrice());
        map.put("enrolluserid",  sinfo.getUserid());
        map.put("enrollid", sinfo.getId() + "");
        map.put("projectid", info.getId() + "");
        map.put("userid", sinfo.getUserid() + "");

        //请求网络
        doNetWorK(url, map,isShow,mBaseCallResurlts,tag,BaseEntity.class);
    }

    /**
     * Checks the fields in order and toasts only the first failure. A value that parses to zero
     * ("0" or "0.00") counts as wrong input. The price goes through parsePrice, so unparsable
     * price text such as "abc" also ends in "单价输入有误".
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(sign_price.getText().toString())) {
            Toast.makeText(this, "单价不能为空", Toast.LENGTH_SHORT).show();
        }else if (parsePrice(sign_price.getText().toString()) == 0) {
            Toast.makeText(this, "单价输入有误", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(sign_unit.getText().toString())) {
            Toast.makeText(this, "计量单位不能为空", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(work_quantity.getText().toString())) {
            Toast.makeText(this, "工作量不能为空", Toast.LENGTH_SHORT).show();
        }else if (Float.parseFloat(work_quantity.getText().toString()) == 0) {
            Toast.makeText(this, "工作量输入有误", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(contract_amount.getText().toString())) {
            Toast.makeText(this, "合同金额不能为空", Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(contract_amount.getText().toString()) == 0) {
            Toast.makeText(this, "合同金额输入有误", Toast.LENGTH_SHORT).show();
        }else {
            return true;
        }
        return false;
    }

    /**
     * Maps unparsable text to 0, so the caller treats bad text and zero alike.
     */
    private float parsePrice(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Tapping the workload row opens the unit popup anchored to that row.
     */
    @OnClick(R.id.ll_work_quantity)
    public void doWorkQuantity(View v) {
        ShowPopMenu(v, list_text);
    }

    /**
     * Shared callback for both requests. A null result is ignored, status 0 is success, and any
     * other status does nothing.
     */
    NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

        @Override
        public void getResurlt(BaseEntity pResurlt) {
            if (pResurlt == null) {
                return;
            }
            int status = pResurlt.getStatus();
            switch (status) {
                case 0:
                    // Contract accepted: result code 100 tells the caller, and the activity
                    // closes.
                    if (pResurlt.getTag() == 2) {
                        setResult(100);
                        finish();
                    }
                    // Rebuilds both lists on each unit reply. If getData is null, the previous
                    // lists are kept.
                    if (pResurlt instanceof WorkTypeEntity) {
                        list = ((WorkTypeEntity) pResurlt).getData();
                        if (list != null) {
                            list_id = new ArrayList<String>();
                            list_text = new ArrayList<String>();
                            for (int i = 0; i < list.size(); i++) {
                                list_id.add(list.get(i).getId());
                                list_text.add(list.get(i).getUnitname());
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
