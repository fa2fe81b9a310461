/*
 * Drives a phone verification step. It reads phone and flag from the starting intent, shows the
 * phone in a tip, asks the SMS SDK to send a code and starts a countdown that disables the resend
 * button. SDK callbacks are copied into a Message for handler, so the UI work runs on the main
 * looper; an accepted code opens RegisterNextActivity and passes phone and flag on. Countdown
 * threads post each remaining second to myHandler. onDestroy sets destroyed, unregisters the SDK
 * handlers and clears myHandler's queue so none of them outlive the screen.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_check_code)
public class CheckCodeActivity extends BaseActivity {
    private static final String tag = "CheckCodeActivity";

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.check_code_tip)
    private TextView mTipView;
    @ViewInject(R.id.message_authentication)
    private EditText mCheckCode;
    @ViewInject(R.id.get_verification_code)
    private Button get_verification_code;
    @ViewInject(R.id.button_blue)
    private Button button_blue;

    /**
     * Starting second for each countdown. A thread counts from here down to -1, so one run sends
     * 62 messages about a second apart.
     */
    private int begin = 60;
    /**
     * volatile because onDestroy writes it on the UI thread while countdown threads read it in
     * their loop condition.
     */
    private volatile boolean destroyed;
    String phone, flag;
    Intent intent;
    MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        myHandler = new MyHandler();
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        flag = intent.getStringExtra("flag");
        initView();
        // A code is requested before the first countdown thread starts, so the resend button is
        // disabled while that code is on its way.
        initSMS();
        new MyThread().start();
    }

    /**
     * Created as a field on the UI thread, so messages relayed from the SDK callback are handled
     * on the main looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // Any result other than complete is shown as a wrong code, whatever event caused it,
            // and data is expected to be a Throwable in that case.
            if (result == SMSSDK.RESULT_COMPLETE) {
                //回调完成
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //提交验证码成功
                    Intent intent = new Intent();
                    intent.setClass(CheckCodeActivity.this, RegisterNextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("flag", flag);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //获取验证码成功
                    Toast.makeText(getApplicationContext(), "验证码已经发送了", Toast.LENGTH_SHORT).show();
                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    //返回支持发送验证码的国家列表
                    Toast.makeText(getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                ((Throwable) data).printStackTrace();
                Toast.makeText(CheckCodeActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
            }
        }

        ;
    };

    public void initSMS() {
        // Initialisation has to come before the SDK calls below and before any button handler uses
        // the SDK.
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
                "YOUR_SMSSDK_APP_SECRET");
        SMSSDK.getVerificationCode("86", phone);
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                // Only packs the callback arguments; all decisions are made in handler's
                // handleMessage.
                handler.sendMessage(msg);
            }

        };
        // 注册监听器
        SMSSDK.registerEventHandler(eh);
    }

    public void initView() {
        // The tip embeds the phone from the intent; a missing extra shows as the text null.
        String tip = "请输入手机" + phone + "收到的短信校验码";
        mTipView.setText(tip);
        titleBar.setListener(this);
        titleBar.addLeftComponent(R.drawable.common_left_back, "填写校验码");
        button_blue.setText(getString(R.string.register_button_next_text));
    }

    /**
     * 单击了获取验证码
     *
     * @param view
     */
    @OnClick(R.id.get_verification_code)
    public void doGetVerificationCode(final View view) {
        Log.d(tag, "你单击了获取验证码");
        Log.d(tag, "你的手机号是：" + phone);
        // Each tap requests a new code and starts another countdown. The countdown keeps the
        // button disabled until it reaches -1, so a new tap can come only after the previous
        // thread has sent its last message.
        SMSSDK.getVerificationCode("86", phone);
        new MyThread().start();
    }

    @OnClick(R.id.button_blue)
    public void doNext(View view) {
        // Empty input is rejected here. Otherwise the code is submitted, and the outcome comes
        // back through the SDK event as EVENT_SUBMIT_VERIFICATION_CODE.
        if (!TextUtils.isEmpty(mCheckCode.getText().toString())) {
            SMSSDK.submitVerificationCode("86", phone, mCheckCode.getText().toString());
        } else {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SDK callbacks from posting to handler once the screen is gone.
        SMSSDK.unregisterAllEventHandler();
        destroyed = true;
        // Clearing the queue drops countdown messages that were already posted, so no button
        // update runs after destruction. The threads stop at their next loop check.
        myHandler.removeCallbacksAndMessages(null);
    }

    public class MyThread extends Thread {

        @Override
        public void run() {
            // Counts down to -1 inclusive, and the -1 message re-enables the button. destroyed is
            // checked once per second, between sleeps.
            for (int i = begin; i >= -1 && !destroyed; i--) {
                Message msg = new Message();
                msg.what = i;

                myHandler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.what holds the remaining seconds. For 60 down to 0 the button is disabled and
            // shows that number before the resend suffix; -1 enables it and switches to the resend
            // label.
            if (-1 >= Integer.parseInt(msg.what + "")) {
                get_verification_code.setEnabled(true);
                get_verification_code.setText(getString(R.string.register_button_get_verification_code_resend_text));
            } else {
                get_verification_code.setEnabled(false);
                Log.d(tag, msg.what + "");
                get_verification_code.setText(msg.what + "秒后重发");
            }
            super.handleMessage(msg);
        }
    }

}
