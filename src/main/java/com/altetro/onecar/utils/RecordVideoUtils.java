/*
 * Launches the video recording screen from an Activity or Fragment, reads the local path and
 * origin tag it returns, then uploads the file and reports the online URL. openVideoRecord starts
 * recording. getVideoOnlinePath takes the result Intent, builds a unique object name and calls
 * doUploadVideo. The upload shows a progress popup whose cancel action opens a confirm popup, and
 * the upload callbacks post their work to the UI thread. uploadDialog, ossUtils and
 * mCancelVideoPop are shared by these steps, and each new upload replaces them.
 */
package com.altetro.onecar.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.file.VideoRecordActivity;
import com.altetro.onecar.view.RecordUploadProgressVideo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class RecordVideoUtils {
    /**
     * 录制视频的请求码
     */
    public static final int FOR_VIDEO_REQUEST = 19;
    /**
     * 录制视频的返回码
     */
    public static final int RESULT_CODE = 17;
    /**
     * 传入是否有水印的标识
     */
    public static final String IS_HAS_WATER_REMARK = "is_has_water_remark";
    /**
     * 回传本地视频标识
     */
    public static final String VIDEO_LOCAL_PATH = "video_local_path";
    /**
     * 回传从哪打开的标识
     */
    public static final String VIDEO_ADDRESS_REMARK = "video_address_remark";

    /**
     * Receives the rewritten online URL, the original local path and the origin tag.
     */
    public interface RecordVideoListener {
        void getOnlineVideoPath(String onLinePath, String localPath, String addressRemark);
    }

    /**
     * crate builds an Activity-only instance; the Fragment overload is named create.
     */
    public static RecordVideoUtils crate(Activity activity) {
        return new RecordVideoUtils(activity);
    }

    public static RecordVideoUtils create(Fragment fragment) {
        return new RecordVideoUtils(fragment);
    }

    /**
     * Weak references keep the helper from holding its screen alive, so every use re-reads them
     * and may get null.
     */
    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private RecordVideoUtils(Activity activity) {
        this(activity, null);
    }

    private RecordVideoUtils(Fragment fragment) {
        // The Activity is read from the fragment at construction, so it is null if the fragment is
        // not attached then.
        this(fragment.getActivity(), fragment);
    }

    private RecordVideoUtils(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        // The Activity-only constructor wraps null here, so mFragment.get() returns null and the
        // Activity path is used.
        mFragment = new WeakReference<>(fragment);
    }

    // 打开录制视频页面
    public void openVideoRecord(boolean isHasWaterMark) {
        Activity activity = mActivity.get();
        Fragment fragment = mFragment.get();
        Intent cdVideoIntent = new Intent(activity,
                VideoRecordActivity.class);
        // 传入是否有水印
        cdVideoIntent.putExtra(IS_HAS_WATER_REMARK, isHasWaterMark);
        // A live fragment starts the activity itself, so the result goes to the fragment's
        // onActivityResult. Otherwise the Activity receives it.
        if (fragment != null) {
            fragment.startActivityForResult(
                    cdVideoIntent,
                    FOR_VIDEO_REQUEST);
        } else {
            activity.startActivityForResult(
                    cdVideoIntent,
                    FOR_VIDEO_REQUEST);
        }
    }

    // 拿到本地视频路径
    public static String getVideoLocalPath(Intent data) {
        // A null Intent yields an empty string. A missing extra yields null from getStringExtra.
        if (data != null) {
            return data.getStringExtra(VIDEO_LOCAL_PATH);
        }
        return "";
    }

    // 拿到从哪打开录制视频的标识
    public static String getVideoAddressRemark(Intent data) {
        if (data != null) {
            return data.getStringExtra(VIDEO_ADDRESS_REMARK);
        }
        return "";
    }

    /**
     * 上传录制的视频并回调线上地址
     */
    public void getVideoOnlinePath(Intent data, RecordVideoListener recordVideoListener) {
        // 获取文件path
        String localVideoPath = getVideoLocalPath(data);
        // 获取从哪打开录制视频
        String videoAddressRemark = getVideoAddressRemark(data);
        // The name is CDVIDEO, the time as yyyyMMdd_HHmmssSSS, a random number from 0 to 999, then
        // the extension. For example, a local path ending in .MP4 gives a name ending in .mp4.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        Date nowDate = new Date();
        Random random = new Random();
        String path = "CDVIDEO"
                + format.format(nowDate) + random.nextInt(1000) + getFileType(localVideoPath);
        doUploadVideo(path, localVideoPath, recordVideoListener, videoAddressRemark);
    }

    /**
     * Upload state shared by the callbacks, isUploading and the cancel flow. Each doUploadVideo
     * call replaces uploadDialog.
     */
    RecordUploadProgressVideo uploadDialog;
    OSSUtils ossUtils;
    QuickPopup mCancelVideoPop;
    String videoLocalPath;

    /**
     * 执行上传视频的逻辑
     *
     * @param changedPath 修改的文件名
     * @param sourcePath  本地文件路径
     */
    private void doUploadVideo(String changedPath, String sourcePath, RecordVideoListener recordVideoListener, String addressUrl) {
        // The progress popup is shown before the upload starts, so its cancel action is available
        // during the transfer. Exceptions thrown while starting are caught and ignored.
        try {
            showUploadDialog();
            ossUtils = OSSUtils.getInstance();
            videoLocalPath = sourcePath;
            // Each callback re-reads the Activity, returns early if it has been collected, and
            // posts its work with runOnUiThread before touching popups.
            ossUtils.upResumableVideo(mActivity.get(), new OSSUtils.OssUpdateVideoCallback() {
                @Override
                public void successVideo(String returnPath) {
                    Activity activity = mActivity.get();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        // Both popups are closed before the result is checked, so failure, cancel
                        // and success all end the progress display.
                        uploadDialog.dismiss();
                        if (mCancelVideoPop != null && mCancelVideoPop.isShowing()) {
                            mCancelVideoPop.dismiss();
                        }
                        // An empty path means failure. The two fixed strings compared below are
                        // sentinel results, and either one ends with the cancelled toast without
                        // calling the listener.
                        if (TextUtils.isEmpty(returnPath)) {
                            ToastUtils.showToasts("上传失败");
                            return;
                        }
                        // 用户主动取消的
                        if (TextUtils.equals("取消上传", returnPath)) {
                            ToastUtils.showToasts("上传已取消");
                            return;
                        }
                        // 暂存
                        if (TextUtils.equals("暂存上传", returnPath)) {
                            ToastUtils.showToasts("上传已取消");
                            return;
                        }
                        LogUtil.i("视频地址: " + returnPath);
                        // The returned URL's host prefix is swapped for another base before it
                        // reaches the listener. URLs with any other prefix pass through unchanged.
                        recordVideoListener.getOnlineVideoPath(returnPath.replace("http://vpshz.oss-accelerate.aliyuncs.com/", "https://media.example/"),
                                sourcePath,
                                addressUrl);
                    });
                }

                @Override
                public void inProgress(long currentSize, long totalSize) {
                    Activity activity = mActivity.get();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        // Integer percentage: for example, 3,000,000 of 12,000,000 bytes gives 25.
                        // Multiplying before dividing keeps small fractions from truncating to 0.
                        int progress = (int) (currentSize * 100 / totalSize);
                        if (uploadDialog != null) {
                            uploadDialog.upDataProgress(progress);
                        }
                    });
                }
            }, changedPath, sourcePath);
        } catch (Exception e) {
            // 上传启动失败时不做处理
        }
    }

    public boolean isUploading() {
        // True only while the progress popup is on screen, from doUploadVideo until success,
        // failure or a confirmed cancel dismisses it.
        return uploadDialog != null && uploadDialog.isShowing();
    }

    private void showUploadDialog() {
        // The popup's cancel action is wired to showCancelVideoDialog, so cancelling first asks
        // for confirmation.
        uploadDialog = new RecordUploadProgressVideo(mActivity.get(), this::showCancelVideoDialog);
        uploadDialog.setPopupGravity(Gravity.RIGHT);
        uploadDialog.setBackgroundColor(Color.TRANSPARENT);
        uploadDialog.setOutSideTouchable(true);
        // The outside area stays touchable, but an outside tap does not dismiss the progress
        // popup.
        uploadDialog.setOutSideDismiss(false);
        uploadDialog.showPopupWindow();
    }

    /**
     * 显示取消视频的弹框
     */
    private void showCancelVideoDialog() {
        // Confirm runs doCancelUploadVideo and the cancel button does nothing else. The true flag
        // on each click closes this popup after the click.
        mCancelVideoPop = QuickPopupBuilder.with(mActivity.get())
                .contentView(R.layout.pop_is_cancel_video)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .dismissOnOutSideTouch(true)// 设置外部点击消失
                        .withClick(R.id.tv_confirm,
                                v -> doCancelUploadVideo(), true)
                        .withClick(R.id.tv_cancel,
                                v -> {
                                }, true)
                ).show();
    }

    /**
     * 取消上传本地视频的逻辑
     */
    private void doCancelUploadVideo() {
        // The progress popup is dismissed only when tsVideo returns true. A false result, or no
        // OSSUtils yet, shows an error toast.
        if (ossUtils != null && ossUtils.tsVideo()) {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }
        } else {
            ToastUtils.showToasts("出现未知问题,无法取消上传,请稍后再试");
        }
    }

    /**
     * 获取不同文件的类型
     */
    protected String getFileType(String mediaPath) {
        // 防止空值的情况下
        if (TextUtils.isEmpty(mediaPath)) {
            // A null or empty path gives no extension, so the object name ends with the random
            // number.
            return "";
        }
        // Lowercasing first makes the returned extension lowercase, even though the pattern
        // already ignores case.
        mediaPath = mediaPath.toLowerCase();
        // find() is not anchored to the end, and the greedy .+ picks the last dot that is followed
        // by a listed extension. For example, clip.mp4 and clip.mp4.bak both give .mp4. docx and
        // html come before doc and htm in the list, so they win.
        String regex =
                "(?i).+\\.(jpg|jpeg|png|gif|bmp|ico|tiff|svg|webp|pdf|docx|doc|xlsx|xls|pptx|ppt|txt|csv|rtf|html|htm|xml|json|zip|rar|7z|tar|gz|mp3|wav|ogg|flac|aac|wma|avi|mp4|mkv|mov|wmv|flv|rmvb|swf)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mediaPath);
        if (matcher.find()) {
            return "." + matcher.group(1);
        } else {
            // 取出文件本身的后缀名
            return getSubInfo(mediaPath);
        }
    }

    /**
     * 获取后缀规则
     */
    private String getSubInfo(String imagePath) {
        if (imagePath != null) {
            // Fallback takes everything from the last dot, so clip.abc gives .abc and a path with
            // no dot gives an empty extension.
            int index = imagePath.lastIndexOf(".");
            if (index != -1) {
                return imagePath.substring(index);
            }
        }
        return "";
    }
}
