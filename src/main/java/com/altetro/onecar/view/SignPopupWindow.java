/*
 * Runs the sign-in bottom sheet. setData sets up the address-type and sign-type buttons, the
 * service address and a new image list from a SignResponseBean, and setAddressInfo stores the
 * current location. On commit, onClick requests a location refresh and validates the screen. It
 * then sends a type-2 request to checkArriveSignInfo when rbDaoda is checked, or passes the
 * adapter's images to uploadImageToService when rbYiChang is checked. The rbYiChang path finishes
 * only when the caller later passes the uploaded resources to setUploadToServiceData, which builds
 * the request for doCommit.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.SignPictureAdapter;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.SignResponseBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.interfaces.SignListener;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SignImageUploadUtils;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Describe : 签到
 */
public class SignPopupWindow extends BasePopupWindow {
    /**
     * tryCanCommit compares both address labels with this text, and a label that shows it counts
     * as having no address.
     */
    public static final String NO_ADDRESS = "定位失败，点击重试";
    /**
     * Added to the grid position passed to doUploadImage, so position 2 becomes 1002.
     */
    private static final int OTHER = 1000;

    @BindView(R.id.rg_sign_type)
    RadioGroup rgSignType;
    @BindView(R.id.rb_daoda)
    RadioButton rbDaoda;
    @BindView(R.id.rb_yichang)
    RadioButton rbYiChang;

    @BindView(R.id.tv_sign_address)
    TextView tvSignAddress;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.btn_sign_refresh)
    ImageView btnSignRefresh;

    @BindView(R.id.rb_city)
    RadioButton rbCity;
    @BindView(R.id.rb_nongcun)
    RadioButton rbNongCun;
    @BindView(R.id.rb_work)
    RadioButton rbWork;

    @BindView(R.id.tv_sign_max_hint)
    TextView tvSignMaxHint;
    @BindView(R.id.rv_upload_file)
    RecyclerView rvUploadFile;
    @BindView(R.id.rl_upload_file)
    RelativeLayout rlUploadFile;

    private int typeParamsAddress;
    private String serviceAddress;

    private SignPictureAdapter mPictureAdapt;
    private List<UploadImageBeanRtn.DataBean> uploadImageList;

    private int type;
    private String locatLat;
    private String locatLng;

    private String bdAddress;
    private String CityType;
    private String ServiceType;
    private boolean isArrive;
    private String areaCode;
    private String positionName;

    /**
     * Limit on the image list. It is used in the slot count in uploadImageClick, the blank-entry
     * rule in deleteImage and the trim in setImageData.
     */
    int MAX_COUNT = 5;
    Context mContext;
    SignListener mListener;
    AnimationUtil animationUtil;

    /**
     * Binds views only. mContext, mListener, animationUtil, the picture adapter and the sign-type
     * listener are set up only by the two-argument constructor.
     */
    public SignPopupWindow(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    public SignPopupWindow(Context context, SignListener listener) {
        super(context);
        this.mContext = context;
        // Binding has to come before the two init calls, which use rvUploadFile and rgSignType.
        // mContext is assigned first because the adapter and the grid manager are built with it.
        ButterKnife.bind(this, getContentView());
        this.mListener = listener;

        // 初始化动画
        animationUtil =
            AnimationUtil.builder().setContext(context).setAnimationTime(1000).build();

        // 图片信息
        initImageRecycleView();

        // 选择签到方式
        initSignTypeChangeListener();
    }

    private void initSignTypeChangeListener() {
        rgSignType.setOnCheckedChangeListener((group, checkedId) -> {
            // rb_daoda hides tvSignMaxHint and rlUploadFile, rb_yichang shows them, and any other
            // id changes nothing.
            if (checkedId == R.id.rb_daoda) {
                tvSignMaxHint.setVisibility(View.GONE);
                rlUploadFile.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_yichang) {
                tvSignMaxHint.setVisibility(View.VISIBLE);
                rlUploadFile.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_commit, R.id.btn_sign_refresh})
    public void onClick(View view) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_commit:
                if (mListener != null) {
                    // The refresh is requested before validation, and tryCanCommit reads the
                    // labels as they are now.
                    animationUtil.startRotationView(btnSignRefresh, 360, 1000);
                    mListener.doRefreshAddress(1);
                }

                if (!tryCanCommit()) {
                    return;
                }
                if (mListener != null) {
                    // If neither sign-type button is checked, nothing is sent. The rbYiChang
                    // branch only uploads; the commit comes later through setUploadToServiceData.
                    if (rbDaoda.isChecked()) {
                        // 到达签到-校验是否到达
                        doDaoDaSign();
                    } else if (rbYiChang.isChecked()) {
                        // 异常签到-上传附件
                        mListener.uploadImageToService(mPictureAdapt.getData());
                    }
                }
                break;
            case R.id.btn_sign_refresh:
                if (mListener != null) {
                    animationUtil.startRotationView(btnSignRefresh, 360, 1000);
                    mListener.doRefreshAddress(1);
                }
                break;
        }
    }

    /**
     * Checks run in this order: service label, sign label, an address-type button, then for
     * rbYiChang the image count. The first failure shows its toast and returns false.
     */
    private boolean tryCanCommit() {
        if (TextUtils.isEmpty(tvServiceAddress.getText()) || TextUtils.equals(NO_ADDRESS,
            tvServiceAddress.getText())) {
            ToastUtils.showToasts("服务地址为空,请稍后再试");
            return false;
        }
        if (TextUtils.isEmpty(tvSignAddress.getText()) || TextUtils.equals(NO_ADDRESS,
            tvSignAddress.getText())) {
            ToastUtils.showToasts("签到地址为空,请刷新后重试");
            return false;
        }

        if (!rbCity.isChecked() && !rbNongCun.isChecked() && !rbWork.isChecked()) {
            ToastUtils.showToasts("请选择地址类别");
            return false;
        }

        if (rbYiChang.isChecked()) {
            // A list of zero or one entry fails, and two or more entries pass.
            if (mPictureAdapt.getData().size() <= 1) {
                ToastUtils.showToasts("请上传附件");
                return false;
            }
        }
        return true;
    }

    public void setData(SignResponseBean response) {
        if (response != null) {
            // Same visibility rule as in SignFinishPopupWindow: type 2 shows only rbWork.
            if (response.getAddressType() == 2) {
                rbCity.setVisibility(View.GONE);
                rbNongCun.setVisibility(View.GONE);
                rbWork.setVisibility(View.VISIBLE);
            } else {
                rbCity.setVisibility(View.VISIBLE);
                rbNongCun.setVisibility(View.VISIBLE);
                rbWork.setVisibility(View.GONE);
            }

            switch (response.getAddressType()) {
                case 0:
                    rbCity.setChecked(true);
                    break;
                case 1:
                    rbNongCun.setChecked(true);
                    break;
                case 2:
                    rbWork.setChecked(true);
                    break;
                default:
            }

            // A getSignTimes() of 1 keeps rbYiChang visible, and 2 or more hides it.
            if (response.getSignTimes() >= 2) {
                rbYiChang.setVisibility(View.GONE);
            } else {
                rbYiChang.setVisibility(View.VISIBLE);
            }
            // rbDaoda is checked every time data is applied, whatever was chosen before.
            rbDaoda.setChecked(true);

            // Joins getProName, getCityName, getAreaName and getAddress by string concatenation,
            // so a null part appears as the text "null".
            serviceAddress =
                response.getProName() + response.getCityName() + response.getAreaName()
                    + response.getAddress();
            tvServiceAddress.setText(serviceAddress);

            // 初始化上传图片列表数据
            uploadImageList = SignImageUploadUtils.initUploadData();
            // The new list replaces uploadImageList, so images picked before setData drop out of
            // the grid.
            mPictureAdapt.setData(uploadImageList);
        }
    }

    public void setAddressInfo(String locatLat, String locatLng, String positionName,
        String areaCode) {
        // Stored for doDaoDaSign and setUploadToServiceData. tryCanCommit validates the label
        // text.
        this.locatLat = locatLat;
        this.locatLng = locatLng;
        this.areaCode = areaCode;
        this.positionName = positionName;
        tvSignAddress.setText(positionName);
    }

    /**
     * 提交签到（附带已上传图片）
     *
     * @param imageBeanList 已上传图片
     * @param workOrderId 工单id
     */
    public void setUploadToServiceData(List<SignRequestBean.ResourcesListBean> imageBeanList,
        String workOrderId) {
        if (mListener != null) {
            SignRequestBean requestBean = new SignRequestBean();
            // The address type and sign type follow the checked buttons. If no button matches,
            // that field stays unset on the request.
            if (rbCity.isChecked()) {
                requestBean.setAddressType("0");
            } else if (rbNongCun.isChecked()) {
                requestBean.setAddressType("1");
            } else if (rbWork.isChecked()) {
                requestBean.setAddressType("2");
            }

            if (rbDaoda.isChecked()) {
                requestBean.setType(2);
            } else if (rbYiChang.isChecked()) {
                requestBean.setType(1);
            }

            requestBean.setLocatLat(locatLat);
            requestBean.setLocatLng(locatLng);
            requestBean.setPositionName(positionName);
            requestBean.setAreaCode(areaCode);

            // 设置图片信息 到 签到请求体
            for (SignRequestBean.ResourcesListBean item : imageBeanList) {
                item.setSourceType(10); // 10：异常签到
                // Each item is changed in place: resourceId copies id, resourceName copies
                // filename, and every item gets workOrderId. A null list throws
                // NullPointerException here, and an empty one gives an empty resources list.
                item.setResourceId(item.getId());
                item.setWorkOrderId(workOrderId);
                item.setResourceName(item.getFilename());
            }
            requestBean.setResourcesList(imageBeanList);

            mListener.doCommit(requestBean);
        }
    }


    /**
     * 到达签到 - 校验是否到达
     */
    private void doDaoDaSign() {
        if (mListener != null) {
            // Sets the same location fields as setUploadToServiceData but attaches no resources,
            // and sends to checkArriveSignInfo. onClick calls it only with rbDaoda checked, so
            // type is 2.
            SignRequestBean requestBean = new SignRequestBean();
            if (rbCity.isChecked()) {
                requestBean.setAddressType("0");
            } else if (rbNongCun.isChecked()) {
                requestBean.setAddressType("1");
            } else if (rbWork.isChecked()) {
                requestBean.setAddressType("2");
            }

            if (rbDaoda.isChecked()) {
                requestBean.setType(2);
            } else if (rbYiChang.isChecked()) {
                requestBean.setType(1);
            }

            requestBean.setLocatLat(locatLat);
            requestBean.setLocatLng(locatLng);
            requestBean.setPositionName(positionName);
            requestBean.setAreaCode(areaCode);
            mListener.checkArriveSignInfo(requestBean);
        }
    }

    /**
     * 初始化图片显示列表
     */
    private void initImageRecycleView() {
        // At the start the adapter and uploadImageList hold the same list, which the callbacks
        // below read and change.
        uploadImageList = SignImageUploadUtils.initUploadData();
        mPictureAdapt = new SignPictureAdapter(mContext, uploadImageList);
        // Three images per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvUploadFile.setLayoutManager(manager);
        rvUploadFile.setAdapter(mPictureAdapt);
        // adapt回调
        mPictureAdapt.setListener(new SignPictureAdapter.ClickListener() {
            @Override
            public void uploadImageClick(SignPictureAdapter.MyViewHolder holder, int pos,
                UploadImageBeanRtn.DataBean data) {
                if (mListener != null) {
                    // The slot count is MAX_COUNT - size + 1. With 3 entries that gives 5 - 3 + 1
                    // = 3.
                    mListener.doUploadImage(pos + OTHER,
                        MAX_COUNT - uploadImageList.size() + 1, uploadImageList);
                }
            }

            @Override
            public void showBigImageView(SignPictureAdapter.MyViewHolder holder, int pos,
                UploadImageBeanRtn.DataBean data) {
                showBigImage(data.getShowurl());
            }

            @Override
            public void deleteImage(SignPictureAdapter.MyViewHolder holder, int pos,
                UploadImageBeanRtn.DataBean data) {
                // When the list is full and every entry has a show URL, a blank DataBean is
                // appended before the removal. So deleting from five filled entries leaves four
                // filled entries plus the blank one at the end.
                if (uploadImageList.size() == MAX_COUNT) {
                    boolean flag = true;
                    for (UploadImageBeanRtn.DataBean bean : uploadImageList) {
                        if (TextUtils.isEmpty(bean.getShowurl())) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        uploadImageList.add(new UploadImageBeanRtn.DataBean("", ""));
                    }
                }
                // pos comes from the adapter but indexes uploadImageList, so both must keep the
                // same order.
                uploadImageList.remove(pos);
                mPictureAdapt.setData(uploadImageList);
            }
        });
    }

    /**
     * 显示已上传的图片
     *
     * @param data 图片列表
     */
    public void setImageData(List<UploadImageBeanRtn.DataBean> data) {
        // Only the last entry is dropped, so six entries become five. The given list goes to the
        // adapter, and uploadImageList is not replaced.
        if (data.size() > MAX_COUNT) {
            data.remove(data.size() - 1);
        }
        mPictureAdapt.setData(data);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sign);
    }

    // 查看大图
    private void showBigImage(String url) {
        // Opens a separate popup for the URL, which closes on a tap outside it.
        PopShowBigImage stepInfoPop = new PopShowBigImage(mContext, url);
        stepInfoPop.setOutSideDismiss(true);
        stepInfoPop.showPopupWindow();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from the bottom on show, and back down on dismiss below.
        return AnimationHelper.asAnimation()
                              .withTranslation(TranslationConfig.FROM_BOTTOM)
                              .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                              .withTranslation(TranslationConfig.TO_BOTTOM)
                              .toDismiss();
    }
}
