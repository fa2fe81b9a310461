/*
 * Records a worker's borrow, deduction and salary amounts for one day and saves them as a work
 * record with an empty id. The name, picture, contract id, worker id, unit id and date come from
 * the launching intent. The name and picture are shown, while the ids are only forwarded. Tapping
 * the title bar's right button posts the request, and a status-0 response returns RESULT_OK and
 * closes the screen.
 */
package com.garteno.bluecollar.activity.teamnots;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.BaseActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.SaveUpdateJigongRequest;
import com.garteno.bluecollar.network.response.SaveUpdateJigongResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

@ContentView(R.layout.teamrecordnotesactivity)
public class TeamRecordNotesActivity extends BaseActivity {

    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    @ViewInject(R.id.pic)
    private ImageView pic_image;
    @ViewInject(R.id.name)
    private TextView name_tv;
    @ViewInject(R.id.et_time)
    private EditText et_time;
    @ViewInject(R.id.jie)
    private EditText jie;
    @ViewInject(R.id.kou)
    private EditText kou;
    @ViewInject(R.id.gongzi)
    private EditText gongzi;
    private String name;
    private String pic;
    private String id;
    private String contractid;
    private String workerid;
    private String danweiId;
    /**
     * Date string from the "date" extra in yyyy年MM月dd日 form. This value, not the today value shown
     * in et_time, becomes the record's createtime, and a missing extra makes the replace calls in
     * saveOrupdateJigong throw.
     */
    private String seleceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titlebar.setListener(this);
        titlebar.setTitle(getString(R.string.recordworkpointsactivity_title), false);
        titlebar.addLeftComponent(R.drawable.common_left_back, "记工");
        titlebar.addRightImageComponent(0, getString(R.string.recordworkpointsactivity_save));
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        et_time.setText(df.format(new Date()));
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        pic = intent.getStringExtra("pic");
        id = intent.getStringExtra("id");
        contractid = intent.getStringExtra("contractid");
        workerid = intent.getStringExtra("workerid");
        danweiId = intent.getStringExtra("danweiId");
        name_tv.setText(name);
        showImageUsingImageLoader(pic, pic_image);
        seleceDate = intent.getStringExtra("date");
    }

    @Override
    public void onClickRightComponent() {
        saveOrupdateJigong();
    }

    private void saveOrupdateJigong() {
        SaveUpdateJigongRequest saveUpdateJigongRequest = new SaveUpdateJigongRequest(new Response.Listener<SaveUpdateJigongResponse>() {
            @Override
            public void onResponse(SaveUpdateJigongResponse saveUpdateJigongResponse) {
                Utils.closeDialog();
                if (saveUpdateJigongResponse != null && saveUpdateJigongResponse.getStatus() == 0) {
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }

            }
        }, this);
        // An empty id is sent here, while the revise screen sends the id it received. Price and
        // work count are fixed at "0" because this form has no fields for them.
        saveUpdateJigongRequest.setId("");
        saveUpdateJigongRequest.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
        saveUpdateJigongRequest.setContractid(contractid);
        saveUpdateJigongRequest.setWorkerid(workerid);
        saveUpdateJigongRequest.setPrice("0");
        saveUpdateJigongRequest.setUnitid(danweiId);
        saveUpdateJigongRequest.setWorkcount("0");
        // A date in yyyy年MM月dd日 form is sent as yyyy-MM-dd.
        String edDate = seleceDate.replace("年", "-").replace("月", "-").replace("日", "");
        saveUpdateJigongRequest.setCreatetime(edDate);
        // Each blank amount field is sent as "0", so none of the three amounts is ever an empty
        // string.
        if (StringUtils.isNotEmpty(jie.getText().toString())) {
            saveUpdateJigongRequest.setBorrowcount(jie.getText().toString());
        } else saveUpdateJigongRequest.setBorrowcount(0 + "");

        if (StringUtils.isNotEmpty(kou.getText().toString())) {
            saveUpdateJigongRequest.setCutcount(kou.getText().toString());
        } else saveUpdateJigongRequest.setCutcount(0 + "");
        if (StringUtils.isNotEmpty(gongzi.getText().toString())) {
            saveUpdateJigongRequest.setSalary(gongzi.getText().toString());
        } else saveUpdateJigongRequest.setSalary(0 + "");
        // The dialog stays up until the callback closes it; a failed status leaves the screen
        // open.
        Utils.showProgressDialog(this);
        WebUtils.doPost(saveUpdateJigongRequest);
    }


}
