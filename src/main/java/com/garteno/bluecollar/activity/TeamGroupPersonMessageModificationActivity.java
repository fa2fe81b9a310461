/*
 * A profile-editing screen for the current user covering name, sex, work city, years of work, ID
 * number and ID card photo. On creation it locks the identity fields when the stored status is
 * "1", then posts a fetch whose callback fills the form and records the city id and card image.
 * The city comes from a picker activity, and the photo comes from a popup whose result reaches
 * doPicOK, which stores the shown image as Base64. The title bar's right component runs
 * checkInput, posts an update, and on status 0 returns result code 100 and finishes.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mywork.SelectWorkActitiy;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.GetPersonalMsgByIdRequest;
import com.garteno.bluecollar.network.request.UpdatePersonalMsgByIdRequestRequest;
import com.garteno.bluecollar.network.response.GetPersonalMsgByIdResponse;
import com.garteno.bluecollar.network.response.UpdatePersonalMsgByIdResponse;
import com.garteno.bluecollar.util.Base64;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.SelectPicPopupWindow;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;

@ContentView(R.layout.activity_team_group_person_message_modification)
public class TeamGroupPersonMessageModificationActivity extends BaseActivity {
    public static final String tag = "TeamGroupPersonMessageModificationActivity";

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.name)
    private EditText name;

    @ViewInject(R.id.male)
    private RadioButton male;

    @ViewInject(R.id.female)
    private RadioButton female;

    @ViewInject(R.id.work_address)
    private TextView work_address;

    @ViewInject(R.id.year)
    private EditText year;

    @ViewInject(R.id.identity_card_number)
    private EditText identity_card_number;

    @ViewInject(R.id.upload_pictures)
    private ImageView upload_pictures;

    //实名状态标识
    private String shiming_flag;

    /**
     * City id sent in the update, taken from the fetched profile or from the picker result; the
     * visible city name lives only in work_address's text.
     */
    private String city_id;
    private String city;
    /**
     * Holds either the card URL returned by the server or the Base64 of a newly picked image; it
     * is sent as cardurl only when the ID number is non-empty and cardflag is true.
     */
    private String card_image_string;

    /**
     * Set true once the server reports a card URL or a picture is picked; checkInput refuses to
     * submit while it is false, and it starts as false so unboxing never meets null.
     */
    private Boolean cardflag = false;

    /**
     * Kept as a field so itemsOnClick can dismiss the popup; each tap on the image replaces it.
     */
    public SelectPicPopupWindow pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.setListener(this);
        titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

        // The status is read once at creation, so the fields stay locked or unlocked for the life
        // of this screen regardless of what the fetch returns.
        shiming_flag = LlptApplication.getInstance().getMyUserInfo().getStatus();
        /*
         *实名状态为1时，姓名、身份证号、身份证照片和性别不可修改
         */
        if ("1".equals(shiming_flag)) {
            name.setEnabled(false);
            identity_card_number.setEnabled(false);
            upload_pictures.setEnabled(false);
            male.setClickable(false);
            female.setClickable(false);

        }

        Request();
    }

    private void Request() {
        GetPersonalMsgByIdRequest getPersonalMsgRequest = new GetPersonalMsgByIdRequest(new Response.Listener<GetPersonalMsgByIdResponse>() {
            @Override
            public void onResponse(GetPersonalMsgByIdResponse response) {
                // Closed before any check so the progress dialog opened in Request also goes away
                // when the response is null or has an unhandled status.
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    Log.d(tag, "个人信息修改查询个人信息 成功");
                    name.setText(response.getData().getNickname());
                    work_address.setText(response.getData().getCity());
                    city_id = response.getData().getCityid();
                    year.setText(response.getData().getWorktime());
                    identity_card_number.setText(response.getData().getCardnum());
                    // An empty card URL means there is no photo on file, so cardflag and
                    // card_image_string keep their previous values and the user must pick an image
                    // before saving.
                    if (!"".equals(response.getData().getCardurl())) {
                        cardflag = true;
                        card_image_string = response.getData().getCardurl();
                    }
                    showImageUsingImageLoader(response.getData().getCardurl(), upload_pictures);
                    // Sex "1" checks male, any other non-empty value checks female, and an empty
                    // value leaves the radio buttons as the layout set them.
                    if (!"".equals(response.getData().getSex())) {
                        if ("1".equals(response.getData().getSex())) {
                            male.setChecked(true);
                        } else {
                            female.setChecked(true);
                        }
                    }
                } else if (response != null && response.getStatus() == 1) {
                    Toast.makeText(TeamGroupPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response != null && response.getStatus() == 2) {
                    Toast.makeText(TeamGroupPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, this);
        getPersonalMsgRequest.setHandleCustomErr(false);
        getPersonalMsgRequest.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        getPersonalMsgRequest.setUsertype(LlptApplication.getInstance().getMyUserInfo().getUsertype());
        Utils.showProgressDialog(this);
        WebUtils.doPost(getPersonalMsgRequest);

    }

    @OnClick(R.id.work_address)
    public void doWorkAddress(View view) {
        Log.d(tag, "你单击了工作地选择");
        Intent intent = new Intent(this, SelectWorkActitiy.class);
        // Request code 110 is the one onActivityResult matches to accept a picked city.
        startActivityForResult(intent, 110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data counts; backing out of the picker leaves city_id and the
        // shown city unchanged.
        if (requestCode == 110 && resultCode == 100 && data != null) {
            city = data.getStringExtra("city");
            city_id = data.getStringExtra("id");
            Log.d(tag, "选择的城市：" + city);
            work_address.setText(city);
        }
    }

    @OnClick(R.id.upload_pictures)
    public void doUpLoadPicture(View view){
        Log.d(tag,"你单击了上传图片");
        pw = new SelectPicPopupWindow(this, itemsOnClick);
        // The popup is anchored to the view with id main and shown at the bottom centre.
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The chosen image is read back in doPicOK.
            pw.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto(1, upload_pictures, null);
                    break;
                case R.id.btn_pick_photo:
                    selectPic(1, upload_pictures, null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void doPicOK(){
        uploadHeadPic();
    }

    /**
     * Reads pixels from the image view's drawing cache, so it must run after the view displays the
     * new picture; the bitmap is turned into bytes and Base64-encoded, replacing any server URL
     * held before.
     */
    public void uploadHeadPic() {
        upload_pictures.buildDrawingCache();
        Bitmap bmap = upload_pictures.getDrawingCache();
        card_image_string = Base64.encodeBytes(Utils.Bitmap2Bytes(bmap));
        cardflag = true;
    }

    @Override
    public void onClickRightComponent(){
        Log.d(tag,"你单击了修改");
        Log.d(tag,"姓名："+name.getText().toString());
        Log.d(tag,"工作地："+work_address.getText().toString());
        Log.d(tag,"身份证号："+identity_card_number.getText().toString());
        Log.d(tag,"从业年限："+year.getText().toString());

        // Nothing is sent unless validation passes; checkInput shows its own message on failure.
        if(checkInput()){
            Log.d(tag,"姓名:"+name.getText().toString());
            if(male.isChecked()){
                Log.d(tag,"性别:男");
            }else{
                Log.d(tag,"性别:女");
            }
            Log.d(tag,"工作地:"+work_address.getText());
            Log.d(tag,"工作年限:"+year.getText().toString());
            Log.d(tag,"身份证号:"+identity_card_number.getText().toString());
            UpdatePersonalMsgByIdRequestRequest updatePersonalMsgByIdRequestRequest = new UpdatePersonalMsgByIdRequestRequest(new Response.Listener<UpdatePersonalMsgByIdResponse>() {
                @Override
                public void onResponse(UpdatePersonalMsgByIdResponse response) {
                    Utils.closeDialog();
                    // On success the caller receives result code 100 with extra "status" = "1"
                    // before this screen closes.
                    if (response != null && response.getStatus() == 0) {
                        Log.d(tag, "班组信息修改成功");
                        Toast.makeText(TeamGroupPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("status","1");
                        setResult(100,intent);
                        finish();
                    } else if(response != null && response.getStatus() == 1){
                        Toast.makeText(TeamGroupPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, this);

            updatePersonalMsgByIdRequestRequest.setNickname(name.getText().toString());
            updatePersonalMsgByIdRequestRequest.setCity(city_id);
            updatePersonalMsgByIdRequestRequest.setWorktime(year.getText().toString());
            updatePersonalMsgByIdRequestRequest.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
            // The ID number is sent in both branches; only cardurl differs, falling back to an
            // empty string when there is no number or no card image.
            if(!StringUtils.isEmpty(identity_card_number.getText().toString()) && cardflag){
                updatePersonalMsgByIdRequestRequest.setCardnum(identity_card_number.getText().toString());
                updatePersonalMsgByIdRequestRequest.setCardurl(card_image_string);
            }else{
                updatePersonalMsgByIdRequestRequest.setCardnum(identity_card_number.getText().toString());
                updatePersonalMsgByIdRequestRequest.setCardurl("");
            }
            // Sex is encoded "1" for male and "2" otherwise, the same "1" that the fetch callback
            // maps to male.
            if(male.isChecked()){
                Log.d(tag,"性别:男");
                updatePersonalMsgByIdRequestRequest.setSex("1");
            }else{
                Log.d(tag,"性别:女");
                updatePersonalMsgByIdRequestRequest.setSex("2");
            }
            // Fields this screen does not edit are sent as empty strings.
            updatePersonalMsgByIdRequestRequest.setSpecialurl("");
            updatePersonalMsgByIdRequestRequest.setCompany("");
            updatePersonalMsgByIdRequestRequest.setProfessionid("");
            updatePersonalMsgByIdRequestRequest.setSkilllevel("");
            updatePersonalMsgByIdRequestRequest.setSkillurl("");
            updatePersonalMsgByIdRequestRequest.setUsertype(LlptApplication.getInstance().getMyUserInfo().getUsertype());
            Utils.showProgressDialog(this);
            WebUtils.doPost(updatePersonalMsgByIdRequestRequest);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing exactly one toast; for
     * example, a filled name with an empty city shows the work-place message and returns false,
     * and true comes only after every check passes.
     */
    private boolean checkInput(){
        if(StringUtils.isEmpty(name.getText().toString())){
            Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(work_address.getText().toString())){
            Toast.makeText(this,"工作地不能为空",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(year.getText().toString())){
            Toast.makeText(this,"工作年限不能为空",Toast.LENGTH_SHORT).show();
        }else if(!StringUtils.isEmpty(year.getText().toString()) && !Utils.isYearInRange(year.getText().toString())){
            Toast.makeText(this,"年限请输出0-99之间的数",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(identity_card_number.getText().toString())){
            Toast.makeText(this,"身份证号不能为空",Toast.LENGTH_SHORT).show();
        }else{
            // A ParseException from the validator is printed and the number is rejected like a
            // failed check.
            try {
                // The ID number is known to be non-empty here, so the validator only judges its
                // format.
                if(!Utils.IDCardValidate(identity_card_number.getText().toString())){
                    Toast.makeText(this,"请输入正确的身份证号",Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this,"请输入正确的身份证号",Toast.LENGTH_SHORT).show();
                return false;
            }
            // The photo check follows ID validation, so a valid number without a picked or stored
            // photo gets the upload prompt rather than an ID error.
            if (!cardflag){
                Toast.makeText(this,"请点击+上传身份证照片",Toast.LENGTH_SHORT).show();
            }else if(!StringUtils.isEmpty(year.getText().toString()) && (Integer.parseInt(year.getText().toString())<0 || Integer.parseInt(year.getText().toString())>99)){
                Toast.makeText(this,"年限请输出0-99之间的数",Toast.LENGTH_SHORT).show();
            }else {
                return true;
            }
        }
        // Every failing branch above falls through to here after showing its toast.
        return false;
    }

}
