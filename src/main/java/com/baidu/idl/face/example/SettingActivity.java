/*
 * Settings screen that mirrors four boolean preferences in switches and writes each change
 * straight to shared preferences. HomeActivity reads RECORD_ENABLE and TIMEOUT_ENABLE when it
 * builds the liveness config, and its defaults (recording off, timeout prompt on) match the ones
 * here. Because this class extends BaseActivity, opening it also applies the status-bar style and
 * repeats the permission request.
 */
package com.baidu.idl.face.example;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.baidu.idl.face.example.manager.ConsoleConfigManager;
import com.baidu.idl.face.example.model.ConsoleConfig;
import com.baidu.idl.face.example.utils.SharedPreferencesUtil;

public class SettingActivity extends BaseActivity {
    public static final String RECORD_ENABLE = "record_enable";
    public static final String TIMEOUT_ENABLE = "timeout_enable";
    public static final String MAINLAND_ENABLE = "mainland_enable";
    public static final String OCR_ENABLE = "ocr_enable";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // consoleConfig must be loaded before initListener, which uses getUseOcr as the OCR switch
        // default when nothing has been saved.
        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        initListener();
    }

    public ConsoleConfig consoleConfig;

    private void initListener() {
        Switch swOcr = (Switch) findViewById(R.id.switch_ocr);
        Switch swMainland = (Switch) findViewById(R.id.switch_mainland);
        Switch swTimeout = (Switch) findViewById(R.id.switch_timeout);
        Switch swRecord = (Switch) findViewById(R.id.switch_record);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The switches are set before any listener is attached, so restoring the saved state
        // writes nothing back to preferences.
        swOcr.setChecked((Boolean) SharedPreferencesUtil.getData(this,OCR_ENABLE,consoleConfig.getUseOcr()));
        swMainland.setChecked((Boolean) SharedPreferencesUtil.getData(this,MAINLAND_ENABLE,true));
        swTimeout.setChecked((Boolean) SharedPreferencesUtil.getData(this,TIMEOUT_ENABLE,true));
        swRecord.setChecked((Boolean) SharedPreferencesUtil.getData(this,RECORD_ENABLE,false));
        // Each toggle is saved the moment it changes; there is no save button or later commit
        // step.
        swOcr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.saveData(SettingActivity.this,OCR_ENABLE,isChecked);
            }
        });
        swMainland.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.saveData(SettingActivity.this,MAINLAND_ENABLE,isChecked);
            }
        });
        swTimeout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.saveData(SettingActivity.this,TIMEOUT_ENABLE,isChecked);
            }
        });
        swRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.saveData(SettingActivity.this,RECORD_ENABLE,isChecked);
            }
        });
    }
}
