/*
 * Base Volley callback for string requests that shows a loading dialog while a request runs and
 * hides it when a response or error arrives. The caller must call onStart to show the dialog,
 * which only happens when a Context was given and the dialog is not already marked as loading.
 * Subclasses supply success, and on errors a toast chosen from the error text is shown before
 * failure, which subclasses may override.
 */
package com.altetro.onecar.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.altetro.onecar.R;

import org.json.JSONException;

public abstract class ResponseUtils implements Response.Listener<String>,Response.ErrorListener {
    private Dialog mProgressDialog;
    /**
     * Set when the dialog is shown and cleared only when a dialog that is showing gets dismissed.
     */
    private boolean isLoading = false;
    private Context mContext;

    public ResponseUtils(){

    }

    public ResponseUtils(Context aContext){
          mContext = aContext;
    }

    public void onStart(){
        if(mContext!=null && !isLoading){
            showProgressDialog();
        }
    }

    @Override
    public void onResponse(String response) {
        try {
			success(response);
			dismissProgressDialog();
		} catch (Exception e) {
            dismissProgressDialog();
			e.printStackTrace();
		}
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed before failure runs, so an override of failure does not need to
        // call super.
        dismissProgressDialog();
        volleyError(error);
        failure(error);
    }

    public void failure(VolleyError error){
        dismissProgressDialog();
    }

    /**
     * The dialog is built once and reused on later calls; if showing it throws, it is dismissed
     * again.
     */
    public synchronized void showProgressDialog() {
        isLoading = true;
        try{
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(mContext, R.style.DialogStyle);
            Window dialogLoading = mProgressDialog.getWindow();
            if (dialogLoading != null) {
                dialogLoading.setContentView(R.layout.layout_pb);
            }
        }
        mProgressDialog.show();
        }catch(Exception e){
               e.printStackTrace();
            dismissProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    isLoading = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the message by matching the error class name inside toString. ServerError shows no
     * toast, while NoConnectionError, TimeoutError and any other error each show their own
     * message.
     */
    private static void volleyError(VolleyError error) {
        String errorMsg = error.toString();
        if (errorMsg.contains("NoConnectionError")) {
            ToastUtils.showToasts("好像断网了!");
        } else if (errorMsg.contains("ServerError")) {
            // 服务器错误不提示
        } else if (errorMsg.contains("TimeoutError")) {
            ToastUtils.showToasts("网络连接超时");
		} else {
            ToastUtils.showToasts("访问失败，稍后再试!");
        }
    }

    public abstract void success(String response) throws JSONException;
}
