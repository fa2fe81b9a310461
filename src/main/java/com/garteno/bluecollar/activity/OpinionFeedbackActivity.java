/*
 * Shows a text box for feedback and posts its content with the signed-in user's id. The submit
 * click runs checkInput first, so empty text never reaches the network. A status 0 reply shows the
 * server message and closes the screen. A status 1 reply shows the message but keeps the screen
 * open, so the text can be sent again. The progress dialog opened just before the post is closed
 * in the response listener.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.OpinionFeedbackRequest;
import com.garteno.bluecollar.network.response.OpinionFeedbackResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/*
 * 意见反馈
 */
@ContentView(R.layout.activity_opinion_feedback)
public class OpinionFeedbackActivity extends BaseActivity{
	@ViewInject(R.id.Content)    private EditText Content;
	@ViewInject(R.id.titlebar)   private  TitleBarView titleBar;
	@ViewInject(R.id.button_blue)   private Button button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before any annotated field is used; until then Content, titleBar and
		// button are null.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back,"设置");
		
		button.setText("提交");
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if(checkInput()){
					    OpinionFeedbackRequest opinionFeedbackRequest = new OpinionFeedbackRequest(new Response.Listener<OpinionFeedbackResponse>() {
				            @Override
				            public void onResponse(OpinionFeedbackResponse opinionFeedbackResponse) {
				                Utils.closeDialog();
				                // A null response, or any status other than 0 or 1, only closes
				                // the progress dialog and leaves the screen as it is.
				                if (opinionFeedbackResponse != null && opinionFeedbackResponse.getStatus() == 0) {
				                	Toast.makeText(mContext, opinionFeedbackResponse.getMessage(), Toast.LENGTH_SHORT).show();
				                	finish();
				                } else if (opinionFeedbackResponse != null && opinionFeedbackResponse.getStatus() == 1) {
				                	Toast.makeText(mContext, opinionFeedbackResponse.getMessage(), Toast.LENGTH_SHORT).show();
				                } 
				            }
				        },  OpinionFeedbackActivity.this);
				        opinionFeedbackRequest.setUserid(LlptApplication.getInstance().getMyUserInfo().getUserid());
				        opinionFeedbackRequest.setContent(Content.getText().toString());
						opinionFeedbackRequest.setHandleCustomErr(true);
				        // The dialog is shown right before posting and is hidden as the first step
				        // of onResponse, whatever the status turns out to be.
				        Utils.showProgressDialog(OpinionFeedbackActivity.this);
				        WebUtils.doPost(opinionFeedbackRequest);
				 }
			}
		});
	}
	
	
	  /**
	   * Returns true only when StringUtils.isEmpty rejects the text; otherwise it shows a toast
	   * and returns false, and the click handler sends nothing.
	   */
	  private boolean checkInput() {
		  boolean ok = false;
			
			if (StringUtils.isEmpty(Content.getText().toString())) {
				Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			} else {
				ok = true;
			}
			return ok;
		}
}
