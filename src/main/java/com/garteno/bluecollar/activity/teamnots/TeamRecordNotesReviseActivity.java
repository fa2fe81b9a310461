/*
 * Edits an existing work record. The intent supplies the record id, the related ids and the
 * current price, unit, work count, borrow, deduction and salary values, which fill the form. The
 * title bar's right button first checks that the record's date is not after today and that price
 * and work count are filled. It shows a toast and stops at the first check that fails. Only then
 * is the edited record posted with its id, and a status-0 response returns RESULT_OK and closes
 * the screen.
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

@ContentView(R.layout.teamrecordnotesreviseactivity)
public class TeamRecordNotesReviseActivity extends BaseActivity {

    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    @ViewInject(R.id.pic)
    private ImageView pic_image;
    @ViewInject(R.id.name)
    private TextView name_tv;
    @ViewInject(R.id.danwei)
    private TextView danwei;
    @ViewInject(R.id.price)
    private EditText price;
    @ViewInject(R.id.gongzuoliang)
    private EditText gongzuoliang;
    @ViewInject(R.id.jie)
    private EditText jie;
    @ViewInject(R.id.kou)
    private EditText kou;
    @ViewInject(R.id.gongzi)
    private EditText gongzi;
    @ViewInject(R.id.et_time)
    private EditText et_time;
    private String name;
    private String pic;
    private String id;
    private String contractid;
    private String workerid;
    private String danweiId;
    /**
     * Date from the "date" extra in yyyy年MM月dd日 form. It drives both the future-date check and the
     * sent createtime, while et_time only displays today.
     */
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titlebar.setListener(this);
        titlebar.addLeftComponent(R.drawable.common_left_back, "记工");
        titlebar.setTitle(getString(R.string.recordworkpointsactivity_title), false);
        titlebar.addRightImageComponent(0, getString(R.string.recordworkpointsactivity_save));
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        et_time.setText(df.format(new Date()));
        Intent intent = getIntent();
        selectDate = intent.getStringExtra("date");
        name = intent.getStringExtra("name");
        pic = intent.getStringExtra("pic");
        id = intent.getStringExtra("id");
        contractid = intent.getStringExtra("contractid");
        workerid = intent.getStringExtra("workerid");
        danweiId = intent.getStringExtra("danweiId");
        name_tv.setText(name);
        price.setText(intent.getStringExtra("price"));
        danwei.setText(intent.getStringExtra("danwei"));
        gongzuoliang.setText(intent.getStringExtra("gongzuoliang"));
        jie.setText(intent.getStringExtra("jie"));
        kou.setText(intent.getStringExtra("kou"));
        gongzi.setText(intent.getStringExtra("gongzi"));
        showImageUsingImageLoader(pic, pic_image);
    }

    @Override
    public void onClickRightComponent() {
        // Stripping the three characters leaves yyyyMMdd, the same eight-digit form as
        // currentDate. Comparing the two as integers therefore orders them by day, since a later
        // year, month or day always gives a larger number.
        String selectedDate = selectDate.replace("年", "").replace("月", "").replace("日", "");
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String currentDate = df.format(new Date());
        // The date extra must hold the full pattern; any leftover non-digit makes Integer.valueOf throw.
        if (Integer.valueOf(selectedDate) > Integer.valueOf(currentDate)) {
            Toast.makeText(mContext, "选择的日期不能超过当前日期", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(price.getText().toString())) {
            Toast.makeText(mContext, "单价不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(gongzuoliang.getText().toString())) {
            Toast.makeText(mContext, "工作量不能为空", Toast.LENGTH_SHORT).show();
        } else {
            saveOrupdateJigong();
        }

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
        // The received id is sent here, where the add screen sends an empty id.
        saveUpdateJigongRequest.setId(id);
        saveUpdateJigongRequest.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
        saveUpdateJigongRequest.setContractid(contractid);
        saveUpdateJigongRequest.setWorkerid(workerid);
        saveUpdateJigongRequest.setPrice(price.getText().toString());
        saveUpdateJigongRequest.setUnitid(danweiId);
        saveUpdateJigongRequest.setWorkcount(gongzuoliang.getText().toString());
        // Same yyyy年MM月dd日 to yyyy-MM-dd conversion as the add screen.
        String edDate = selectDate.replace("年", "-").replace("月", "-").replace("日", "");
        saveUpdateJigongRequest.setCreatetime(edDate);
        // Unlike the add screen, empty borrow, deduction and salary fields are sent as empty
        // strings, not "0".
        saveUpdateJigongRequest.setBorrowcount(jie.getText().toString());
        saveUpdateJigongRequest.setCutcount(kou.getText().toString());
        saveUpdateJigongRequest.setSalary(gongzi.getText().toString());
        Utils.showProgressDialog(this);
        WebUtils.doPost(saveUpdateJigongRequest);
    }
}
