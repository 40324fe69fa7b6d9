/*
 * Connects PdfActivity to its views for ButterKnife. The constructor finds iv_download, stores it
 * in the activity's ivDownload field and sends its clicks to PdfActivity.onClick through a
 * debouncing listener; unbind undoes both.
 */
package com.altetro.onecar.activity.file;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  private View ivDownloadView;

  public PdfActivity_ViewBinding(PdfActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PdfActivity_ViewBinding(final PdfActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PdfActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDownload = null;

    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
  }
}
