/*
 * Filter screen for a payment report, prefilled from the intent extras customerName,
 * contractNumber, server, passTimeFrom, passTimeTo and tag. The approval date range is picked in
 * two steps: the start picker's callback stores the date in begin and then builds and opens the
 * end picker, whose callback writes passTimeFrom and passTimeTo. The start, end and begin fields
 * are shared by both pickers and the refresh button. Confirming returns the edited values with
 * RESULT_OK. Backing out returns empty values only after a reset.
 */
package com.altetro.onecar.activity.financial;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.SafeTextView;

import java.util.Calendar;
import java.util.Date;

public class PaymentReportFilterActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout llServer;
    private SafeTextView tvPassInfo;
    private ImageView   ivRefresh;
    private View view1;
    private ClearEditText etInstitution;//机构名称
    private ClearEditText etContractNo;//合同编号
    private ClearEditText etServer;

    private TextView tvReset;//重置
    private TextView tvSure;//确定


    private String customerName;
    private String contractNumber;
    private String passTimeFrom;
    private String passTimeTo;
    private String server;


    /**
     * Compared against "FinancialMySubmitActivity" to hide the server row.
     */
    private String tag;

    //重置标识为
    private boolean hasReset = false;


    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;

    private TextView tvCancel;


    /**
     * start and end hold the chosen range; begin holds the start pick until the end picker copies
     * it into start.
     */
    private Date start = new Date();
    private Date end = new Date();
    private Date begin = new Date();


    @Override
    protected void setContentView() {
        setView(R.layout.activity_payment_report_filter,false);
        // Builds the start picker before init() binds the views and attaches the click that shows
        // it.
        initTimePicker();
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getStringExtra("tag");
            customerName = intent.getStringExtra("customerName");
            contractNumber = intent.getStringExtra("contractNumber");
            server = intent.getStringExtra("server");
            passTimeFrom = intent.getStringExtra("passTimeFrom");
            passTimeTo = intent.getStringExtra("passTimeTo");
        }
        tvCancel = findViewById(R.id.tv_cancel);
        etInstitution = findViewById(R.id.et_institution);

        etContractNo = findViewById(R.id.et_contract_no);

        etServer = findViewById(R.id.et_server);


        tvReset = findViewById(R.id.tv_reset);
        tvSure = findViewById(R.id.tv_sure);
        view1 = findViewById(R.id.view1);
        llServer=findViewById(R.id.ll_server);
        tvPassInfo = findViewById(R.id.tv_pass_info);
        ivRefresh = findViewById(R.id.iv_refresh);


        // Only hides the row. A server value prefilled from the intent still sits in etServer and
        // is returned on confirm.
        if(TextUtils.equals(tag,"FinancialMySubmitActivity")){
            view1.setVisibility(View.GONE);
            llServer.setVisibility(View.GONE);
        }else{
            view1.setVisibility(View.VISIBLE);
            llServer.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(customerName)) {
            etInstitution.setText(customerName);
        }

        if (!TextUtils.isEmpty(contractNumber)) {
            etContractNo.setText(contractNumber);
        }

        if (!TextUtils.isEmpty(server)) {
            etServer.setText(server);
        }

        // The range is shown and parsed only when both ends are present; a single end is ignored.
        if (!TextUtils.isEmpty(passTimeFrom) && !TextUtils.isEmpty(passTimeTo)) {
            tvPassInfo.setText(passTimeFrom + " — " + passTimeTo);
            start = DataUtils.getDate(passTimeFrom);
            end = DataUtils.getDate(passTimeTo);
        }
        //开始时间点击监听
        tvPassInfo.setOnClickListener(view -> {
            // First step of the range: picking a start opens the end picker.
            pvStartTime.show(false);
        });

        //刷新点击监听
        ivRefresh.setOnClickListener(v -> {
            // Clears the range and nulls start and end. The reset button clears the same text but
            // leaves these dates as they are.
            tvPassInfo.setText("");
            passTimeTo = "";
            passTimeFrom = "";

            start = null;
            end = null;
        });

        tvCancel.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);

    }
    private void initTimePicker() {
        // The start picker allows dates from ten years ago up to today, and opens on today.
        Calendar startCalendar = Calendar.getInstance();
        //往前推10年，为起始时间
        startCalendar.add(Calendar.YEAR,-10);
        pvStartTime = new TimePickerBuilder(this, (startDate,v) -> {
            // The pick is kept in begin; it becomes start only when showEndChoose runs.
            begin = startDate;
            showEndChoose();
        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView tvSubmit = (TextView)v.findViewById(R.id.tv_finish);
            TextView tvCancel = (TextView)v.findViewById(R.id.tv_cancel);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvSubmit.setOnClickListener(v1 -> {
                // returnData fires the select callback above, which opens the end picker, and then
                // this picker closes.
                pvStartTime.returnData();
                pvStartTime.dismiss();
            });

            tvCancel.setOnClickListener(v12 -> pvStartTime.dismiss());
            tvTitle.setText("审核通过开始时间");



        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(0xFF0000FF)
                .setContentTextSize(20).setBackgroundId(0)
                .setOutSideCancelable(false)
                .setRangDate(startCalendar,Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .build();
    }

    private void showEndChoose() {

        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        //往后推一个月，为结束时间
        endCalendar.add(Calendar.MONTH,1);
        // Copies begin into start and also uses it as the lower bound of the end picker.
        startCalendar.setTime(start = begin);

        pvEndTime = new TimePickerBuilder(this,(endDate,v) -> {
            end = endDate;
            // passTimeFrom and passTimeTo are set only here. Cancelling the end picker keeps the
            // previous range text and values.
            passTimeFrom = DataUtils.getTime(start);
            passTimeTo = DataUtils.getTime(end);
            tvPassInfo.setText(DataUtils.getTime(start) + " — " + DataUtils.getTime(end));
        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView  tvFinish = (TextView)v.findViewById(R.id.tv_finish);
            TextView tv_cancel = (TextView)v.findViewById(R.id.tv_cancel);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvFinish.setOnClickListener(v1 -> {
                pvEndTime.returnData();
                pvEndTime.dismiss();
            });

            tv_cancel.setOnClickListener(v12 -> pvEndTime.dismiss());
            tvTitle.setText("审核通过结束时间");

        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(0xFF0000FF)
                .setContentTextSize(20)
                .setRangDate(startCalendar,endCalendar)
                .setBackgroundId(0) //设置外部遮罩颜色
                .build();

        // A new end picker is built each time a start date is picked, so it always uses the latest
        // lower bound.
        pvEndTime.show(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Goes through onBackPressed, so cancelling after a reset still returns the cleared
            // filters.
            onBackPressed();
        }else if (id == R.id.tv_reset) {
            // Makes a later back or cancel return empty filters; without a reset, backing out
            // returns no result.
            hasReset = true;
            customerName = "";
            contractNumber = "";
            passTimeFrom = "";
            passTimeTo = "";

            server = "";

            etInstitution.setText("");
            etContractNo.setText("");
            etServer.setText("");
            tvPassInfo.setText("");

        } else if (id == R.id.tv_sure) {
            Intent intent = new Intent();
            intent.putExtra("customerName", etInstitution.getText().toString().trim());
            intent.putExtra("contractNumber", etContractNo.getText().toString().trim());
            // Read even when the server row is hidden.
            intent.putExtra("server", etServer.getText().toString().trim());
            intent.putExtra("passTimeFrom", passTimeFrom);
            intent.putExtra("passTimeTo", passTimeTo);

            // The trimmed field texts are returned, not the fields filled from the intent, so any
            // edits the user made win.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Without a reset no result is set, so the caller gets RESULT_CANCELED and keeps its
        // current filters.
        if (hasReset) {
            Intent intent = new Intent();
            intent.putExtra("customerName","");
            intent.putExtra("contractNumber","");
            intent.putExtra("passTimeFrom","");
            intent.putExtra("passTimeTo","");
            intent.putExtra("server","");
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
