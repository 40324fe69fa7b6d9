/*
 * Hosts the identity-input step. With isMatchFace, the upload fragment is added alone. Otherwise
 * the OCR and edit fragments share fl_root, with OCR hidden so the edit form shows first, and
 * showOcrFrag and showEditFrag swap between them. The activity stays in the application's activity
 * map while it is alive.
 */
package com.baidu.idl.face.example;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.baidu.idl.face.example.fragment.InputEditFragment;
import com.baidu.idl.face.example.fragment.InputOCRFragment;
import com.baidu.idl.face.example.fragment.UploudPicFragment;
import com.baidu.idl.face.example.utils.StatusBarUtils;

public class InputActivity extends FragmentActivity {
    InputOCRFragment ocrFragment;
    InputEditFragment editFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        boolean isMatchFace = getIntent().getBooleanExtra("isMatchFace",false);
        ExampleApplication.addDestroyActivity(this, getClass().getName());
        StatusBarUtils.setWindowStatusBarColor(this, R.color.background);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        ocrFragment = new InputOCRFragment();
        editFragment = new InputEditFragment();
        uploudPicFragment = new UploudPicFragment();
        // After recreation the fragment manager has restored the fragments, so reuse them.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag(isMatchFace ? "upload" : "edit") != null) {
            if (isMatchFace) {
                uploudPicFragment = (UploudPicFragment) getSupportFragmentManager().findFragmentByTag("upload");
            } else {
                ocrFragment = (InputOCRFragment) getSupportFragmentManager().findFragmentByTag("ocr");
                editFragment = (InputEditFragment) getSupportFragmentManager().findFragmentByTag("edit");
            }
            return;
        }
        if (isMatchFace){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_root, uploudPicFragment, "upload").commit();
        }else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_root, ocrFragment, "ocr")
                    .add(R.id.fl_root, editFragment, "edit")
                    .hide(ocrFragment).commit();
        }
    }
    UploudPicFragment uploudPicFragment ;
    /**
     * showOcrFrag and showEditFrag fit only the non-match mode; in match mode, ocrFragment and
     * editFragment were never added.
     */
    public void showOcrFrag(){
        getSupportFragmentManager().beginTransaction().hide(editFragment).show(ocrFragment).commit();
    }

    public void showEditFrag(int type){
        getSupportFragmentManager().beginTransaction().hide(ocrFragment).show(editFragment).commit();
        // commit is asynchronous, so updateTile is called before the transaction has run.
        editFragment.updateTile(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removal pairs with addDestroyActivity in onCreate, so a destroyed screen does not
        // stay in the map.
        ExampleApplication.removeDestroyActivity(getClass().getName());
    }
}
