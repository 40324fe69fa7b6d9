/*
 * Bottom-sliding popup for a stay sign-in that shows the current sign address and keeps two photo
 * grids, a required first grid and an optional second grid. It passes every picker, upload and
 * address action to a StaySignListener. The host supplies location through setAddressInfo and
 * picked images through setImageData, which routes them by request codes offset by STAY_SIGN_2000
 * or STAY_SIGN_3000. Commit validates the address and the first grid, then builds resource entries
 * from both grids and passes them to uploadImageToService. The host then calls
 * setUploadToServiceData, which adds the location and work order id and ends in doCommit.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.StaySignPictureAdapter;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.interfaces.StaySignListener;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SignImageUploadUtils;
import com.altetro.onecar.utils.StringUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class StaySignPopupWindow extends BasePopupWindow {
    @BindView(R.id.tv_sign_address)
     TextView tvSignAddress;
    @BindView(R.id.btn_sign_refresh)
     ImageView btnSignRefresh;
    @BindView(R.id.rv_upload_file)
     RecyclerView rvUploadFile;
    @BindView(R.id.rv_other_file)
     RecyclerView rvOtherFile;

    private StaySignPictureAdapter mPictureAdapt;
    private StaySignPictureAdapter mOtherAdapt;
    private List<UploadImageBeanRtn.DataBean> uploadImageList;
    private List<UploadImageBeanRtn.DataBean> otherImageList;
    Context mContext;
    /**
     * Upper bound on entries per grid list, counting an empty-url slot; upload requests ask for
     * MAX_COUNT minus size plus one images, and setImageData trims lists longer than this.
     */
    int MAX_COUNT = 5;
    StaySignListener mListener;
    AnimationUtil animationUtil;
    /**
     * Address text that tryCanCommit treats like an empty address, refusing a commit while it is
     * displayed.
     */
    public static final String NO_ADDRESS = "定位失败，点击重试";
    /**
     * Request-code bases: first-grid uploads use 2000 plus the tapped position and second-grid
     * uploads use 3000 plus position. setImageData routes results by these ranges, so a first-grid
     * position must stay below 1000.
     */
    public static final  int STAY_SIGN_2000 = 2000;
    public static final  int STAY_SIGN_3000 = 3000;

    /**
     * Leaves the listener, animation helper and both adapters null, so the commit path and
     * setImageData need the two-argument constructor.
     */
    public StaySignPopupWindow(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    public StaySignPopupWindow(Context context, StaySignListener listener) {
        super(context);
        mContext = context;
        // Views are bound before the grids are set up because initImageRecycleView and
        // initOtherImageRecycleView use the bound RecyclerViews.
        ButterKnife.bind(this, getContentView());
        mListener = listener;
        // Helper that spins the refresh icon a full turn over one second while an address refresh
        // is requested.
        animationUtil = AnimationUtil.builder().setContext(context).setAnimationTime(1000).build();
        initImageRecycleView();
        initOtherImageRecycleView();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_commit, R.id.btn_sign_refresh})
    public void onClick(View view) {
        // Drops a tap that follows another too quickly.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_commit:
                // Commit first requests an address refresh with the spinning icon; validation
                // below reads whatever address text is displayed at this moment.
                if (mListener != null) {
                    animationUtil.startRotationView(btnSignRefresh, 360, 1000);
                    mListener.doRefreshAddress();
                }

                if (tryCanCommit()) {
                    if (mListener != null) {
                        List<SignRequestBean.ResourcesListBean> list = new ArrayList<>();
                        // Running number appended to every filename and shared by both loops: with
                        // two photos in the first grid and one in the second, the names end in 1,
                        // 2 and 3 before the file type.
                        int count = 0;
                        for (UploadImageBeanRtn.DataBean b : mPictureAdapt.getData()) {
                            // Entries without a url are skipped, so an empty add slot never
                            // becomes a resource.
                            if (!TextUtils.isEmpty(b.getShowurl())) {
                                SignRequestBean.ResourcesListBean bean = new SignRequestBean.ResourcesListBean();
                                count++;
                                if (!TextUtils.isEmpty(b.getShowurl())) {
                                    // Name is prefix, millisecond timestamp, count and the type
                                    // taken from the url, so entries built in the same millisecond
                                    // still differ by count.
                                    bean.setFilename("人与酒店合影" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + count + StringUtil.getFileType(b.getShowurl()));
                                }
                                bean.setUrl(b.getShowurl());
                                bean.setFileType(b.getFileType());
                                bean.setFileLength(b.getFileLength());
                                list.add(bean);
                            }
                        }
                        for (UploadImageBeanRtn.DataBean b : mOtherAdapt.getData()) {
                            if (!TextUtils.isEmpty(b.getShowurl())) {
                                SignRequestBean.ResourcesListBean bean2 = new SignRequestBean.ResourcesListBean();
                                count++;
                                if (!TextUtils.isEmpty(b.getShowurl())) {
                                    bean2.setFilename("其他照片" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + count + StringUtil.getFileType(b.getShowurl()));
                                }
                                bean2.setUrl(b.getShowurl());
                                bean2.setFileType(b.getFileType());
                                bean2.setFileLength(b.getFileLength());
                                list.add(bean2);
                            }
                        }
                        // Only the resource list goes out here; location fields are attached later
                        // in setUploadToServiceData.
                        mListener.uploadImageToService(list);
                    }
                }
                break;
            case R.id.btn_sign_refresh://刷新
                if (mListener != null) {
                    animationUtil.startRotationView(btnSignRefresh, 360, 1000);
                    mListener.doRefreshAddress();
                }
                break;
        }
    }

    /**  上传到服务 */
    public void setUploadToServiceData(List<SignRequestBean.ResourcesListBean> list, String id) {
        // Builds the final request from the fields last given to setAddressInfo; without a
        // listener nothing is sent.
        if (mListener != null) {
            SignRequestBean bean = new SignRequestBean();
            bean.setLocatLat(locatLat);
            bean.setLocatLng(locatLng);
            bean.setPositionName(positionName);
            bean.setAreaCode(areaCode);

            // Each resource is stamped in place with source type 26, the work order id and its
            // filename as resource name; resourceId copies the entry's own id, so ids must already
            // be set on the list passed in.
            for (SignRequestBean.ResourcesListBean b : list) {
                b.setSourceType(26);
                b.setResourceId(b.getId());
                b.setWorkOrderId(id);
                b.setResourceName(b.getFilename());
            }
            bean.setResourcesList(list);
            mListener.doCommit(bean);
        }
    }

    /**
     * Passes only when the address text is neither empty nor NO_ADDRESS and the first grid holds
     * more than one entry, so a single-entry grid is refused with a toast; the second grid is not
     * checked.
     */
    private boolean tryCanCommit() {
        if (TextUtils.isEmpty(tvSignAddress.getText()) || TextUtils.equals(NO_ADDRESS, tvSignAddress.getText())) {
            ToastUtils.showToasts("打卡地址为空,请刷新后重试");
            return false;
        }
        if (mPictureAdapt.getData().size() <= 1) {
            ToastUtils.showToasts("请上传与酒店的标志性建筑合影图片");
            return false;
        }
        return true;
    }

    private String locatLat;
    private String locatLng;
    private String serviceAddress;
    private String areaCode;
    private String bdAddress;
    private String positionName;


    /**
     * The given address is both displayed and stored as positionName, which goes into the request
     * and into every upload call.
     */
    public void setAddressInfo(String locatLat, String locatLng, String serviceAddress, String areaCode) {
        this.locatLat = locatLat;
        this.locatLng = locatLng;
        this.areaCode = areaCode;
        this.positionName = serviceAddress;
        tvSignAddress.setText(serviceAddress);
    }


    /**
     * Wires the first grid as three columns over uploadImageList; taps open the picker, preview a
     * photo or delete an entry.
     */
    private void initImageRecycleView() {
        // 初始化upload这个list
        uploadImageList = SignImageUploadUtils.initUploadData();
        mPictureAdapt = new StaySignPictureAdapter(mContext, uploadImageList);
        // 设置manger
        GridLayoutManager manger = new GridLayoutManager(mContext, 3);
        rvUploadFile.setLayoutManager(manger);
        rvUploadFile.setAdapter(mPictureAdapt);
        mPictureAdapt.setListener(new StaySignPictureAdapter.ClickListener() {
            @Override
            public  void uploadImageClick(StaySignPictureAdapter.MyViewHolder hold, int position,UploadImageBeanRtn.DataBean bean) {
                if (mListener!= null){
                    // Request code is 2000 plus position, and the limit is MAX_COUNT minus size
                    // plus one; with three entries that is 5 - 3 + 1 = 3.
                    mListener.doUploadImage(position+STAY_SIGN_2000,MAX_COUNT-uploadImageList.size()+1,uploadImageList,positionName);
                }
            }
            @Override
            public void showBigImageView(StaySignPictureAdapter.MyViewHolder hold, int position,UploadImageBeanRtn.DataBean bean) {
                 showBigImage(bean.getShowurl());
            }
            @Override
            public void deleteImage(StaySignPictureAdapter.MyViewHolder hold, int position, UploadImageBeanRtn.DataBean bean) {

                // A list of exactly MAX_COUNT with no empty-url entry gets an empty entry appended
                // before removal: deleting one of five filled photos leaves four photos plus an
                // empty slot. Shorter lists just lose the entry.
                if (uploadImageList.size()==MAX_COUNT){
                        boolean needAdd= true;
                        for (UploadImageBeanRtn.DataBean b:uploadImageList){
                            if (TextUtils.isEmpty(b.getShowurl())){
                                needAdd = false;
                                break;
                            }
                        }
                        if (needAdd){
                            uploadImageList.add(new UploadImageBeanRtn.DataBean("",""));
                        }
                }
                // The appended slot sits at the end, so it does not shift the index being removed.
                uploadImageList.remove(position);
                mPictureAdapt.setData(uploadImageList);
             }
        });

    }

    /**
     * Same wiring as the first grid, over otherImageList, with request codes from STAY_SIGN_3000
     * and doUploadImageOther.
     */
    private void initOtherImageRecycleView() {
        // 初始化upload这个list
        otherImageList = SignImageUploadUtils.initUploadData();
        mOtherAdapt = new StaySignPictureAdapter(mContext, otherImageList);

        // 设置manger
        GridLayoutManager manger = new GridLayoutManager(mContext, 3);
        rvOtherFile.setLayoutManager(manger);
        rvOtherFile.setAdapter(mOtherAdapt);
        mOtherAdapt.setListener(new StaySignPictureAdapter.ClickListener() {
            @Override
            public  void uploadImageClick(StaySignPictureAdapter.MyViewHolder hold, int position,UploadImageBeanRtn.DataBean bean) {
                if (mListener!= null){
                    mListener.doUploadImageOther(position+STAY_SIGN_3000,MAX_COUNT-otherImageList.size()+1,otherImageList,positionName);
                }
            }
            @Override
            public void showBigImageView(StaySignPictureAdapter.MyViewHolder hold, int position,UploadImageBeanRtn.DataBean bean) {
                 showBigImage(bean.getShowurl());
            }
            @Override
            public void deleteImage(StaySignPictureAdapter.MyViewHolder hold, int position, UploadImageBeanRtn.DataBean bean) {

                if (otherImageList.size()==MAX_COUNT){
                        boolean needAdd= true;
                        for (UploadImageBeanRtn.DataBean b:otherImageList){
                            if (TextUtils.isEmpty(b.getShowurl())){
                                needAdd = false;
                                break;
                            }
                        }
                        if (needAdd){
                            otherImageList.add(new UploadImageBeanRtn.DataBean("",""));
                        }
                }
                otherImageList.remove(position);
                mOtherAdapt.setData(otherImageList);
             }
        });

    }

    /** 图片加一张*/
    public void setImageData(int position, List<UploadImageBeanRtn.DataBean> bean) {
         // Lists longer than MAX_COUNT lose their last entry, so six become five. Codes 2000 to
         // 2999 replace the first grid's data, codes from 3000 up replace the second's, and codes
         // below 2000 are ignored.
         if (bean.size()>MAX_COUNT){  bean.remove(bean.size()-1);}
        if (position >= STAY_SIGN_2000 && position < STAY_SIGN_3000){
            mPictureAdapt.setData(bean);
        }
        if (position >= STAY_SIGN_3000){
            mOtherAdapt.setData(bean);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_stay_sign);
    }
    /**
     * Opens a separate preview popup for the url, which closes on an outside tap.
     */
    private void showBigImage(String url) {
        PopShowBigImage image = new PopShowBigImage(mContext, url);
        image.setOutSideDismiss(true);
        image.showPopupWindow();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the bottom; the dismiss animation below slides back out to the bottom.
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
