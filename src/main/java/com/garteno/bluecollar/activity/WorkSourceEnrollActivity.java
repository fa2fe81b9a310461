/*
 * Lets a worker sign up for a project by picking among the trades passed in through the launching
 * intent and sending the choice to the server. initView reads the project id and the WorkType list
 * from the intent, wires the cancel and confirm buttons, and shows the list through
 * EnrollPopupListAdapter, sized so every row fits. On confirm, onClick checks each trade, joins
 * the checked ones into a bracketed string and hands it to doNetWorK, which posts a
 * WorkEnrollRequest behind a progress dialog. A successful reply sets result code 100 and closes
 * the screen; a failure only shows a toast.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.EnrollPopupListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.EnrollProfessionList;
import com.garteno.bluecollar.network.exception.CustomResponseError;
import com.garteno.bluecollar.network.model.WorkType;
import com.garteno.bluecollar.network.request.WorkEnrollRequest;
import com.garteno.bluecollar.network.response.WorkEnrollResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.LlptAlertDialog;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.works_source_enroll)
public class WorkSourceEnrollActivity  extends AbstractBaseActivity implements View.OnClickListener{

    private RelativeLayout mLinearLayout;
    private TextView mCancle;
    private TextView mSure;
    private ListView mListView;
    private EnrollPopupListAdapter adapter;
    private int totalHeight = 0;
    List<String> mlist = new ArrayList<String>();
    /**
     * Receives the profession id of each trade included in a confirm, with an empty string as the
     * value.
     */
    Map<String, String> cacheProfession = new HashMap<String, String>();
    Intent intent;
    /**
     * Trades the employer is recruiting, taken from the intent; the same list object is handed to
     * the adapter and then iterated in onClick.
     */
    ArrayList<WorkType> professions ;
    String projectid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: projectid and professions must be read before setAdapter passes
        // professions to the adapter, and findId must run before setClick and setAdapter touch the
        // views.
        intent=getIntent();
        projectid = intent.getStringExtra("projectid");
        professions = intent.getParcelableArrayListExtra("professions") ;
        findId();
        setClick();
        setAdapter();
    }

    public void findId(){
        mLinearLayout=(RelativeLayout) findViewById(R.id.enroll_linear);
        mCancle=(TextView) findViewById(R.id.cancel);
        mSure=(TextView)findViewById(R.id.sure);
        mListView=(ListView)findViewById(R.id.enroll_list_worker_types);
    }

    public void setClick(){
        mCancle.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }


    /**
     * Gives the list a fixed height equal to all of its rows, so every trade is shown at once.
     * Each row is built from the adapter and measured, the heights are summed, and one divider is
     * added per gap between rows. For 3 rows of 80 px and a 2 px divider the height is 240 + 2 × 2
     * = 244. It also sets 10 px margins on every side. It returns without change when adapter is
     * null.
     */
    public void setHeight(ListView mListView, BaseAdapter adapter){
        if(adapter==null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, mListView);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both dimensions, so each row
            // reports its natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight
                + (mListView.getDividerHeight() * (adapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams)params).setMargins(10, 10, 10, 10);
        mListView.setLayoutParams(params);
    }

    private void setAdapter() {
        adapter=new EnrollPopupListAdapter(WorkSourceEnrollActivity.this,professions);
        mListView.setAdapter(adapter);
        // The height is set once here; rows that are added or resized later do not change it.
        setHeight(mListView,adapter);
    }



    /**
     * Shows a notice that none of the recruited trades fits the worker; its only button dismisses
     * the dialog and closes the activity.
     */
    public  void showdialog() {
        final LlptAlertDialog dialog = new LlptAlertDialog(
        WorkSourceEnrollActivity.this);
        String negative = "取消";
        String message = "老板要招的人里，没有你能做的工种，接不了这个活了";
        dialog.setTitle("报名").setMessage(message).setNegativeButtonClickListener(negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    WorkSourceEnrollActivity.this.finish();
                }
         }).show();
    }

    /**
     *  工人报名请求
     */
    private void doNetWorK(String professioninfos) {
        // Every path through both listeners closes the progress dialog opened just before the
        // post. On status 0 the result intent carries flag "0" with result code 100 for the
        // caller, and the activity finishes. Any other status shows the server's message and keeps
        // the screen open for another try.
        WorkEnrollRequest request = new WorkEnrollRequest(new Response.Listener<WorkEnrollResponse>() {

            @Override
            public void onResponse(WorkEnrollResponse response) {
                // 报名成功
                if(response!=null&&response.getStatus() == 0){
                    Utils.closeDialog();
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(getApplicationContext(), "报名成功", 0).show();
                    Intent intents = new Intent();
                    intents.putExtra("flag", "0");
                    setResult(100,intents);
                    finish();
                }else {//报名失败
                    Utils.closeDialog();
                    Toast.makeText(getApplicationContext(), response.getMessage(), 0).show();
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError err) {
                // A CustomResponseError supplies its own message to show; any other Volley error
                // gets the generic server-error text.
                if (err instanceof CustomResponseError) {
                    Utils.closeDialog();
                    Toast.makeText(getApplicationContext(),
                            ((CustomResponseError) err).getErrMsg(), 0).show();
                } else {
                    Utils.closeDialog();
                    Toast.makeText(getApplicationContext(),
                            "服务器出现异常", 0).show();
                }
            }
        });
        request.setHandleCustomErr(false);
        // The user id comes from the application-wide user info, so getMyUserInfo() must return a
        // value here.
        request.setUserid(LlptApplication.getInstance().getMyUserInfo()
                .getUserid());
        request.setProjectid(projectid);
        request.setProfessioninfos(professioninfos);

        // The dialog is shown before the post so the callbacks, which close it on every path, have
        // one to close.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel finishes without setting a result.
                finish();
                break;

            case R.id.sure:
                // lists gets one entry for each trade that is neither required nor checked; if
                // that covers every trade, nothing was picked.
                List<Boolean> lists = new ArrayList<>();
                String professionListString = "";
                for (WorkType types : professions) {
                    EnrollProfessionList professionList = new EnrollProfessionList();
                    // A trade whose getNeedNum() is non-zero must be checked; the first unchecked
                    // one stops the whole confirm with a toast naming it.
                    if (types.getNeedNum()!=0 &&!types.isCheck()){
                        Toast.makeText(getApplicationContext(), types.getProfessionname()+"还没有选中", 0).show();
                        return;
                    }
                    else if (types.isCheck()){
                        // A checked trade with a need count of 0 is rejected, and the worker is
                        // asked to enter a count.
                        if("0".equals(types.getNeedNum()+"") || "".equals(types.getNeedNum())){
                            Toast.makeText(getApplicationContext(), "请输入"+types.getProfessionname()+"的人数", 0).show();
                            return;
                        }
                        else if (types.getNum() < types.getNeedNum()){
                            Toast.makeText(getApplicationContext(), "输入的人数不能多与老板招的人数", 0).show();
                            return;
                        }
                        // Each accepted trade becomes an EnrollProfessionList entry with its id
                        // and getNeedNum() as the count, and its toString() is appended followed
                        // by a comma.
                        professionList.setId(types.getProfessionid().toString());
                        professionList.setNum(Integer.parseInt(types.getNeedNum() + ""));
                        cacheProfession.put(types.getProfessionid(), "");
                        professionListString += professionList.toString() + ",";
                    }
                    else {
                        lists.add(types.isCheck());
                    }
                }
                // Every trade either returns early, is appended to the string or is added to
                // lists, so when the sizes differ at least one trade was appended. An empty
                // professions list also gives equal sizes and stops here.
                if (lists.size() == professions.size()){
                    Toast.makeText(getApplicationContext(), "请选择一个工种", 0).show();
                    return;
                }
                // Drops the trailing comma and wraps the entries in brackets: entries A and B
                // build "A,B," and then "[A,B]". The check above keeps the string non-empty, so
                // substring never gets a negative end.
                professionListString = "[" + professionListString.substring(0, professionListString.length() - 1) + "]";
                doNetWorK(professionListString);
                break;
        }
    }

}
