/*
 * Stamps a photo with a watermark panel showing the current time, address and coordinates, then
 * saves the result as a JPEG. Both public entry points first ask the activity for one location
 * fix. Inside that callback they build and lay out the watermark view, shrink the source image
 * with Compressor into the public Pictures folder, and decode the shrunk file with Glide. On
 * Glide's callback they merge the view's bitmap onto the photo through ImageUtil and save it. The
 * general path reports success with a Toast, while the camera path hands the saved path and
 * outcome to an OnPictureCallback.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.view.WaterRemarkInfoView;

import id.zelory.compressor.Compressor;

import java.io.File;

public class CreatePicWaterRemarkUtils {
    private boolean isWidthMax = false;
    /**
     * 为选取的图片设置水印并保存
     */
    public static void createWaterPicture(Activity activity, LocalMedia media) {
        // Only a BaseActivity can supply the location, so for any other activity the call returns
        // without doing anything.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getSingleAddressInfo(new BaseActivity.AddressCallback() {
                        @Override
                        public void getCurAddressInfo(double latitude, double longtitude, String address, String city) {

                            // The view is never attached to a window, so it has to be measured and
                            // laid out by hand. Measuring with UNSPECIFIED lets it take the size
                            // its content asks for, and layout then gives it real bounds; without
                            // that, getWidth and getHeight stay 0 and no bitmap could be drawn
                            // from it.
                            WaterRemarkInfoView waterRemarkInfoView = new WaterRemarkInfoView(activity);
                            // Coordinates are joined as plain text with a comma, so a latitude of
                            // 31.2 and a longitude of 121.5 become "31.2,121.5".
                            waterRemarkInfoView.setInfo(DateUtil.getOffWorkSignTime(), address, latitude + "," + longtitude);
                            waterRemarkInfoView.measure(View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED));
                            waterRemarkInfoView.layout(0, 0, waterRemarkInfoView.getMeasuredWidth(), waterRemarkInfoView.getMeasuredHeight());

                            LogUtil.i("看下控件宽度：" + String.valueOf(waterRemarkInfoView.getWidth()));
                            // The size caps for the compressor follow the photo's orientation. A
                            // 4000×3000 landscape shot keeps the caps of 1920 wide by 1080 high. A
                            // 3000×4000 portrait switches to 1080 wide by 1920 high, and so does a
                            // square image, because the test uses <=.
                            int bottomheight = 1080;
                            int leftwidth = 1920;
                            if (media.getWidth() <= media.getHeight()) {
                                bottomheight = 1920;
                                leftwidth = 1080;
                            }
                            // The original is read from the media's real file path. The compressed
                            // copy is written as an 80-quality JPEG to the shared Pictures
                            // directory.
                            File imgFile = new File(media.getRealPath());
                            // 压缩
                            File compressedImgFile = new Compressor.Builder(activity)
                                    .setQuality(80)
                                    .setMaxHeight(bottomheight)//高
                                    .setMaxWidth(leftwidth)  //宽
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToFile(imgFile);


                            // Glide decodes the compressed file off the main thread and calls
                            // onResourceReady on the main thread, so the merge and save below
                            // start there.
                            Glide.with(activity)
                                    .asBitmap()
                                    .load(compressedImgFile)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Merge and save the bitmap with the custom layout
                                            addViewToImageAndSave(waterRemarkInfoView, resource, activity);
                                        }
                                    });
                        }
                    }
            );

        }

    }

    /**
     * 将view转换为bitmap，并合成为一张图片，然后保存
     */
    private static void addViewToImageAndSave(View view, Bitmap resource, Activity activity) {
        // 创建一个bitmap
        Bitmap bitmap1 = ImageUtil.createBitmap(view);
        // 合并
        Bitmap mergeBitmap = ImageUtil.mergeBitmapForCamera(resource, bitmap1);
        // 保存
        String path = ImageUtil.getCameraSaveAbsolutePath() + "pic_" + System.currentTimeMillis() + ".jpg";
        // The save reports back through a callback, and by then the activity may be gone. The null
        // and isDestroyed checks stop a Toast on a dead activity, and runOnUiThread lets the Toast
        // work whatever thread the callback runs on.
        ImageUtil.saveBitmapJpeg(mergeBitmap, path, isSuccess -> {
            if (activity == null) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            activity.runOnUiThread(() -> Toast.makeText(activity, "水印图生成成功", Toast.LENGTH_SHORT).show());

        });
    }


    /**
     * 从相机中选取的图片，设置水印并保存
     */
    public static void createWaterPictureForCamera(WebOrderDetailActivity activity, LocalMedia media, OnPictureCallback listener) {
        // Same flow as createWaterPicture, with three differences. It takes a
        // WebOrderDetailActivity directly, so no type check is needed. It saves under
        // ImageUtil.getSaveAbsolutePath instead of the camera folder. It reports to the listener
        // instead of showing a Toast.
        activity.getSingleAddressInfo(new BaseActivity.AddressCallback() {
                                          @Override
                                          public void getCurAddressInfo(double latitude, double longtitude, String address, String city) {
                                              WaterRemarkInfoView waterRemarkInfoView = new WaterRemarkInfoView(activity);
                                              waterRemarkInfoView.setInfo(DateUtil.getOffWorkSignTime(), address, latitude + "," + longtitude);
                                              waterRemarkInfoView.measure(View.MeasureSpec.makeMeasureSpec(0,
                                                      View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                                                      View.MeasureSpec.UNSPECIFIED));
                                              waterRemarkInfoView.layout(0, 0, waterRemarkInfoView.getMeasuredWidth(), waterRemarkInfoView.getMeasuredHeight());
                                              LogUtil.i("看下控件宽度：" + String.valueOf(waterRemarkInfoView.getWidth()));
                                              int bottomheight = 1080;
                                              int leftwidth = 1920;
                                              if (media.getWidth() <= media.getHeight()) {
                                                  bottomheight = 1920;
                                                  leftwidth = 1080;
                                              }
                                              File imgFile = new File(media.getRealPath());
                                              // 压缩
                                              File compressedImgFile = new Compressor.Builder(activity)
                                                      .setQuality(80)
                                                      .setMaxHeight(bottomheight)//高
                                                      .setMaxWidth(leftwidth)  //宽
                                                      .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                      .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                                      .build()
                                                      .compressToFile(imgFile);


                                              Glide.with(activity)
                                                      .asBitmap()
                                                      .load(compressedImgFile)
                                                      .into(new SimpleTarget<Bitmap>() {
                                                          @Override
                                                          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                                              // Merge and save are done inline here, not through
                                                              // addViewToImageAndSave, because the listener needs
                                                              // the generated path.
                                                              Bitmap bitmap1 = ImageUtil.createBitmap(waterRemarkInfoView);
                                                              // 合并
                                                              Bitmap mergeBitmap = ImageUtil.mergeBitmapForCamera(resource, bitmap1);
                                                              // 保存
                                                              String path = ImageUtil.getSaveAbsolutePath() + "pic_" + System.currentTimeMillis() + ".jpg";

                                                              // The listener gets the path whether or not the save
                                                              // worked, so callers must check isSuccess before
                                                              // using the file.
                                                              ImageUtil.saveBitmapJpeg(mergeBitmap, path, isSuccess -> {
                                                                  listener.picPath(path, isSuccess);

                                                              });

                                                          }
                                                      });
                                          }
                                      }
        );
    }

    /**
     * Result of createWaterPictureForCamera: the full JPEG path it tried to write and whether
     * saving succeeded.
     */
    public interface OnPictureCallback {
        //true 成功 false 失败
        void picPath(String picturePath, boolean isSuccess);
    }
}
