/*
 * Collects the password for the second registration step and checks that it is non-empty and 6 to
 * 22 characters long. If it passes, the password is sent on to AgainPasswordActivity together with
 * the phone number and flag this screen received. onCreate must run first, because it copies those
 * two extras into fields that doRegister later puts into the outgoing bundle.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 注册页面(密码)
 * <p/>
 * 类名称：RegisterNextActivity
 * 类描述：
 */
@ContentView(R.layout.activity_register_next)
public class RegisterNextActivity extends BaseActivity {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.phone)
    private EditText password;

    @ViewInject(R.id.button_blue)
    private Button button;
    public static final String tag = "RegisterNextActivity";
    /**
     * Both values come from the launching intent in onCreate and are passed on unchanged, so this
     * screen never inspects or alters them.
     */
    private String phone_str;
    private String flag;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注入view和事件
        ViewUtils.inject(this);
        titleBar.setListener(this);
        titleBar.addLeftComponent(R.drawable.common_left_back, "");
        button.setText(getString(R.string.register_button_next_text));
        Intent intent = getIntent();
        Bundle bundle= intent.getExtras();
        // The extras bundle is used directly, so this activity expects to be started with extras
        // holding "phone" and "flag".
        phone_str =bundle.getString("phone");
        flag=bundle.getString("flag");
    }

    /**
     * 注册按钮点击事件
     *
     * @param view
     */
    @OnClick(R.id.button_blue)
    public void doRegister(View view) {
        Log.d(tag, "你单击了注册按钮");
        
        // Navigation happens only when checkInput returns true; otherwise checkInput has already
        // shown its toast and the tap does nothing more.
        if (checkInput()) {
            
            
            Intent intent = new Intent();
            intent = intent.setClass(
					RegisterNextActivity.this,
					AgainPasswordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone_str);
			// The text is read again at click time, so the value forwarded is the same one
			// checkInput just validated.
			bundle.putString("password", password.getText().toString());
			bundle.putString("flag", flag);
			intent.putExtras(bundle);
			startActivity(intent);
			
        }
    }

    /**
     * 注册前检验输入合法性
     *
     * @return
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(password.getText().toString())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.getText().toString().length() < 6 || password.getText().toString().length()>22) {
            Toast.makeText(this, "密码长度为6-22", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

}
