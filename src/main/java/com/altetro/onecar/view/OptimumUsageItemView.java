/*
 * Renders one optimisation tip card. setData stores the host activity and the tip's behaviour
 * type, fills the title and body, and adds any named mipmap images to a flow layout. For every
 * behaviour type except task locking, the body ends in a tappable "点击设置" link. That link's span
 * reads behaviourType when tapped and opens the matching system screen (battery-optimisation
 * exemption, power usage, background or auto-start settings), choosing by the phone brand checks
 * in WhiteList. setData must run before a tap, because the type decides both whether the link
 * exists and where it leads.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nex3z.flowlayout.FlowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.bean.OptimumInfoBean;
import com.altetro.onecar.utils.PictureUtil;
import com.altetro.onecar.utils.optimum.AutoStartUtil;
import com.altetro.onecar.utils.optimum.PowerIgnoreSettingsUtils;
import com.altetro.onecar.utils.optimum.WhiteList;

import java.util.List;

public class OptimumUsageItemView extends LinearLayout {


    TextView tvTitle;

    TextView tvInfo;

    FlowLayout flImgContent;

    OnBatteryClickListener listener;

    private Activity mActivity;

    /**
     * Set by setData and read both when the body text is built and later inside
     * TextSettingClick.onClick, so the link acts on the type of the most recent data.
     */
    private int behaviourType;

    /**
     * Behaviour type codes compared with getBehaviourType(). TASK_LOCKING gets no link and has no
     * branch in the click handler.
     */
    private final int IGNORE_BATTERY = 1;
    private final int CLOSE_POWER = 2;
    private final int BACKGROUND = 3;
    private final int TASK_LOCKING = 4;
    private final int SELF_TURN_ON = 5;

    /**
     * The context the view was constructed with. It is used for resources, toasts and starting
     * activities, and it is cast to Activity in doIgnoringBattery.
     */
    private Context mContext;

    public OptimumUsageItemView(Context context) {
        this(context, null);
    }

    public OptimumUsageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptimumUsageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the item layout with this view as parent and attaches it, so the findViewById
        // calls in initView can reach the children.
        LayoutInflater.from(context).inflate(R.layout.view_optimum_item, this, true);
        mContext = context;

        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvInfo = findViewById(R.id.tv_info);
        flImgContent = findViewById(R.id.fl_img_content);
    }

    /**
     * 设置控件数据
     */
    public void setData(OptimumInfoBean.OptimumInfoDTO data, Activity activity) {
        mActivity = activity;

        behaviourType = data.getBehaviourType();

        //设置标题
        setTextTitle(data.getTitle());
        //设置内容
        setTextInfo(data.getInfo());

        // Images are optional; a null list leaves the flow layout untouched.
        if (data.getImgList() != null) {
            setImageInfo(data.getImgList());
        }
    }

    /**
     * 设置控件文本--标题
     */
    private void setTextTitle(String text) {
        tvTitle.setText(text);
    }

    /**
     * 设置控件文本--内容，非任务锁定类型末尾追加可点击的“点击设置”
     */
    private void setTextInfo(String text) {

        // Example: text "abc" becomes "abc点击设置" (length 7), and the span covers indexes 3 to 7,
        // which are exactly the four appended characters.
        if (behaviourType != TASK_LOCKING) {
            String info = text + "点击设置";
            SpannableStringBuilder textTargetsPlay = new SpannableStringBuilder(info);
            textTargetsPlay.setSpan(new TextSettingClick(), info.length() - 4, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
            tvInfo.setText(textTargetsPlay);
        } else {
            tvInfo.setText(text);
        }
    }

    /**
     * 设置图片集合
     */
    private void setImageInfo(List<String> data) {
        //图片宽度
        int widthPx = PictureUtil.dp2px(mContext, 150.0F);
        //图片高度
        int heightPx = PictureUtil.dp2px(mContext, 180.0F);
        //上方的间隔
        int dp15 = PictureUtil.dp2px(mContext, 15.0F);
        //左侧的间隔
        int dp20 = PictureUtil.dp2px(mContext, 20.0F);

        // Each name is looked up as a mipmap resource of this package, and getIdentifier returns 0
        // when no resource has that name. Views are appended to flImgContent without removing
        // earlier ones, so each call adds to any images already shown.
        for (int j = 0; j < data.size(); j++) {
            ImageView image = new ImageView(mContext);
            String pic = data.get(j);
            image.setImageResource(mContext.getResources().getIdentifier(pic,
                    "mipmap", mContext.getPackageName()));
            image.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPx, heightPx);
            params.setMargins(0, dp15, 0, 0);
            // Odd positions (1, 3, ...) get an extra left margin on top of the shared top margin;
            // for example, j = 1 uses margins (dp20, dp15, 0, 0).
            if (j % 2 == 1) {
                params.setMargins(dp20, dp15, 0, 0);
            }
            // The 2 px padding over a black background leaves a thin black frame around each
            // picture.
            image.setPadding(2, 2, 2, 2);

            image.setLayoutParams(params);
            flImgContent.addView(image);
        }
    }


    public void setOnBtnClickListener(OnBatteryClickListener listener) {
        this.listener = listener;
    }

    public interface OnBatteryClickListener {
        void onClick();
    }

    /**
     * Styles the link as blue bold text without underline and dispatches the tap on behaviourType.
     * A type that matches no case does nothing when tapped.
     */
    private class TextSettingClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#3574fa"));
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            switch (behaviourType) {
                case IGNORE_BATTERY:
                    //忽略电池优化
                    doIgnoringBattery();
                    break;
                case CLOSE_POWER:
                    //关闭电池控制
                    if (WhiteList.isSamsung()) {
                        //三星手机打开系统设置
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        // NEW_TASK allows the start from a non-Activity context. On Samsung, the
                        // generic Settings launcher activity is opened by its component name.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.Settings"));
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                        // Starts only when some activity resolves the intent, so on a device
                        // without a power usage screen the tap is ignored.
                        if (mContext.getPackageManager().resolveActivity(intent, 0) != null) {
                            mContext.startActivity(intent);
                        }
                    }


                    break;
                case BACKGROUND:
                    //后台
                    if (WhiteList.isVIVO()) {
                        //vivo手机后台管理
                        AutoStartUtil.startToHousekeeper(mContext);
                    } else if (WhiteList.isXiaomi()) {
                        //小米手机打开电池用量设置
                        Intent i = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                        // Uses the same resolve check as the power-control branch before starting
                        // the intent.
                        if (mContext.getPackageManager().resolveActivity(i, 0) != null) {
                            mContext.startActivity(i);
                        }
                    } else {
                        //其他类型手机，打开自启动设置
                        AutoStartUtil.startToAutoStartSetting(mContext);
                    }
                    break;
                case SELF_TURN_ON:
                    // Meizu and Samsung get a toast instead and return before the auto-start call.
                    if (WhiteList.isMeizu() || WhiteList.isSamsung()) {
                        Toast.makeText(mContext, "魅族、三星没有自启动管理", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //自启动
                    AutoStartUtil.startToAutoStartSetting(mContext);
                    break;
            }
        }
    }

    /**
     * Does nothing below API 23 (M). Otherwise it shows a toast if the app is already exempt from
     * battery optimisation, or asks PowerIgnoreSettingsUtils to request the exemption with request
     * code 100. The cast requires the view's context to be an Activity.
     */
    private void doIgnoringBattery() {
        //6.0以上忽略电池优化
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (PowerIgnoreSettingsUtils.isIgnoringBatteryOptimizations(mContext)) {
                //已经在白名单中了
                Toast.makeText(mContext, "已优化", Toast.LENGTH_SHORT).show();
            } else { //没有在白名单中
                PowerIgnoreSettingsUtils.requestIgnoreBatteryOptimizations((Activity) mContext, 100);
            }
        }
    }
}
