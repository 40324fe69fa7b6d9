/*
 * Runs a screen that picks files with one of several pickers, chosen by the fileType extra, and
 * uploads them to OSS through OssUploadUtils. It returns the success and fail lists to the caller
 * as an activity result. Callers build the launch intent with the nested FileSelector or
 * FileUpload builders, and getData reads those extras in onCreate to pick the flow. Picker results
 * arrive through onActivityResult or OnResultCallbackListener. Image results may first be
 * HEIC-converted, compressed or watermarked, and every flow then calls upManyFile with keys from
 * getUploadFileList. The isCancel flag, set on back press and cleared in onResume, stops
 * passBackInfoData from returning a result after the user has left.
 */
package com.example.fileselector.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.kalert.KAlertDialog;
import com.example.fileselector.FileUploadProgressAdapter;
import com.example.fileselector.R;
import com.example.fileselector.bean.ImageProgressBean;
import com.example.fileselector.bean.PassBackFileInfoBean;
import com.example.fileselector.bean.UploadFileInfoBean;
import com.example.fileselector.bean.event.PictureSelectorEvent;
import com.example.fileselector.ossutil.OssUploadUtils;
import com.altetro.onecar.utils.GlideEngine;
import com.example.fileselector.util.ImageCompressUtils;
import com.altetro.onecar.utils.ImageUtil;
import com.example.fileselector.util.NetWorkSpeedUploadUtils;
import com.example.fileselector.util.PermissionHelpUtils;
import com.altetro.onecar.utils.SDCardUtils;
import com.example.fileselector.util.UriUtils;
import com.example.fileselector.video.VedioCameraActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.leon.lfilepickerlibrary.AudioFilePicker;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件选择查询操作
 */

public class UploadFileUtils extends AppCompatActivity {
    public static final String TAG = UploadFileUtils.class.getSimpleName();
    private TextView tvNetSpeed;

    private ImageView ivBack;
    /**
     * Created in onCreate to deliver speed messages to tvNetSpeed, and added to the activity
     * lifecycle as an observer.
     */
    NetWorkSpeedUploadUtils.MyHandler myHandler;
    NetWorkSpeedUploadUtils netWorkSpeedUtils;
    /**
     * Request codes matched in onActivityResult; the document picker uses the literal 234, so a
     * new code must avoid 12, 13, 14, 102 and 234.
     */
    private final int PICTURE_SELECTOR_CODE = 12;
    private final int LOCAL_FILE_CODE = 13;
    private final int AUDIO_CODE = 14;
    private final int VIDEO_CODE = 102;
    private RecyclerView rvProgress;
    private LinearLayout llProgress;
    private FileUploadProgressAdapter adapter;
    /**
     * 是否显示进度条
     */
    private boolean isShowProgress = false;
    /**
     * 最大选择数量
     */
    private int maxSelect = 1;
    /**
     * 是否显示原图
     */
    private boolean isShowOriginal = false;
    /**
     * 图片水印备注
     */
    private String remarkInfo;
    /**
     * 图片水印提示框
     */
    KAlertDialog waterDialog;
    private KAlertDialog mDialog;
    /**
     * 业务系统前缀
     */
    private String sreUrl;
    /**
     * 业务编码
     */
    private String appCode;
    /**
     * 业务订单编号
     */
    private String orderId;
    /**
     * 文件存储路径
     */
    private static String providerStr = "baseCar";

    /**
     * Used only for watermark generation in doWaterPicList; created in onCreate and shut down in
     * onDestroy.
     */
    ExecutorService executorService;
    /**
     * 选择要上传的文件类型
     */
    private int fileType;
    /**
     * Quality passed to SDCardUtils.compressNormalImage when a HEIC image is converted before
     * upload.
     */
    private final static int IMAGE_QUALITY = 80;
    //VIDEO默认质量优先
    public static final int VIDEO_QUALITY = 1;
    /**
     * Passed unchanged as the last argument of every upManyFile call; stays 2 unless the launch
     * intent carries another value.
     */
    private int uploadType = 2;
    /**
     * 文件按照后缀类型过滤
     */
    private String fileRules;
    /**
     * Read from the intent and passed with sreUrl and appCode to OssUploadUtils.getInstance on
     * every upload.
     */
    private boolean isCeShi = false;
    /**
     * 是否取消上传
     */
    private boolean isCancel = false;
    /**
     * 是否压缩图片
     */
    private boolean isCompress = false;
    /**
     * Size limit from the caller, 0 meaning no limit; isNotMatching treats it as megabytes, while
     * the picture pickers pass maxFileSize * 1024 to filterMaxFileSize.
     */
    private int maxFileSize = 0;
    /**
     * Created in onCreate and used only when isCompress is set and fileType is 1 or 7.
     */
    private ImageCompressUtils imageCompressor;

    /**
     * Order matters: the layout and init must run before getData, because getData can start an
     * upload whose progress callbacks touch the views and adapter made in init, and the executor
     * must exist before a watermark task is submitted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.fileSelector_colorPrimary2)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.activity_select_file);
        imageCompressor=new ImageCompressUtils(this);
        /**
         *  创建线程池
         */
        executorService = new ThreadPoolExecutor(1, 2,
                1000L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(5));
        init();
        // Only a message whose what equals 21234 is handled and consumed; any other returns false,
        // so the Handler falls through to its own handleMessage.
        myHandler = new NetWorkSpeedUploadUtils.MyHandler(UploadFileUtils.this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 21234:
                        //接收到的网络速度信息
                        tvNetSpeed.setText("当前网速:" + msg.obj.toString());
                        return true;
                }
                return false;
            }
        });
        // addObserver ties the handler to this activity's lifecycle events from here on.
        getLifecycle().addObserver(myHandler);
        // Sampling starts before getData so the label updates during the whole pick and upload;
        // stopNetSpeed is called in onDestroy.
        netWorkSpeedUtils = new NetWorkSpeedUploadUtils(this, myHandler);
        //开启获取网速
        netWorkSpeedUtils.startShowNetSpeed();

        getData();
    }

    /**
     * Clears the cancel flag whenever the activity returns to the front, so coming back from a
     * picker or camera lets passBackInfoData deliver the result again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCancel = false;
    }

    /***
     * <p>
     * 初始化页面控件
     */
    private void init() {
        llProgress = findViewById(R.id.ll_progress);
        rvProgress = findViewById(R.id.rv_progress);
        tvNetSpeed = findViewById(R.id.tv_net_speed);
        ivBack = findViewById(R.id.iv_back);
        adapter = new FileUploadProgressAdapter(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvProgress.setLayoutManager(layoutManager);
        // The pool keeps no recycled views of view type 0, so such rows are inflated fresh instead
        // of being reused from the pool.
        rvProgress.getRecycledViewPool().setMaxRecycledViews(0, 0);
        rvProgress.setAdapter(adapter);
        // Hidden until showHasScaleProgressDialog receives its first progress list while
        // isShowProgress is set.
        llProgress.setVisibility(View.GONE);
        //点击返回按钮返回页面
        ivBack.setOnClickListener(view -> doubleBackToExit());
    }

    @Override
    public void onBackPressed() {
        doubleBackToExit();
    }

    /**
     * super.onBackPressed runs first; setting isCancel afterward still counts because
     * passBackInfoData checks it on the UI thread before sending anything, so an upload finishing
     * later neither toasts nor sets a result.
     */
    private void doubleBackToExit() {
        super.onBackPressed();
        //关闭返回
        isCancel = true;
        ToastUtils.s(this, "图片取消上传");
    }


    /***
     * <p>
     * 获取intent中绑定的数据内容进行文件上传前期操作
     */
    private void getData() {
        // Every extra is copied into fields before branching, because the picker and upload
        // methods read the fields, not the bundle. Absent extras keep defaults: maxSelect 1,
        // provider "baseCar", uploadType 2, maxFileSize 0, fileRules null.
        boolean hasMySelector = false;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            isShowProgress = bundle.getBoolean("isShowProgress", false);
            hasMySelector = bundle.getBoolean("hasMySelector", false);
            remarkInfo = bundle.getString("remarkInfo");
            // Without a fileType extra getInt returns 0, which takes the first picture-selector
            // branch.
            fileType = bundle.getInt("fileType");
            maxSelect = bundle.getInt("maxSelect", 1);
            orderId = bundle.getString("orderId");
            sreUrl = bundle.getString("sreUrl");
            appCode = bundle.getString("appCode");
            //文件存储路径
            providerStr = bundle.getString("provider", "baseCar");
            uploadType = bundle.getInt("uploadType", 2);
            fileRules = bundle.getString("fileRules", null);
            isCeShi = bundle.getBoolean("isCeShi", false); // 测试服和正式服
            isCompress = bundle.getBoolean("isCompress", false); //是否压缩图片
            maxFileSize = bundle.getInt("maxFileSize", 0);
            //根据选择的文件类型进行判断后打开选择文件的方式
            switch (fileType) {
                // Values 0 to 2 pass fileType straight to openGallery as the selector mode; 9 to
                // 11 use the overload that maps them to modes 1, 2 and 0; values not listed start
                // nothing and leave the activity open.
                case 0:
                case 1:
                case 2:
                    //图片视频和所有文件使用图片视频选择器
                    doPictureSelect(bundle);
                    break;
                case 3:
                    doAudioSelector(bundle);
                    break;
                case 4:
                    //非图片视频使用文件选择器
                    openLocalFileSelect(bundle);
                    break;
                case 5:
                    // Starts no picker here: the caller's own PictureSelectionModel arrives as a
                    // sticky event in onEvent once this activity registers, and registration
                    // happens only when hasMySelector is true.
                    registerEventBus(hasMySelector);
                    break;
                case 6:
                    doAllFileSeletor(bundle);
                    break;
                case 7:
                    // doPhotoGraph opens the image camera for 7 and the video camera for any other
                    // value.
                    doPhotoGraph(fileType);
                    break;
                case 8:
                    // VedioCameraActivity returns its recorded path to onActivityResult under
                    // VIDEO_CODE.
                    doVideoRecode();
                    break;
                case 9:
                case 10:
                case 11:
                    doPictureSelect(bundle, false);
                    break;
                case 12:
                    // FileUpload: no picker, the one file in the "path" extra is uploaded directly.
                    doUploadVideo(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * If the permission check reports false nothing is launched, and the activity stays open with
     * no picker.
     */
    private void doVideoRecode() {
        PermissionHelpUtils.tryHasVideoPermissions(this, hasPermissions -> {
            if (hasPermissions) {
                Intent intent = new Intent(UploadFileUtils.this, VedioCameraActivity.class);
                startActivityForResult(intent, VIDEO_CODE);
            }
        });
    }

    /**
     * Results come through the listener, not onActivityResult; a cancel finishes without setting a
     * result. Exactly one item is allowed, and 60 is passed as the record length.
     */
    private void doPhotoGraph(int type) {
        PictureSelector.create(this)
                .openCamera(type == 7 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(1)
                .videoQuality(VIDEO_QUALITY)
                .recordVideoSecond(60)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        doUploadPictureSelectorFile(result);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    /**
     * FileSelector.start posts the event before this activity exists; because it is sticky,
     * register still hands it to onEvent. The isRegistered guard matters because EventBus throws
     * when the same subscriber registers twice.
     */
    private void registerEventBus(boolean hasMySelector) {
        if (hasMySelector) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    private void doAudioSelector(Bundle bundle) {
        // The picker starts in a fixed folder under external storage and returns its picks in the
        // "paths" extra, which doUploadAudio reads under AUDIO_CODE; maxSelect caps how many can
        // be chosen.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/workorder/record/";
        new AudioFilePicker()
                .withActivity(UploadFileUtils.this)
                .withRequestCode(AUDIO_CODE)
                .withTitle("选择录音文件")
                .withNotFoundBooks("请选择录音文件")
                .withIconStyle(1)
                .withBackgroundColor("#3574FA")
                .withMutilyMode(true)
                .withStartPath(filePath)
                .withIsGreater(true)
                .withMaxNum(maxSelect)
                .withFileSize(1024L)
                .withFileFilter(new String[]{"amr", "aac", "AAC", "wav", "m4a", "AMR", "WAV", "M4A",
                        "mp3", "ogg", "OGG", "3gpp", "3GPP"
                })//显示这些文件
                .start();
    }

    private void doAllFileSeletor(Bundle bundle) {
        // The result returns under request code 234 with the picks in the "SELECTED_DOCS" extra,
        // which doUploadDocFile reads.
        FilePickerBuilder.getInstance().setMaxCount(maxSelect)
                .setActivityTitle("选择你的文件")
                .setActivityTheme(R.style.LibAppTheme)
                .showFolderView(true)
                .enableSelectAll(false)
                .enableDocSupport(true)
                .pickFile(UploadFileUtils.this, 234);
    }

    /**
     * 开启本地文件选择器
     *
     * @param bundle 页面传递的参数
     */
    private void openLocalFileSelect(Bundle bundle) {
        String[] type = {"image/jpeg"};
        Intent intent;
        // The system content picker with any MIME type and multiple selection; picks come back as
        // ClipData or a single data Uri and are turned into paths in doUploadLocalFile.
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, LOCAL_FILE_CODE);
    }

    /**
     * Runs on the main thread when registration delivers the sticky PictureSelectorEvent. The
     * caller's model is launched as given, and its results join the built-in pickers' path through
     * doUploadPictureSelectorFile.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PictureSelectorEvent pictureSelectorEvent) {
        if (pictureSelectorEvent != null) {
            PictureSelectionModel pictureSelectionModel = pictureSelectorEvent.getModel();
            pictureSelectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    doUploadPictureSelectorFile(result);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }


    // 进入相册
    private void doPictureSelect(Bundle bundle) {
        // selectType is the raw fileType, 0, 1 or 2 from getData, and goes directly to openGallery
        // as the mode.
        int selectType = bundle.getInt("fileType");
        isShowOriginal = bundle.getBoolean("isShowOriginal", false);
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(selectType);
        model.imageEngine(GlideEngine.createGlideEngine())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(maxSelect)
                .previewVideo(true)//是否可预览视频
                .videoQuality(VIDEO_QUALITY)//视频录制质量 0 or 1
                .isAndroidQTransform(false)
                .isOriginalImageControl(isShowOriginal)
                .compress(false)
                .enableCrop(false);// 是否裁剪
        //图片视频最大文件选择大小
        if (maxFileSize != 0) {
            // Only a non-zero limit is applied, and the picker gets maxFileSize times 1024, so a
            // limit of 5 becomes 5120.
            model.filterMaxFileSize(maxFileSize * 1024L);
        }
        // Results return to onActivityResult under PICTURE_SELECTOR_CODE rather than through a
        // listener.
        model.forResult(PICTURE_SELECTOR_CODE);
    }

    // 进入相册
    private void doPictureSelect(Bundle bundle, boolean isTakePhoto) {
        // Maps 9 to mode 1, 10 to mode 2 and anything else, including 11, to mode 0.
        int selectType = bundle.getInt("fileType");
        int chooseMode;
        switch (selectType) {
            case 9:
                chooseMode = 1;
                break;
            case 10:
                chooseMode = 2;
                break;
            default:
                chooseMode = 0;
                break;
        }
        // Clearing the remark means these modes never watermark, even when the caller set
        // remarkInfo.
        remarkInfo = "";
        isShowOriginal = bundle.getBoolean("isShowOriginal", false);
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(chooseMode);
        // getData passes false for isTakePhoto, so the camera entry inside the gallery is off for
        // these modes.
        model.imageEngine(GlideEngine.createGlideEngine())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(maxSelect)
                .previewVideo(true)//是否可预览视频
                .videoQuality(VIDEO_QUALITY)//视频录制质量 0 or 1
                .isCamera(isTakePhoto)// 是否开启相机
                .isAndroidQTransform(false)
                .isOriginalImageControl(isShowOriginal)
                .compress(false)
                .enableCrop(false);// 是否裁剪
        if (maxFileSize != 0) {
            model.filterMaxFileSize(maxFileSize * 1024L);
        }
        model.forResult(PICTURE_SELECTOR_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancel from a picker or camera closes this activity; since no result was set, the
        // caller gets the default canceled result.
        if (resultCode == RESULT_CANCELED) {
            finish();
            return;
        }
        // Request codes not listed, and result codes other than OK and canceled, fall through with
        // no action and leave the activity open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case VIDEO_CODE:
                    doUploadVideo(data);
                    break;
                case 234:
                    doUploadDocFile(data);
                    break;
                case LOCAL_FILE_CODE:
                    doUploadLocalFile(data);
                    break;
                case PICTURE_SELECTOR_CODE:
                    // A null intent is skipped, leaving the activity open with no upload.
                    if (data != null) {
                        Log.e(TAG, "onActivityResult: REQUEST_FOR_UPLOAD_VIDEO");
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        doUploadPictureSelectorFile(result);
                    }
                    break;
                case AUDIO_CODE:
                    doUploadAudio(data);
                    break;
            }
        }
    }

    /**
     * The modal dialog appears before the empty check; with a missing or empty "paths" list the
     * activity toasts and finishes with no result.
     */
    private void doUploadAudio(Intent data) {
        showNoScaleProgressDialog();
        ArrayList<String> dataNow = data.getStringArrayListExtra("paths");
        if (dataNow == null || dataNow.size() == 0) {
            ToastUtils.s(UploadFileUtils.this, "文件选择出错，请重新选择");
            finish();
            return;
        }
        // Every upload wires the same three callbacks: progress lists feed the list view,
        // finishUpload hands both lists to passBackInfoData, and ossCreateFail toasts, dismisses
        // the dialog and finishes. getUploadFileList pairs each path with a new object key.
        OssUploadUtils.getInstance(sreUrl, appCode, isCeShi).upManyFile(UploadFileUtils.this, orderId, new OssUploadUtils.OssUpManyFileCallBack() {
            @Override
            public void finishUpload(List<PassBackFileInfoBean> successFile, List<PassBackFileInfoBean> failFile) {
                passBackInfoData(successFile, failFile);
            }

            @Override
            public void fileProgressList(List<ImageProgressBean> fileProgresses) {
                showHasScaleProgressDialog(fileProgresses);
            }

            @Override
            public void ossCreateFail() {
                // Hops to the UI thread because the callback may arrive on another thread;
                // passBackInfoData and showHasScaleProgressDialog do the same.
                runOnUiThread(() -> {
                    Toast.makeText(UploadFileUtils.this, "获取OSS初始化信息失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    finish();
                });
            }
        }, getUploadFileList(dataNow), uploadType);
    }

    /**
     * 上传video
     *
     * @param data
     */
    private void doUploadVideo(Intent data) {
        // Serves both a recorded video under VIDEO_CODE and the direct FileUpload launch; both
        // supply one "path" extra, so the list always holds exactly one entry.
        showNoScaleProgressDialog();
        String path = data.getStringExtra("path");
        ArrayList<String> dataNow = new ArrayList<String>() {{
            add(path);
        }};
        OssUploadUtils.getInstance(sreUrl, appCode, isCeShi).upManyFile(UploadFileUtils.this, orderId, new OssUploadUtils.OssUpManyFileCallBack() {
            @Override
            public void finishUpload(List<PassBackFileInfoBean> successFile, List<PassBackFileInfoBean> failFile) {
                passBackInfoData(successFile, failFile);
            }

            @Override
            public void fileProgressList(List<ImageProgressBean> fileProgresses) {
                showHasScaleProgressDialog(fileProgresses);
            }

            @Override
            public void ossCreateFail() {
                runOnUiThread(() -> {
                    Toast.makeText(UploadFileUtils.this, "获取OSS初始化信息失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    finish();
                });
            }
        }, getUploadFileList(dataNow), uploadType);
    }

    /**
     * 上传DOC
     */
    private void doUploadDocFile(Intent data) {
        // requireNonNull throws NullPointerException when the returned intent has no
        // "SELECTED_DOCS" extra; the copy is then passed to getUploadFileList.
        List dataNow = new ArrayList<>(Objects.requireNonNull(data.getParcelableArrayListExtra("SELECTED_DOCS")));
        showNoScaleProgressDialog();
        if (dataNow.size() == 0) {
            ToastUtils.s(UploadFileUtils.this, "文件选择出错，请重新选择");
            finish();
            return;
        }
        OssUploadUtils.getInstance(sreUrl, appCode, isCeShi).upManyFile(UploadFileUtils.this, orderId, new OssUploadUtils.OssUpManyFileCallBack() {
            @Override
            public void finishUpload(List<PassBackFileInfoBean> successFile, List<PassBackFileInfoBean> failFile) {
                passBackInfoData(successFile, failFile);
            }

            @Override
            public void fileProgressList(List<ImageProgressBean> fileProgresses) {
                showHasScaleProgressDialog(fileProgresses);
            }

            @Override
            public void ossCreateFail() {
                runOnUiThread(() -> {
                    Toast.makeText(UploadFileUtils.this, "获取OSS初始化信息失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    finish();
                });
            }
        }, getUploadFileList(dataNow), uploadType);
    }

    /**
     * 上传本地文件,将URI转为文件路径后上传
     *
     * @param data
     */
    private void doUploadLocalFile(Intent data) {
        // A null intent returns without finishing, so the activity stays open.
        List<String> filePathList = new ArrayList<>();
        if (data == null) {
            return;
        }
        ClipData clipData = data.getClipData();
        // A count above maxSelect rejects the whole selection instead of trimming it: 4 picks with
        // maxSelect 3 show the limit toast and finish.
        if (clipData != null && clipData.getItemCount() > 0) {
            if (clipData.getItemCount() > maxSelect) {
                ToastUtils.s(UploadFileUtils.this, "您选择的文件数量为" + clipData.getItemCount() + "个,已超过文件最大选择上限,最多能选择" + maxSelect + "个,请重新选择");
                finish();
                return;
            }
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                String file = null;
                try {
                    // One Uri that throws aborts the whole batch, while a Uri that resolves to an
                    // empty path is dropped silently.
                    file = UriUtils.getFileAbsolutePath(UploadFileUtils.this, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.s(UploadFileUtils.this, "文件选择出错，请重新选择");
                    finish();
                    return;
                }
                if (!TextUtils.isEmpty(file)) {
                    filePathList.add(file);
                }
            }
        } else {
            // A single pick has no ClipData, so its Uri comes from getData.
            Uri uri = data.getData();
            String file = null;
            try {
                file = UriUtils.getFileAbsolutePath(UploadFileUtils.this, uri);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.s(UploadFileUtils.this, "文件选择出错，请重新选择");
                finish();
                return;
            }
            if (!TextUtils.isEmpty(file)) {
                filePathList.add(file);
            }
        }
        // Suffix and size rules run before the dialog appears, and a rejection has already shown
        // its own toast.
        if (isNotMatching(filePathList)) {
            finish();
            return;
        }
        showNoScaleProgressDialog();
        // The list can only be empty here when fileRules is empty, since otherwise isNotMatching
        // already rejected an empty list.
        if (filePathList.size() == 0) {
            ToastUtils.s(UploadFileUtils.this, "文件选择出错，请重新选择");
            finish();
            return;
        }
        OssUploadUtils.getInstance(sreUrl, appCode, isCeShi).upManyFile(UploadFileUtils.this, orderId, new OssUploadUtils.OssUpManyFileCallBack() {
            @Override
            public void finishUpload(List<PassBackFileInfoBean> successFile, List<PassBackFileInfoBean> failFile) {
                passBackInfoData(successFile, failFile);
            }

            @Override
            public void fileProgressList(List<ImageProgressBean> fileProgresses) {
                showHasScaleProgressDialog(fileProgresses);
            }

            @Override
            public void ossCreateFail() {
                runOnUiThread(() -> {
                    Toast.makeText(UploadFileUtils.this, "获取OSS初始化信息失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    finish();
                });
            }
        }, getUploadFileList(filePathList), uploadType);

    }

    /**
     * 检查文件上传的类型和大小是否符合要求
     *
     * @param filePathList 需要校验的文件list
     */
    private boolean isNotMatching(List<String> filePathList) {
        // Returns true to reject, after a toast, and false to accept; with no rules everything is
        // accepted, including an empty list.
        if (TextUtils.isEmpty(fileRules)) {
            return false;
        }
        if (filePathList.isEmpty()) {
            ToastUtils.s(UploadFileUtils.this, "文件选择出错,请稍后再试");
            return true;
        }
        List<String> fileRuleList;
        try {
            // Rules are comma separated and compared exactly with the lower-cased suffix, so they
            // must be lower case with no dots or spaces: "pdf,docx" accepts a.PDF, but " docx"
            // never matches. A string of only commas splits to an empty array and accepts
            // everything.
            fileRuleList = Arrays.asList(fileRules.split(","));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (fileRuleList.isEmpty()) {
            return false;
        }
        for (String file : filePathList) {
            // The suffix is the text after the last dot; a name with no dot yields the whole path,
            // which must then equal a rule to pass.
            String fileSuffix = lastIndexOf(file);
            if (!fileRuleList.contains(fileSuffix.toLowerCase())) {
                ToastUtils.s(UploadFileUtils.this, "选择的文件中,存在不符合格式的文件,请重新选择");
                return true;
            }
            // Size here is in megabytes: with maxFileSize 5 the limit is 5 * 1024 * 1024 = 5242880
            // bytes compared with File.length. A file that does not exist skips the size test.
            if (maxFileSize != 0) {
                try {
                    File fileV = new File(file);
                    if (fileV.exists() && fileV.length() > ((long) maxFileSize * 1024L * 1024L)) {
                        ToastUtils.s(UploadFileUtils.this, "选择的文件中,有文件大小超过" + maxFileSize + "MB,请重新选择");
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception while reading the file is reported as an oversized file and
                    // rejects the selection.
                    ToastUtils.s(UploadFileUtils.this, "选择的文件中,有文件大小超过" + maxFileSize + "MB,请重新选择");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the original case: "/sdcard/a.PDF" gives "PDF"; with no dot lastIndexOf returns -1, so
     * substring(0) returns the whole string.
     */
    public static String lastIndexOf(String file) {
        return file.substring(file.lastIndexOf(".") + 1);
    }

    /**
     * 文件选择
     */
    List<String> fileList;
    /**
     * Target folder for HEIC conversions: the external storage root plus a slash, to which the
     * media's file name is appended.
     */
    protected String cacheFilePath = Environment.getExternalStorageDirectory().getPath() + "/";

    /**
     * Shared end point for every picture-selector result. Each item becomes a path and HEIC images
     * are converted to a new file. The list then passes through optional compression and optional
     * watermarking before upload; both apply only to fileType 1 and 7, and watermarking also needs
     * a non-empty remarkInfo.
     */
    private void doUploadPictureSelectorFile(List<LocalMedia> result) {
        //图片视频选择器进行的操作上传
        fileList = new ArrayList<>();
        for (LocalMedia localMedia : result) {
            String path = getFilePath(localMedia);
            // getFileType always returns lower case, so upper-casing makes the test
            // case-insensitive: "IMG.heic" gives ".heic", then ".HEIC".
            if (TextUtils.equals(getFileType(path).toUpperCase(Locale.ROOT), ".HEIC")) {
                //转换HEIC格式的图片
                path = SDCardUtils.compressNormalImage(path, cacheFilePath + localMedia.getFileName(), IMAGE_QUALITY);
            }
            // A converted HEIC path, as returned by compressNormalImage, replaces the original in
            // the list.
            fileList.add(path);
        }
        //当允许压缩图片,且选择的文件类型为图片或拍照的时候,进行压缩图片
        if (isCompress && (fileType == 1 || fileType == 7)) {
            // Compression runs asynchronously; nothing is uploaded until its callback dismisses
            // the shared dialog and continues with the compressed paths.
            showCompressProgressDialog();
            imageCompressor.compressImageAsync(fileList,path -> {
                dismissProgressDialog();
                // The fileType part repeats the outer condition, so inside this callback only
                // remarkInfo decides between watermarking and upload.
                if (!TextUtils.isEmpty(remarkInfo) && (fileType == 1 || fileType == 7)) {
                    doWaterPicList(path);
                } else {
                    doUploadPicOrVideo(path);
                }
            });
        } else {
            //当图片选择器选择完成后返回结果进行文件上传
            if (!TextUtils.isEmpty(remarkInfo) && (fileType == 1 || fileType == 7)) {
                doWaterPicList(fileList);
            } else {
                doUploadPicOrVideo(fileList);
            }
        }
    }

    /**
     * On Android Q and later the path is first resolved from the media's Uri string, and only an
     * exception falls back to getRealPath and then getPath; earlier versions try getRealPath
     * first, then getPath. A resolution that succeeds is returned even if empty.
     */
    private String getFilePath(LocalMedia localMedia) {
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                filePath = UriUtils.getFileAbsolutePath(UploadFileUtils.this, Uri.parse(localMedia.getPath()));
            } catch (Exception e) {
                filePath = localMedia.getRealPath();
                if (TextUtils.isEmpty(filePath)) {
                    filePath = localMedia.getPath();
                    if (TextUtils.isEmpty(filePath)) {
                        filePath = localMedia.getRealPath();
                    }
                }
            }
        } else {
            filePath = localMedia.getRealPath();
            if (TextUtils.isEmpty(filePath)) {
                filePath = localMedia.getPath();
                if (TextUtils.isEmpty(filePath)) {
                    filePath = localMedia.getRealPath();
                }
            }
        }
        return filePath;
    }

    /**
     * Final upload step for picker, compressed and watermarked lists; it wires the same callbacks
     * as the other upload methods.
     */
    private void doUploadPicOrVideo(List<String> fileList) {
        showNoScaleProgressDialog();
        OssUploadUtils.getInstance(sreUrl, appCode, isCeShi).upManyFile(UploadFileUtils.this, orderId, new OssUploadUtils.OssUpManyFileCallBack() {
            @Override
            public void finishUpload(List<PassBackFileInfoBean> successFile, List<PassBackFileInfoBean> failFile) {
                passBackInfoData(successFile, failFile);
            }

            @Override
            public void fileProgressList(List<ImageProgressBean> fileProgresses) {
                showHasScaleProgressDialog(fileProgresses);
            }

            @Override
            public void ossCreateFail() {
                runOnUiThread(() -> {
                    Toast.makeText(UploadFileUtils.this, "获取OSS初始化信息失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    finish();
                });
            }
        }, getUploadFileList(fileList), uploadType);
    }


    /**
     * <p>
     * 上次刷新进度的时间
     */
    long oldTime;

    /**
     * <p>
     * 上传文件时显示各文件的上传进度
     *
     * @param fileProgresses 文件上传进度list
     */
    private void showHasScaleProgressDialog(List<ImageProgressBean> fileProgresses) {
        // With isShowProgress off, progress lists are ignored and the modal dialog is the only
        // feedback; with it on, the adapter gets each full list and the panel is made visible on
        // the first one.
        runOnUiThread(() -> {
            if (isShowProgress) {
                //显示进度条
                adapter.setData(fileProgresses);
                if (llProgress.getVisibility() != View.VISIBLE) {
                    llProgress.setVisibility(View.VISIBLE);
                }
                long nowTime = System.currentTimeMillis();
                if (nowTime - oldTime >= 200) {
                    oldTime = nowTime;
                }
            }
        });
    }

    /**
     * <p>
     * 水印文件操作提示框
     */
    public void showWaterRemarkProgressDialog() {
        // Has its own dialog field, separate from mDialog, so dismissWaterProgressDialog closes it
        // without touching the upload dialog; a new dialog is shown on creation and an existing
        // hidden one is shown again.
        try {
            runOnUiThread(() -> {
                if (waterDialog == null) {
                    waterDialog = new KAlertDialog(this, 5);
                    waterDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    waterDialog.setTitleText("水印照片生成中,请耐心等待");
                    waterDialog.setCancelable(false);
                    waterDialog.show();
                }
                if (!waterDialog.isShowing()) {
                    waterDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 取消水印文件进度提示框
     */
    public void dismissWaterProgressDialog() {
        try {
            runOnUiThread(() -> {
                if (waterDialog != null && waterDialog.isShowing()) {
                    waterDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 在UI线程展示上传提示框
     */
    public void showNoScaleProgressDialog() {
        // Shows the modal only when isShowProgress is false. mDialog is shared with
        // showCompressProgressDialog, and its title and cancelable flag are set only when first
        // created, so after compression the same dialog, titled for compression and cancelable, is
        // shown again for the upload.
        try {
            runOnUiThread(() -> {
                if (!isShowProgress) {
                    if (mDialog == null) {
                        mDialog = new KAlertDialog(this, 5);
                        mDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mDialog.setTitleText("上传中,请耐心等待");
                        mDialog.setCancelable(false);
                        mDialog.show();
                    }
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 显示图片压缩的进度条
     */
    public void showCompressProgressDialog() {
        // Unlike the upload dialog, this one is shown whatever isShowProgress is, and it is
        // created cancelable.
        try {
            runOnUiThread(() -> {
                if (mDialog == null) {
                    mDialog = new KAlertDialog(this, 5);
                    mDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mDialog.setTitleText("图片压缩中,请耐心等待");
                    mDialog.setCancelable(true);
                    mDialog.show();
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 取消文件进度提示框
     */
    public void dismissProgressDialog() {
        // Closes only mDialog, the watermark dialog having its own method; does nothing when
        // mDialog was never created or is already hidden.
        try {
            runOnUiThread(() -> {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 生成所有待上传文件的上传信息
     *
     * @param dataNow 需要上传的文件地址list
     */
    public static List<UploadFileInfoBean> getUploadFileList(List<String> dataNow) {
        // Uses only its argument and the static providerStr. Null or empty input returns an empty
        // list; otherwise one bean per path is returned in input order, pairing the local path
        // with its new object key.
        List<UploadFileInfoBean> fileList = new ArrayList<>();
        if (dataNow == null) {
            return fileList;
        }
        if (dataNow.isEmpty()) {
            return fileList;
        }
        Set<String> usedKeys = new HashSet<>();
        for (int i = 0; i < dataNow.size(); i++) {
            // Each key is serviceplatform/<provider>/ followed by a yyyyMMdd_HHmmssSSS timestamp,
            // a random 0–999 with no padding, and the file suffix. A key already used in this
            // batch is drawn again.
            String filePath = dataNow.get(i);
            // 上传文件,获取文件上传Oss的objectKey
            String ossObjectKey;
            do {
                // usedKeys is local to this call, so uniqueness is checked only within one batch;
                // the suffix comes from getFileType, so "clip.MP4" ends the key with ".mp4".
                ossObjectKey = "serviceplatform/" + providerStr + "/" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + new Random().nextInt(1000) + getFileType(filePath);
            } while (!usedKeys.add(ossObjectKey));
            UploadFileInfoBean uploadFileInfoBean = new UploadFileInfoBean();
            uploadFileInfoBean.setFilePath(filePath);
            uploadFileInfoBean.setFileOssObjectKey(ossObjectKey);
            fileList.add(uploadFileInfoBean);
        }
        return fileList;
    }

    /**
     * <p>
     * 回传消息给请求页面
     */
    private void passBackInfoData(List<PassBackFileInfoBean> successFile, List<PassBackFileInfoBean> failFile) {
        // Checked on the UI thread, so a back press already handled makes this return without
        // toast or result. Both lists are cast to ArrayList for the bundle, so upManyFile must
        // supply ArrayList instances. An empty success list still returns RESULT_OK; only the
        // toast differs.
        runOnUiThread(() -> {
            if (isCancel) {
                return;
            }
            if (successFile.size() == 0) {
                ToastUtils.s(UploadFileUtils.this, " 文件上传失败");
            } else {
                ToastUtils.s(UploadFileUtils.this, " 文件上传完成");
            }
            dismissProgressDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("successFileList", (ArrayList<? extends Parcelable>) successFile);
            bundle.putParcelableArrayList("failFileList", (ArrayList<? extends Parcelable>) failFile);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 根据fileName得到该File后缀名 ，判断文件类型
     *
     * @param fileName 地址
     */
    protected static String getFileType(String fileName) {
        // The name is lower-cased first, so every result is lower case. The pattern has no end
        // anchor and the greedy .+ finds the last listed suffix anywhere: "A.JPG" gives ".jpg",
        // "movie.mp4.tmp" gives ".mp4". Names with no listed suffix fall back to getSubInfo.
        fileName = fileName.toLowerCase();
        //匹配常见文件类型的后缀
        Pattern pattern = Pattern.compile("(?i).+\\.(jpg|jpeg|png|gif|bmp|ico|tiff|svg|webp|pdf|docx|doc|xlsx|xls|pptx|ppt|txt|csv|rtf|html|htm|xml|json|zip|rar|7z|tar|gz|mp3|wav|ogg|flac|aac|wma|avi|mp4|mkv|mov|wmv|flv|rmvb|swf)");
        Matcher matcher = pattern.matcher(fileName);
        boolean rs = matcher.find();
        if (rs) {
            //获取文件的后缀名并返回
            return "." + matcher.group(1);
        }
        return getSubInfo(fileName);
    }

    /**
     * Returns everything from the last dot, dot included, or an empty string for null or dot-free
     * input: "scan.heic" gives ".heic", and "/data.v2/file", whose only dot is in a folder name,
     * gives ".v2/file".
     */
    private static String getSubInfo(String uri) {
        if (uri != null) {
            int dot = uri.lastIndexOf(".");
            if ((dot > -1)) {
                return uri.substring(dot);
            }
        }
        return "";
    }

    /**
     * 上传文件进行水印添加操作
     *
     * @param fileList 需要进行添加水印的文件list
     */
    private void doWaterPicList(List<String> fileList) {
        // Shows the watermark dialog, then renders each image on a pool thread and hands the
        // results to doOnUiCode. Every input adds one output entry whatever
        // getWaterRemarkBitmapPath returns, so the output is empty only when the input was.
        showWaterRemarkProgressDialog();
        executorService.submit(() -> {
            //进行生成水印操作
            List<String> fileListNow = new ArrayList<>();
            for (String s : fileList) {
                //生成添加水印的图片
                String pngPath = ImageUtil.getWaterRemarkBitmapPath(UploadFileUtils.this, s, remarkInfo);
                fileListNow.add(pngPath);
            }
            doOnUiCode(fileListNow);
        });
    }

    /**
     * Posts the rest to the main looper, so dismissal and the upload start run on the UI thread
     * after the watermark work has finished.
     */
    private void doOnUiCode(List<String> fileListNow) {
        //在UI线程中更新界面或执行其他与 UI 相关的操作
        Handler handler = new Handler(Looper.getMainLooper());
        //在 UI 线程执行
        handler.post(() -> {
            dismissWaterProgressDialog();
            if (!fileListNow.isEmpty()) {
                doUploadPicOrVideo(fileListNow);
            } else {
                ToastUtils.s(UploadFileUtils.this, "水印图片生成失败,请稍后再试");
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued watermark tasks finish rather than interrupting them, and the speed
        // sampler is stopped only if it was created.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //页面销毁时关闭线程
        if (!executorService.isShutdown()) {
            executorService.shutdown();
        }
        //页面销毁时关闭网络速度更新操作
        if(netWorkSpeedUtils != null){
            netWorkSpeedUtils.stopNetSpeed();
        }
    }


    /**
     * Builder that launches UploadFileUtils with its options as extras. The activity and fragment
     * are held as WeakReference, and start launches from the activity, so with a fragment the
     * result reaches the host activity's onActivityResult.
     */
    public static final class FileSelector {
        private final WeakReference<Activity> mActivity;
        private final WeakReference<Fragment> mFragment;
        private String orderId;
        /**
         * Boxed: start unboxes it into putInt, so setSelectFileType must be called first or a
         * NullPointerException is thrown.
         */
        private Integer fileType;
        /**
         * Null leaves maxSelect out of the extras, so the activity uses 1.
         */
        private Integer maxSelect;
        private boolean isShowProgress;
        private boolean isShowOriginal;
        private String remarkInfo;
        /**
         * Unboxed by startActivityForResult in start(), so it must be set before that overload;
         * start with a launcher never reads it.
         */
        private Integer resultCode;
        /**
         * 系统前缀
         */
        private String sreUrl;
        /**
         * 业务编码
         */
        private String appCode;
        /**
         * 文件存储路径
         */
        private String provider;
        /**
         * 0 means not set: start leaves the extra out and the activity keeps its default of 2.
         */
        private int uploadType = 0;
        /**
         * 文件按照后缀类型过滤
         */
        private String fileRules;
        /**
         * 0 is left out of the extras, which the activity treats as no limit.
         */
        private int maxFileSize = 0;
        private boolean isCeShi;
        //自定义选择器model
        private PictureSelectionModel pictureModel;
        /**
         * Boxed: start unboxes it into putBoolean, so passing null to setImageCompress makes start
         * throw.
         */
        private Boolean isCompress = false;

        private FileSelector(Activity activity) {
            this(activity, null);
        }

        private FileSelector(Activity activity, Fragment fragment) {
            mActivity = new WeakReference<>(activity);
            mFragment = new WeakReference<>(fragment);
        }

        private FileSelector(Fragment fragment) {
            // The host activity is read at creation time, so the fragment must already be
            // attached.
            this(fragment.getActivity(), fragment);
        }

        public static FileSelector create(Activity activity) {
            return new FileSelector(activity);
        }

        public static FileSelector create(Fragment fragment) {
            return new FileSelector(fragment);
        }

        public FileSelector setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public FileSelector setSreUrl(String sreUrl) {
            this.sreUrl = sreUrl;
            return this;
        }

        public FileSelector setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public FileSelector setProviderSre(String provider) {
            this.provider = provider;
            return this;
        }

        public FileSelector setUploadType(int uploadType) {
            this.uploadType = uploadType;
            return this;
        }

        /**
         * 选择文件类型
         */
        public FileSelector setSelectFileType(Integer fileType) {
            this.fileType = fileType;
            return this;
        }

        /**
         * 返回结果
         */
        public FileSelector setResultCode(Integer resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * 是否显示原图
         */
        public FileSelector setShowOriginal(Boolean showOriginal) {
            this.isShowOriginal = showOriginal;
            return this;
        }

        /**
         * 图片是否压缩
         */
        public FileSelector setImageCompress(Boolean isCompress) {
            this.isCompress = isCompress;
            return this;
        }

        /**
         * 文件按照后缀类型过滤
         *
         * @param fileRules 需要进行判断的文件格式
         */
        public FileSelector setFileRules(String fileRules) {
            this.fileRules = fileRules;
            return this;
        }

        /**
         * 文件按照大小过滤,单位MB
         *
         * @param maxFileSize 需要进行判断的文件最大大小
         */
        public FileSelector setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        /**
         * 是否展示上传进度
         */
        public FileSelector setShowProgress(boolean isShowProgress) {
            this.isShowProgress = isShowProgress;
            return this;
        }

        /**
         * 最大选择数
         */
        public FileSelector setMaxSelect(Integer maxSelect) {
            this.maxSelect = maxSelect;
            return this;
        }

        /**
         * 是否属于测试服
         *
         * @param ceShi 测试服和正式服
         */
        public FileSelector setIsCeShi(boolean ceShi) {
            isCeShi = ceShi;
            return this;
        }

        /**
         * picture model
         */
        public FileSelector setPictureSelector(PictureSelectionModel model) {
            pictureModel = model;
            return this;
        }

        /**
         * 设置水印备注
         */
        public FileSelector setRemarkInfo(String remarkInfo) {
            this.remarkInfo = remarkInfo;
            return this;
        }

        /**
         * 打开文件资源选择器,参数为空选择器按照默认值进行文件操作
         */
        public void start() {
            // Nothing is checked before launching: fileType and resultCode must be set and the
            // activity must still be alive. The sticky event is posted after
            // startActivityForResult, since the new activity is created later and picks the event
            // up on registration.
            Intent intent = new Intent(mActivity.get(), UploadFileUtils.class);
            Bundle bundle = new Bundle();
            //当前上传的文件类型
            bundle.putInt("fileType", fileType);
            //最大选择数量
            if (maxSelect != null) {
                bundle.putInt("maxSelect", maxSelect);
            }
            //是否显示进度条
            bundle.putBoolean("isShowProgress", isShowProgress);
            //是否显示原图
            bundle.putBoolean("isShowOriginal", isShowOriginal);
            // Tells getData whether the fileType 5 branch registers for the sticky model event.
            bundle.putBoolean("hasMySelector", pictureModel != null);
            //图片水印备注
            bundle.putString("remarkInfo", remarkInfo);
            bundle.putString("orderId", orderId);
            //OSS同传参数
            bundle.putString("sreUrl", sreUrl);
            bundle.putString("appCode", appCode);
            bundle.putBoolean("isCeShi", isCeShi);
            //图片压缩
            bundle.putBoolean("isCompress", isCompress);
            if (!TextUtils.isEmpty(provider)) {
                //文件存储路径,没传时使用默认的baseCar
                bundle.putString("provider", provider);
            }
            //上传类型
            if (uploadType != 0) {
                bundle.putInt("uploadType", uploadType);
            }
            //文件上传格式
            bundle.putString("fileRules", fileRules);
            //文件上传大小,单位MB
            if (maxFileSize != 0) {
                bundle.putInt("maxFileSize", maxFileSize);
            }
            intent.putExtras(bundle);
            //开启文件选择界面回传当前页面结果
            mActivity.get().startActivityForResult(intent, resultCode);
            if (pictureModel != null) {
                EventBus.getDefault().postSticky(new PictureSelectorEvent(pictureModel));
            }
        }

        /**
         * 以新的策略方式打开选择器
         *
         * @param resLauncher ActivityResultLauncher<Intent>
         */
        public void start(ActivityResultLauncher<Intent> resLauncher) {
            // Builds the same extras as start() but launches through the given
            // ActivityResultLauncher, so the result goes to that launcher's callback.
            Intent intent = new Intent(mActivity.get(), UploadFileUtils.class);
            Bundle bundle = new Bundle();
            //当前上传的文件类型
            bundle.putInt("fileType", fileType);
            //最大选择数量
            if (maxSelect != null) {
                bundle.putInt("maxSelect", maxSelect);
            }
            //是否显示进度条
            bundle.putBoolean("isShowProgress", isShowProgress);
            //是否显示原图
            bundle.putBoolean("isShowOriginal", isShowOriginal);
            bundle.putBoolean("hasMySelector", pictureModel != null);
            //图片水印备注
            bundle.putString("remarkInfo", remarkInfo);
            bundle.putString("orderId", orderId);
            //OSS同传参数
            bundle.putString("sreUrl", sreUrl);
            bundle.putString("appCode", appCode);
            if (!TextUtils.isEmpty(provider)) {
                //文件存储路径,没传时使用默认的baseCar
                bundle.putString("provider", provider);
            }
            if (uploadType != 0) {
                //上传类型
                bundle.putInt("uploadType", uploadType);
            }
            //测试服和正式服
            bundle.putBoolean("isCeShi", isCeShi);
            //图片压缩
            bundle.putBoolean("isCompress", isCompress);
            //文件上传格式
            bundle.putString("fileRules", fileRules);
            //文件上传大小
            if (maxFileSize != 0) {
                bundle.putInt("maxFileSize", maxFileSize);
            }
            intent.putExtras(bundle);
            resLauncher.launch(intent);
            if (pictureModel != null) {
                EventBus.getDefault().postSticky(new PictureSelectorEvent(pictureModel));
            }
        }
    }

    /**
     * 直接上传一个已有的文件,不打开选择器,结果与FileSelector一样回传到onActivityResult
     */
    public static final class FileUpload {
        /**
         * Launches with fileType 12 and the path, so getData skips every picker and uploads that
         * one file through doUploadVideo. Only the OSS settings are sent: orderId, provider,
         * uploadType and rules stay at the activity's defaults, and isShowProgress stays false, so
         * the modal dialog is shown.
         */
        private final WeakReference<Activity> mActivity;
        private String filePath;
        private boolean isCeShi;
        /**
         * 系统前缀
         */
        private String sreUrl;
        /**
         * 业务编码
         */
        private String appCode;
        private Integer resultCode;

        private FileUpload(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public static FileUpload create(Activity activity) {
            return new FileUpload(activity);
        }

        /**
         * 需要上传的文件地址
         */
        public FileUpload setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * 是否属于测试服
         *
         * @param ceShi 测试服和正式服
         */
        public FileUpload setIsCeShi(boolean ceShi) {
            isCeShi = ceShi;
            return this;
        }

        public FileUpload setSreUrl(String sreUrl) {
            this.sreUrl = sreUrl;
            return this;
        }

        public FileUpload setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        /**
         * 返回结果
         */
        public FileUpload setResultCode(Integer resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * 打开上传页面直接上传文件,setResultCode必须在start()之前调用
         */
        public void start() {
            Intent intent = new Intent(mActivity.get(), UploadFileUtils.class);
            Bundle bundle = new Bundle();
            //直接上传单个文件
            bundle.putInt("fileType", 12);
            // Read back by doUploadVideo with getStringExtra("path"); setFilePath must be called,
            // as start checks nothing.
            bundle.putString("path", filePath);
            //OSS同传参数
            bundle.putString("sreUrl", sreUrl);
            bundle.putString("appCode", appCode);
            bundle.putBoolean("isCeShi", isCeShi);
            intent.putExtras(bundle);
            mActivity.get().startActivityForResult(intent, resultCode);
        }
    }
}
