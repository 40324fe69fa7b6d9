/*
 * Activity that gets storage and camera permissions, shows a landscape camera preview with a
 * fixed-ratio frame, and captures one preview frame on request. It cuts out the part under the
 * frame, lets the user adjust it in a crop view, saves it as a cache JPEG, runs recognition on it
 * and returns the text under the "ocr_info" extra. Control runs onCreate → init → takePhoto →
 * cropImage (worker thread) → setCropLayout → confirm. mSNRecManager is created 100 ms after
 * onCreate whether or not permissions are granted, so confirm must check it for null.
 */
package com.telnelix.ocr_lib.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.lihang.ShadowLayout;
import com.telnelix.ocr_lib.R;
import com.telnelix.ocr_lib.cropper.CropImageView;
import com.telnelix.ocr_lib.cropper.CropListener;
import com.telnelix.ocr_lib.utils.CommonUtils;
import com.telnelix.ocr_lib.utils.FileUtils;
import com.telnelix.ocr_lib.utils.ImageUtils;
import com.telnelix.ocr_lib.utils.PermissionUtils;
import com.telnelix.ocr_lib.utils.SNRecManager;
import com.telnelix.ocr_lib.utils.ScreenUtils;

import java.io.File;

public class OcrCameraActivity extends Activity implements View.OnClickListener {

  /**
   * Extra key under which confirm returns the recognized string to the caller.
   */
  private static final String OCR_INFO_KEY = "ocr_info";
  /**
   * 相机预览
   */
  private CameraPreview mCameraPreview;
  /**
   * 相机拍摄图片的裁剪区域容器
   */
  private View mLlCameraCropContainer;
  /**
   * 相机拍摄图片的裁剪区域
   */
  private ImageView mIvCameraCrop;
  /**
   * 相机拍摄图片的裁剪区域的左侧
   */
  private View mViewCameraCropLeft;
  /**
   * 上方提示文字
   */
  private AppCompatTextView tvTopHintInfo;
  /**
   * 拍摄按钮布局
   */
  private LinearLayout llCameraBtnLayout;
  /**
   * 拍摄按钮布局里的确定按钮
   */
  private ShadowLayout btnCameraConfirm;
  /**
   * 拍摄按钮布局里的取消按钮
   */
  private ShadowLayout btnCameraCancel;

  /**
   * 拍摄完成后图片确定取消按钮布局
   */
  private LinearLayout llCropBtnLayout;
  /**
   * 拍摄完成后图片确定取消按钮布局里的确定按钮
   */
  private ShadowLayout btnCropConfirm;
  /**
   * 拍摄完成后图片确定取消按钮布局里的取消按钮
   */
  private ShadowLayout btnCropCancel;
  /**
   * 裁剪图片的裁剪框
   */
  private CropImageView mCropImageView;

  /**
   * 类型
   */
  private int mType;

  /**
   * Region cut from the preview frame; written on the worker thread in cropImage and then shown on
   * the UI thread.
   */
  private Bitmap mCropBitmap;

  /**
   * Stays null until the delayed runnable from initOcr runs; confirm checks for this case.
   */
  private SNRecManager mSNRecManager;
  /**
   * Limits the "open permissions manually" toast to one per result callback, even when several
   * permissions were permanently denied; reset after the loop.
   */
  private boolean isToast = true;


  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // When this returns false, building the layout is left to onRequestPermissionsResult, which
    // calls init only if every permission was granted.
    if (PermissionUtils.checkPermissionFirst(this, OcrCamera.PERMISSION_CODE_FIRST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
      init();
    }
    initOcr();
  }

  private void initOcr() {
    // The Handler posts to the main looper. A confirm tapped within the first 100 ms finds the
    // manager still null.
    new Handler().postDelayed(() -> {
      mSNRecManager = new SNRecManager(OcrCameraActivity.this);

    }, 100);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean isAllGranted = true;
    for (int i = 0; i < permissions.length; i++) {
      //-1 代表拒绝权限
      if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
        //再次弹框询问权限
        boolean isFirstAsk = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
        // After a denial, a false rationale flag means the user chose not to be asked again, so
        // only the system settings can grant it.
        if (!isFirstAsk && isToast) {
          Toast.makeText(OcrCameraActivity.this, "请手动打开该应用需要的权限", Toast.LENGTH_SHORT).show();
          isToast = false;
        }
        isAllGranted = false;
      }
    }
    isToast = true;
    // A single denied permission is enough to close the activity.
    if (isAllGranted) {
      Log.d("onRequestPermission", "onRequestPermissionsResult: 允许所有权限");
      init();
    } else {
      Log.d("onRequestPermission", "onRequestPermissionsResult: 有权限不允许");
      finish();
    }
  }

  private void init() {
    setContentView(R.layout.activity_ocr_camera);
    // Defaults to 0; only OcrCamera.TYPE_OCR_REQUEST changes the frame image below.
    mType = getIntent().getIntExtra("take_type", 0);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    initView();
    initListener();
  }

  private void initView() {
    mCameraPreview = findViewById(R.id.camera_preview);
    mLlCameraCropContainer = findViewById(R.id.ll_camera_crop_container);
    mIvCameraCrop = findViewById(R.id.iv_camera_crop);
    mCropImageView = findViewById(R.id.ocr_crop_image_view);
    mViewCameraCropLeft = findViewById(R.id.view_camera_crop_left);
    tvTopHintInfo = findViewById(R.id.tv_camera_crop_top);
    llCameraBtnLayout = findViewById(R.id.ll_camera_bottom);
    btnCameraConfirm = findViewById(R.id.btn_camera_confirm);
    btnCameraCancel = findViewById(R.id.btn_camera_cancel);
    llCropBtnLayout = findViewById(R.id.ll_crop_bottom);
    btnCropCancel = findViewById(R.id.btn_crop_cancel);
    btnCropConfirm = findViewById(R.id.btn_crop_confirm);

    // Frame height is 40% of the shorter screen side and width follows a 150:47 ratio; e.g.
    // shorter side 1080 gives height 432 and width (int)(432*150/47) = 1378. The container takes
    // the frame width and full height.
    float dimensMin = Math.min(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));

    float cropHeight = (int) (dimensMin * 0.4);
    float cropWidth = (int) (cropHeight * 150 / 47f);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) cropWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    LinearLayout.LayoutParams cropParams = new LinearLayout.LayoutParams((int) cropWidth, (int) cropHeight);
    mLlCameraCropContainer.setLayoutParams(lp);
    mIvCameraCrop.setLayoutParams(cropParams);
    if (mType == OcrCamera.TYPE_OCR_REQUEST) {
      mIvCameraCrop.setImageResource(R.mipmap.icon_ocr_camera_bg);
    }
    // The preview view is made visible 100 ms after the layout is built, on the main thread.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            mCameraPreview.setVisibility(View.VISIBLE);
          }
        });
      }
    }, 100);

  }

  private void initListener() {
    mCameraPreview.setOnClickListener(this);
    btnCameraConfirm.setOnClickListener(this);
    btnCameraCancel.setOnClickListener(this);
    btnCropConfirm.setOnClickListener(this);
    btnCropCancel.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.camera_preview) {
      mCameraPreview.focus();
    } else if (id == R.id.btn_camera_confirm) {
      // isFastClick drops rapid repeated taps so that only one capture starts.
      if (!CommonUtils.isFastClick()) {
        takePhoto();
      }
    } else if (id == R.id.btn_camera_cancel) {
      finish();
    } else if (id == R.id.btn_crop_confirm) {
      confirm();
    } else if (id == R.id.btn_crop_cancel) {
      // Retake: re-enable taps, re-register the preview callback and restart the preview that
      // takePhoto stopped, then restore the capture controls.
      mCameraPreview.setEnabled(true);
      mCameraPreview.addCallback();
      mCameraPreview.startPreview();
      setTakePhotoLayout();
    }
  }

  private void takePhoto() {
    // Disabled so taps don't trigger focus while a frame is being captured.
    mCameraPreview.setEnabled(false);
    Camera camera = CameraUtils.getCamera();
    // 设置一次性获取预览的回调
    camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
      @Override
      public void onPreviewFrame(final byte[] data, final Camera c) {
        // The preview size is read from the camera parameters before stopping and is used to
        // decode the raw frame bytes.
        final Camera.Size size = c.getParameters().getPreviewSize();
        // 停止预览
        c.stopPreview();
        // Decoding and cropping run off the main thread; cropImage posts the view changes back
        // with runOnUiThread.
        new Thread(new Runnable() {
          @Override
          public void run() {
            final int width = size.width;
            final int height = size.height;
            Bitmap bitmap = ImageUtils.getBitmapFromByte(data, width, height);
            cropImage(bitmap);
          }
        }).start();
      }
    });
  }

  private void cropImage(Bitmap bitmap) {
    // 计算三个虚拟View加一起的左上角位置来裁剪
    float left = mViewCameraCropLeft.getWidth();
    float top = mIvCameraCrop.getTop();
    float right = left + mIvCameraCrop.getRight();
    float bottom = mIvCameraCrop.getBottom();
    float percentLeft = left / mCameraPreview.getWidth();
    float percentTop = top / mCameraPreview.getHeight();
    float percentRight = right / mCameraPreview.getWidth();
    float percentBottom = bottom / mCameraPreview.getBottom();
    // Bitmap.createBitmap throws IllegalArgumentException if the computed rectangle reaches
    // outside the source bitmap.
    mCropBitmap = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * percentLeft),
      (int) (bitmap.getHeight() * percentTop), (int) (bitmap.getWidth() * (percentRight - percentLeft)),
      (int) (bitmap.getHeight() * (percentBottom - percentTop)));

    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The crop view is sized to the frame so the cut image occupies the same screen area.
        mCropImageView.setLayoutParams(new LinearLayout.LayoutParams(
          mIvCameraCrop.getWidth(),
          mIvCameraCrop.getHeight()));
        setCropLayout();
        mCropImageView.setImageBitmap(mCropBitmap);
      }
    });
  }

  /**
   * Review state: hides the camera and frame and shows the crop view with its confirm and cancel
   * buttons.
   */
  private void setCropLayout() {
    mIvCameraCrop.setVisibility(View.GONE);
    mCameraPreview.setVisibility(View.GONE);
    mCropImageView.setVisibility(View.VISIBLE);
    llCameraBtnLayout.setVisibility(View.GONE);
    tvTopHintInfo.setText("");
    llCropBtnLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Capture state, the reverse of setCropLayout; it also restores the hint text and refocuses the
   * camera.
   */
  private void setTakePhotoLayout() {

    mIvCameraCrop.setVisibility(View.VISIBLE);
    mCameraPreview.setVisibility(View.VISIBLE);
    mCropImageView.setVisibility(View.GONE);
    llCameraBtnLayout.setVisibility(View.VISIBLE);
    tvTopHintInfo.setText("请将取景框对准设备唯一编码");
    llCropBtnLayout.setVisibility(View.GONE);
    mCameraPreview.focus();
  }

  private void confirm() {
    mCropImageView.crop(new CropListener() {
      @Override
      public void onFinish(Bitmap bitmap) {
        // A null crop result shows a failure toast and closes the activity.
        if (bitmap == null) {
          Toast.makeText(getApplicationContext(), getString(R.string.crop_fail),
            Toast.LENGTH_SHORT).show();
          finish();
        }
        // The file is named by the current time in milliseconds inside the image cache directory.
        String path = new StringBuffer().append(FileUtils.getImageCacheDir(OcrCameraActivity.this))
          .append(File.separator).append(System.currentTimeMillis()).append(".jpg").toString();
        // If saving fails nothing else happens, and the user stays on the crop screen.
        if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
          // The cached image is deleted on both paths, so no capture file is left behind.
          if (mSNRecManager == null) {
            Toast.makeText(getApplicationContext(), "OCR组件初始化中,请重试", Toast.LENGTH_SHORT).show();
            File file = new File(path);
            if (file.exists()) file.delete();
            return;
          }
          // The recognized string is returned with OcrCamera.RESULT_CODE and the activity closes.
          String ocrInfo = mSNRecManager.ocrImageInfo(path);
          File file = new File(path);
          if (file.exists()) file.delete();
          Intent intent = new Intent();
          intent.putExtra(OCR_INFO_KEY, ocrInfo);
          setResult(OcrCamera.RESULT_CODE, intent);
          finish();
        }
      }
    }, true);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The null check is needed because the views exist only after init, which may wait for the
    // permission result.
    if (mCameraPreview != null) {
      mCameraPreview.onStart();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mCameraPreview != null) {
      mCameraPreview.onStop();
    }
  }
}
