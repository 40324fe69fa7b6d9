/*
 * Shows a feedback web page inside an AgentWeb that fills myLinear, then posts the stored user
 * name and display name to it as form data. The activity forwards back keys, pause, resume and
 * destroy to AgentWeb so the page follows the screen's lifecycle.
 */
package com.altetro.onecar.activity.my;

import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.SharePreferenceUtils;

public class NewAnswerActivity extends BaseActivity {

	private AgentWeb webView;
	private long exitTime;
	private LinearLayout myLinearLayout;
	@Override
	protected void setContentView() {
		setView(R.layout.activity_jr_qa, "意见反馈");
		myLinearLayout = findViewById( R.id.myLinear);
		webView = AgentWeb.with( this )
				.setAgentWebParent( myLinearLayout, new LinearLayout.LayoutParams( -1, -1 ) )
				.useDefaultIndicator()
				.setWebViewClient( new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						super.shouldOverrideUrlLoading( view, url );
						// Loading the URL here and returning true keeps every link inside this web
						// view.
						view.loadUrl( url );
						return true;
					}
				} )
				.createAgentWeb()
				.ready()
				.go( "https://support.qq.com/product/YOUR_PRODUCT_ID" );

		// Set before postUrl, so the posted page loads with JavaScript and DOM storage on.
		webView.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
		webView.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
		//传给腾讯意见反馈需要的参数,nickname  (非空)是你的昵称；avatar (非空)是你的头像；openid(可选)：你的唯一身份id
		String url="https://support.qq.com/product/YOUR_PRODUCT_ID";
		String openid = SharePreferenceUtils.getString( getActivity(), "myUsername" );
		String nickname = SharePreferenceUtils.getString( getActivity(), "displayName" );
		String avatar= "https://assets.example/app/my_header.png";
		// Example: openid u1 and nickname n1 give nickname=n1&avatar=…&openid=u1, which is sent as
		// the POST body.
		String data = "nickname="+nickname+"&avatar="+avatar+"&openid="+openid+"";
		webView.getUrlLoader().postUrl(url,data.getBytes());

		leftImag.setOnClickListener( view -> {
			finish();
		} );
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d( "BaikeFragment", "onkeydown" );
		// AgentWeb consumes the key when it can handle it, such as going back in page history.
		// Otherwise the activity's default handling runs.
		if (webView.handleKeyEvent( keyCode, event )) {
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}
	@Override
	protected void onPause() {
		webView.getWebLifeCycle().onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		webView.getWebLifeCycle().onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		webView.getWebLifeCycle().onDestroy();
		super.onDestroy();
	}

}
