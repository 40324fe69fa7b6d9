/*
 * Wires eight TextViews of the history-order screen to the activity's onViewClicked and undoes
 * that wiring on unbind. The one-argument constructor looks the views up under the activity
 * window's decor view. The two-argument constructor takes any root view, finds each id under it,
 * stores the view in a field and gives it a debounced click listener that forwards the clicked
 * view. unbind may run only once after construction: it drops the target, then detaches and clears
 * every stored view.
 */
package com.altetro.onecar.activity.financial;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

public class FinancialHistoryOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private FinancialHistoryOrderActivity target;

  private View viewSelectAddress;

  private View viewSelectAddrCancel;

  private View viewCustomSearch;

  private View viewCustomCancel;

  private View viewBorrowerSearch;

  private View viewBorrowerCancel;

  private View viewAddressSearch;

  private View viewAddressCancel;

  public FinancialHistoryOrderActivity_ViewBinding(FinancialHistoryOrderActivity target) {
    // Using the decor view as root lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public FinancialHistoryOrderActivity_ViewBinding(final FinancialHistoryOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the 'onViewClicked' binding if the id is absent
    // under source, so a layout missing any of these eight ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.tv_select_address, "method 'onViewClicked'");
    viewSelectAddress = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled. All
    // eight listeners pass the view itself, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_addr_cancel, "method 'onViewClicked'");
    viewSelectAddrCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_search, "method 'onViewClicked'");
    viewCustomSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_cancel, "method 'onViewClicked'");
    viewCustomCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_borrower_search, "method 'onViewClicked'");
    viewBorrowerSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_borrower_cancel, "method 'onViewClicked'");
    viewBorrowerCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_search, "method 'onViewClicked'");
    viewAddressSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_cancel, "method 'onViewClicked'");
    viewAddressCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the view from holding a listener that references the activity,
    // and nulling the field releases the view.
    viewSelectAddress.setOnClickListener(null);
    viewSelectAddress = null;
    viewSelectAddrCancel.setOnClickListener(null);
    viewSelectAddrCancel = null;
    viewCustomSearch.setOnClickListener(null);
    viewCustomSearch = null;
    viewCustomCancel.setOnClickListener(null);
    viewCustomCancel = null;
    viewBorrowerSearch.setOnClickListener(null);
    viewBorrowerSearch = null;
    viewBorrowerCancel.setOnClickListener(null);
    viewBorrowerCancel = null;
    viewAddressSearch.setOnClickListener(null);
    viewAddressSearch = null;
    viewAddressCancel.setOnClickListener(null);
    viewAddressCancel = null;
  }
}
