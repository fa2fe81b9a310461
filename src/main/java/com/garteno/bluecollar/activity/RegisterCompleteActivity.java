/*
 * Collects ID-card details for the final registration step, or edits existing real-name data when
 * launched with IsRegist "1". onCreate reads the launching intent, prefills and locks fields in
 * edit mode, loads loginname and loginpasswd from shared preferences, pulls team and profession
 * data through receiveData, and sizes the card image area on first draw. The complete button runs
 * checkInput and requires an image in mUploadIDcard. It then calls request() when IsRegist is "0"
 * and upDate() otherwise. Both send the image as Base64 text taken from the view's drawing cache,
 * and a successful registration goes on to doLogin with the stored credentials, which opens
 * MainActivity.
 */
package com.garteno.bluecollar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.LoginRequest;
import com.garteno.bluecollar.network.request.RegisterRequest;
import com.garteno.bluecollar.network.request.UpdateUserInfoRequest;
import com.garteno.bluecollar.network.response.LoginResponse;
import com.garteno.bluecollar.network.response.RegisterResponse;
import com.garteno.bluecollar.network.response.UpdateUserInfoResponse;
import com.garteno.bluecollar.util.Base64;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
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

/**
 *注册第二步(身份证信息填写)
 *
 */
@SuppressLint("ResourceAsColor")
@ContentView(R.layout.activity_register_end_step)
public class RegisterCompleteActivity extends BaseActivity {
	public static final String tag = "RegisterCompleteActivity";
	@ViewInject(R.id.construction_team_person_message_modification_phone)
	private EditText mPhone;
	@ViewInject(R.id.id_card_image)
	private ImageView mUploadIDcard;
	@ViewInject(R.id.titlebar)
	private TitleBarView barView;
	@ViewInject(R.id.construction_team_person_message_modification_identity_account)
	private EditText mIDEdittext;
	@ViewInject(R.id.phone_layout)
	LinearLayout mPhoneLayout;
	@ViewInject(R.id.upload_linear_idcard)
	LinearLayout mUpLoadLinear;
	@ViewInject(R.id.button_blue)
	private Button mComplete;
	@ViewInject(R.id.idcard_layout)
	private View idcardLayout;
	@ViewInject(R.id.restart_upload_idcard)
	TextView mRestartUpload;
	@ViewInject(R.id.text1)
	TextView textView1;
	@ViewInject(R.id.text2)
	TextView textView2;
	@ViewInject(R.id.top_text)
	LinearLayout top_text;

	private LlptApplication mApp;
	private String loginname, loginpasswd;
	private String type, name, place, number, professionList, professionid;
	private String bitmap;
	private Boolean cardflag = false;
	private String teamType;

	/**
	 * Read from the intent in edit mode with a default of 1, so a missing extra is treated as
	 * already verified and locks the ID field.
	 */
	int isRealName;
    /**
     * Guards the pre-draw resize so the height is set only once.
     */
    boolean idcardLayoutHasMeasured;

    /**
     * Assigned the launching intent in receiveData. The response callbacks later reuse it with
     * setClass, so the next screen receives the same extras this one got.
     */
    Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		barView.setListener(this);
		mRestartUpload.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		mRestartUpload.getPaint().setAntiAlias(true);//抗锯齿

		// This local variable hides the intent field; the field is only assigned later, in
		// receiveData.
		Intent intent = this.getIntent();
		// type has to be read before receiveData runs, because receiveData parses it with
		// Integer.parseInt to choose which extras to load.
		type = intent.getStringExtra("type");
		IsRegist = intent.getStringExtra("IsRegist");
		// In edit mode the ID field and image are prefilled from cardnum and cardurl, and the
		// upload prompt and the referrer phone row are hidden.
		if("1".equals(IsRegist)){   //修改实名信息
			barView.setTitle("修改实名信息", false);
			cardnum = intent.getStringExtra("cardnum");
			cardurl = intent.getStringExtra("cardurl");
			isRealName = intent.getIntExtra("isRealName",1);

			mIDEdittext.setText(cardnum);
			showImageUsingImageLoader(cardurl, mUploadIDcard);
			mUpLoadLinear.setVisibility(View.GONE);
			mPhoneLayout.setVisibility(View.GONE);
			top_text.setVisibility(View.VISIBLE);

			if(isRealName ==1){   //已实名
				mRestartUpload.setVisibility(View.GONE);
				mIDEdittext.setEnabled(false);   //已实名，身份证信息不能修改
				mIDEdittext.setTextColor(getResources().getColor(R.color.GRAY_line));
				textView1.setText("实名认证成功！");
				textView2.setText("身份证信息不能修改！");
			}
		}
		mApp = (LlptApplication) getApplication();
		mComplete.setText(getString(R.string.register_button_complete_text));
		// Credentials come from shared preferences, not from the intent; request() and doLogin
		// send them unchanged.
		loginname = SharedPreferencesUtil.getType(getApplicationContext(), "loginname");
		loginpasswd = SharedPreferencesUtil.getType(getApplicationContext(), "loginpasswd");
		receiveData();
		initIdcardLayout();
	}
	
	private void initIdcardLayout() {
        ViewTreeObserver vto2 = idcardLayout.getViewTreeObserver();
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Setting new layout params triggers another layout and pre-draw pass, so the flag
                // stops the height being recomputed each time, and returning true lets every draw
                // go ahead. The height is the measured width times the factor, truncated: a width
                // of 500 gives 315.42, so 315 pixels.
                if (!idcardLayoutHasMeasured) {
                    ViewGroup.LayoutParams params = idcardLayout.getLayoutParams();
                    //按身份证高宽比设置高度
                    params.height = (int) (idcardLayout.getMeasuredWidth() * 0.6308411214953271);
                    idcardLayout.setLayoutParams(params);
                    idcardLayoutHasMeasured = true;
                }
                return true;
            }
        });
    }

	/**
	 * 读取启动该Activity的intent中的数据
	 */
	public void receiveData(){
		intent = getIntent();
		if(intent!=null){
			// Each case loads name, place, teamType and number. Case 1 also re-reads type, and
			// cases 1 and 3 clear professionid. Case 5 loads a diploma string from a file and
			// copies the professionList extra into both professionid and professionList. Any other
			// type leaves these fields null.
			switch (Integer.parseInt(type)) {
			case 1:
				type = intent.getStringExtra("type");
				name = intent.getStringExtra("name");
				place = intent.getStringExtra("place");
				teamType = intent.getStringExtra("teamType");
				number = intent.getStringExtra("number");
				professionList = intent.getStringExtra("professionList");
				professionid = "";
				break;
			case 3:
				name = intent.getStringExtra("name");
				place = intent.getStringExtra("place");
				teamType = intent.getStringExtra("teamType");
				number = intent.getStringExtra("number");
				professionList = intent.getStringExtra("professionList");
				professionid = "";
				break;
			case 5:
				name = intent.getStringExtra("name");
				place = intent.getStringExtra("place");
				teamType = intent.getStringExtra("teamType");
				bitmap = SharedPreferencesUtil.getFromFile(getApplicationContext(), "diploma");
				number = intent.getStringExtra("number");
				professionid = intent.getStringExtra("professionList");
				professionList = intent.getStringExtra("professionList");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 上传身份证图片
	 *
	 * @param view
	 */
   @OnClick(R.id.restart_upload_idcard)
   public void doUploadPictures_1(View view) {
      // The underlined link and the image both open the same picker, and its listener
      // itemsOnClick_1 reaches the popup through the shared pw field.
      pw = new SelectPicPopupWindow(this, itemsOnClick_1);  //显示选择图片弹出工具
      pw.showAtLocation((View) this.findViewById(R.id.main),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
   }
   @OnClick(R.id.id_card_image)
   public void doUploadPictures(View view) {
      pw = new SelectPicPopupWindow(this, itemsOnClick_1);  //显示选择图片弹出工具
      pw.showAtLocation((View) this.findViewById(R.id.main),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
   }

   public SelectPicPopupWindow pw;
   private View.OnClickListener itemsOnClick_1 = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
         // The popup is dismissed before either action starts. Both actions pass request code 3,
         // the image view and the upload prompt to the inherited takePhoto or selectPic.
         pw.dismiss();
         switch (v.getId()) {
            case R.id.btn_take_photo:  //拍照上传
               takePhoto(3, mUploadIDcard, mUpLoadLinear);
               break;
            case R.id.btn_pick_photo:  //相册上传
               selectPic(3, mUploadIDcard, mUpLoadLinear);
               break;
            default:
               break;
         }
      }
   };
   public String APIPATH_REGIST = "/loginInfo/register2";
   public String APIPATH_UPDATE = "/personalCenter/updateregister";
   String cardnum;
   String cardurl;

   /**
    * 完善信息（注册）
    */
   @OnClick(R.id.button_blue)
   public void completeRegist(View v){
      if(checkInput()){
         // checkInput must pass first, and an image view without a drawable still blocks
         // submission even when the ID number is valid.
         if(mUploadIDcard.getDrawable()==null){
            Toast.makeText(getApplicationContext(), "请上传您的身份证照片", Toast.LENGTH_SHORT).show();
         }else {
            // Only the exact string "0" registers; "1", null or any other value goes to upDate.
            if("0".equals(IsRegist)){
               request();
            }else{
               upDate();
            }
         }
      }
   }
	/**
	 * 更新实名信息
	 * city 所在城市 place
	 * cardnum 身份证号码 mIDEdittext
	 * cardurl 身份证照片 mUploadIDcard 经过base64编码
	 * peoplenum 团队规模(选填) number
	 */
	private void upDate(){
		// The view's drawing cache captures the image as it is currently displayed. It is then
		// converted to bytes and Base64 encoded for the cardurl field.
		mUploadIDcard.buildDrawingCache();
		Bitmap image = mUploadIDcard.getDrawingCache();
		String imageString = Base64.encodeBytes(Utils.Bitmap2Bytes(image)); //二进制的字节数组编码成字符串

		UpdateUserInfoRequest infoRequest = new UpdateUserInfoRequest(new Response.Listener<UpdateUserInfoResponse>() {
			@Override
			public void onResponse(UpdateUserInfoResponse response) {
				Utils.closeDialog();
				// Status 0 closes all activities through finishAll and then opens
				// MyMessageActivity using the launching intent.
				if(response!=null&&response.getStatus()==0){
					Toast.makeText(RegisterCompleteActivity.this.getApplicationContext(), "更新成功", Toast.LENGTH_SHORT).show();
					finishAll();
					intent.setClass(RegisterCompleteActivity.this, MyMessageActivity.class);
					startActivity(intent);
				}else {
					Toast.makeText(RegisterCompleteActivity.this.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
					Utils.closeDialog();
				}
			}
		},RegisterCompleteActivity.this);

		infoRequest.setNickname(name);
		infoRequest.setCity(place); //所在城市
		infoRequest.setCardnum(mIDEdittext.getText().toString());   //身份证号
		infoRequest.setCardurl(imageString);   //经过base64编码
		infoRequest.setPeoplenum(number);   //（选填）团队规模
		// Specialurl is sent as an empty string when no diploma was loaded, which happens for
		// every type except 5.
		if(bitmap!=null){
			infoRequest.setSpecialurl(bitmap);  //（选填）专业证书
		}else{
			infoRequest.setSpecialurl("");
		}
		infoRequest.setProfessionidlist(professionList);
		// The user id comes from the application's current user info, so update mode relies on a
		// logged-in user.
		infoRequest.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		infoRequest.setHandleCustomErr(false);
		Utils.showProgressDialog(this);
		WebUtils.doPost(infoRequest);
	}

    String IsRegist;

    public void request(){
        RegisterRequest register = new RegisterRequest(new Response.Listener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                Utils.closeDialog();
                if(response!=null&&response.getStatus()==0){
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                    doLogin(loginname, loginpasswd);
                }else {
                    Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    Utils.closeDialog();
                }
            }

        }, RegisterCompleteActivity.this);
        register.setHandleCustomErr(false);
        register.setLoginname(loginname); //手机号
        register.setLoginpasswd(loginpasswd);
        register.setNickname(name);  //昵称
        register.setUsertype(SharedPreferencesUtil.getType(getApplicationContext(), "type"));//账户类型
        register.setCity(place);  //所在城市
        register.setCompany("1");  //类型
        //身份证号
        register.setCardnum(mIDEdittext.getText().toString());
        mUploadIDcard.buildDrawingCache();
		Bitmap image = mUploadIDcard.getDrawingCache();
		String imageString = Base64.encodeBytes(Utils.Bitmap2Bytes(image)); //二进制的字节数组编码成字符串
        register.setCardurl(imageString);
        // The referrer may be empty, because checkInput accepts an empty phone field.
        register.setReferrer(mPhone.getText().toString());
        //团队规模
        if(number!=null){
            register.setPeoplenum(number);
        }else{
            register.setPeoplenum("1");
        }
        //专业证书
        if(bitmap!=null){
            register.setFtRealSpecialurl(bitmap);
        }else{
            register.setFtRealSpecialurl("");
        }

        //按账户类型设置专业类别
        if("5".equals(SharedPreferencesUtil.getType(getApplicationContext(), "type"))){
            register.setProfessionid("");
            register.setProfessionList(professionid);
        }else{
            register.setProfessionid("");
            register.setProfessionList(professionList);
        }
        Utils.showProgressDialog(this);
        WebUtils.doPost(register);
    }

	/**
	 * 校验输入信息
	 * @return
	 */
	private boolean checkInput(){
		// Checks run in order: empty ID, then Utils.IDCardValidate, then the optional referrer
		// phone. An empty phone is accepted and cleared to "", while a non-empty one must pass
		// checkPhoneNum. A ParseException from the ID check shows the same invalid-ID toast and
		// returns false.
		boolean result = false;
		if (StringUtils.isEmpty(mIDEdittext.getText().toString())) {
			Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
		}else {
			try {
				if(!Utils.IDCardValidate(mIDEdittext.getText().toString())){  //身份证校验
					Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
				}else if (StringUtils.isEmpty(mPhone.getText().toString())) {
					mPhone.setText("");
					result = true;
				}else if(!Utils.checkPhoneNum(mPhone.getText().toString())){
					Toast.makeText(getApplicationContext(), "手机号不合法", Toast.LENGTH_SHORT).show();
				}else{
					result = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
			}
		}
		return result;
	}

	public boolean personIdValidation(String text) {
		// matches requires the whole string to fit one of three forms: 15 digits, 18 digits, or 17
		// digits followed by a lowercase x. For example, "12345678901234567X" fails because a
		// capital X is not accepted.
		String regx1 = "[0-9]{17}x";
		String reg1 = "[0-9]{15}";
		String regex = "[0-9]{18}";
		return text.matches(regx1) || text.matches(reg1)|| text.matches(regex);
	}
	/**
	 * 登录
	 *
	 * @param username
	 * @param password
	 */
	public void doLogin(final String username, final String password) {

		LoginRequest req = new LoginRequest(new Response.Listener<LoginResponse>() {
			@Override
			public void onResponse(LoginResponse response) {
				Utils.closeDialog();
				// On status 0 the response data becomes the app's user info, and its usertype,
				// parsed as an integer, sets the power level. The credentials are saved to file
				// before the other activities are finished.
				if (response != null&& response.getStatus() == 0) {
					LlptApplication.getInstance().setMyUserInfo(response.getData());
					LlptApplication.getInstance().getMyUserInfo().getTokenId();
					String userid = LlptApplication.getInstance().getMyUserInfo().getUserid();
					int loginstate = Integer.parseInt(LlptApplication.getInstance().getMyUserInfo().getUsertype());
					SharedPreferencesUtil.saveToFile(RegisterCompleteActivity.this, "useraccount", username);
					SharedPreferencesUtil.saveToFile(RegisterCompleteActivity.this, "userpwd", password);
					/**设置权限值*/
					LlptApplication.getInstance().setPower(loginstate);
					finishAll();
					// A message with arg1 0 goes to the application's handler before MainActivity
					// is started with the reused launching intent.
					Message msg1 = new Message();
					msg1.arg1 = 0;
					mApp.getMyHandler().sendMessage(msg1);

					intent.setClass(RegisterCompleteActivity.this, MainActivity.class);
					startActivity(intent);
					/**将环信的账号保存到本地*/
					SharedPreferencesUtil.saveToFile(RegisterCompleteActivity.this,
							"huanxinzhusera",userid+",,,"+password);
				} else if(response != null&& response.getStatus() == 1){
					Toast.makeText(RegisterCompleteActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
				}else if(response != null&& response.getStatus() == 2){
					Toast.makeText(RegisterCompleteActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, RegisterCompleteActivity.this);
		req.setLoginname(username);
		req.setPassword(password);
		// The device identifier from returnIMEI is sent as phoneid.
		req.setPhoneid(returnIMEI());
		req.setHandleCustomErr(false);
		Utils.showProgressDialog(this);
		WebUtils.doPost(req);
	}


}
