/*
 * Generic RecyclerView adapter. Rows come from the held list and footers from an internal list of
 * views, each footer with its own negative view type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder split on whether a position lies past the rows. Clicks are mapped to a row
 * through the attached RecyclerView at click time, so positions stay right after rows move.
 * Subclasses supply the row holders and reuse the label, second-visit and sign helpers.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.view.SafeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: rows come from datas, each inflated from layoutId and handed to
 * onCreateHolder / onBindHolder; foot views (e.g. "no more data") follow the rows.
 * Row clicks and long clicks go to the listeners set here, with the row position; subclasses
 * with operation buttons report them to btnClickListener. Subclasses that
 * send their own child views to onClick pass the clicks they do not handle to super.onClick, which
 * treats them as a click on the row holding that view.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Foot view types count down from here, far from the row types subclasses use.
     */
    private static final int TYPE_FOOT_BASE = -100000;

    /**
     * The caller's list itself, with no copy made; changes to it show only after a notify call. A
     * null list becomes a new empty one.
     */
    protected List<T> datas;
    /**
     * Held weakly, so the adapter does not keep a finished activity alive; get() can return null
     * once the context is collected.
     */
    protected WeakReference<Context> reference;
    protected int layoutId;
    private final List<View> footViews = new ArrayList<>();
    private final List<Integer> footTypes = new ArrayList<>();
    /**
     * Decremented per added footer and never reused: adding two footers gives -100000 and -100001,
     * and removing the first leaves only -100001 in footTypes.
     */
    private int nextFootType = TYPE_FOOT_BASE;
    protected OnItemClickListener listener;
    protected OnLongItemClickListener longlistener;
    protected OnBtnClickListener<T> btnClickListener;
    /**
     * Set only while attached; onClick needs it to map a view back to its row and does nothing
     * while it is null.
     */
    private RecyclerView recyclerView;

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        this.reference = new WeakReference<>(context);
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.layoutId = layoutId;
    }

    /**
     * @param itemView the row view inflated from layoutId
     */
    protected abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLongItemClickListener {
        boolean onLongItemClick(View view, int position);
    }

    /**
     * An operation button of a row: its code and the row's item.
     */
    public interface OnBtnClickListener<T> {
        void onBtnClick(String code, T bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener longlistener) {
        this.longlistener = longlistener;
    }

    public void setBtnClickListener(OnBtnClickListener<T> btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void addFootView(View footView) {
        footViews.add(footView);
        // footTypes stays parallel to footViews, so the index of a type is also the index of its
        // view.
        footTypes.add(nextFootType--);
        notifyDataSetChanged();
    }

    public void removeFootView(int index) {
        if (index >= 0 && index < footViews.size()) {
            footViews.remove(index);
            footTypes.remove(index);
            notifyDataSetChanged();
        }
    }

    public int getFootersCount() {
        return footViews.size();
    }

    private boolean isFootType(int viewType) {
        return footTypes.contains(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= datas.size()) {
            // With 3 rows and 2 footers, position 4 maps to footTypes.get(1), the second footer's
            // type.
            return footTypes.get(position - datas.size());
        }
        // Every row gets the adapter's default type unless a subclass overrides this.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isFootType(viewType)) {
            View footView = footViews.get(footTypes.indexOf(viewType));
            // A footer is a single view instance; if RecyclerView creates its holder again, the
            // view has to leave its old parent before it can be attached.
            if (footView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footView.getParent()).removeView(footView);
            }
            return new FootHolder(footView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return onCreateHolder(parent, itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footers get no binding and no click listeners.
        if (holder instanceof FootHolder || position >= datas.size()) {
            return;
        }
        if (listener != null) {
            // only then: a clickable row would keep taps from reaching an enclosing row
            holder.itemView.setOnClickListener(this);
        }
        if (longlistener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                // Read at long-click time rather than taken from the bound position, so a row
                // shifted by later inserts reports its current index; a detached holder gives
                // NO_POSITION and the click returns false.
                int p = holder.getAdapterPosition();
                return p != RecyclerView.NO_POSITION && p < datas.size()
                        && longlistener.onLongItemClick(v, p);
            });
        }
        onBindHolder(holder, position);
    }

    @Override
    public void onClick(View v) {
        if (listener == null || recyclerView == null) {
            return;
        }
        // Finds the row holding v even when v is a child view that a subclass routed here, such as
        // a button inside the row.
        RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(v);
        if (holder == null) {
            return;
        }
        int p = holder.getAdapterPosition();
        // Holders that are being removed fail this check, so onItemClick only ever receives row
        // indexes.
        if (p != RecyclerView.NO_POSITION && p < datas.size()) {
            listener.onItemClick(v, p);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return datas.size() + footViews.size();
    }

    /**
     * 事项 / 类型标签: a non-empty name is shown in the label style (blue text on the label
     * background); an empty one leaves the view as it is.
     */
    protected void setStateColor(String name, TextView textView) {
        if (textView == null || TextUtils.isEmpty(name)) {
            return;
        }
        // Every non-empty name gets the same colour and background; the label's text itself is not
        // set here.
        textView.setTextColor(Color.parseColor("#3e74fa"));
        textView.setBackgroundResource(R.drawable.gd_peding);
    }

    /**
     * 事项标签 of the new financial lists, same style as setStateColor.
     */
    protected void setStateNewColor(String name, TextView textView) {
        setStateColor(name, textView);
    }

    /**
     * 结算状态标签 of the vehicle-affairs lists, same style as setStateColor.
     */
    protected void setCWStateColor(String name, TextView textView) {
        setStateColor(name, textView);
    }

    /**
     * 二次回访标签 on the todo rows: shown while the second visit waits for confirmation
     * (status "0").
     */
    protected void setVisitTodo(String secondVisitStatus, SafeTextView textView) {
        showSecondVisit(secondVisitStatus, textView);
    }

    /**
     * 二次回访状态 on the area rows, as setVisitTodo.
     */
    protected void setVisitArea(String secondVisitStatus, SafeTextView textView) {
        showSecondVisit(secondVisitStatus, textView);
    }

    private void showSecondVisit(String secondVisitStatus, SafeTextView textView) {
        if (textView == null) {
            return;
        }
        // Only the exact string "0" shows the label; null, "1" or any other value hides it.
        if (TextUtils.equals("0", secondVisitStatus)) {
            textView.setVisibility(View.VISIBLE);
            textView.showText("二访");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * A post-filled order ("1") never signs in; otherwise signing applies unless signType is "2".
     */
    protected boolean isShowSign(PedingResponseBean.DataBean bean) {
        if (TextUtils.equals(bean.getPostFillWorkOrder(), "1")) {
            return false;
        }
        // For example, postFillWorkOrder "1" gives false whatever signType is, signType "2" gives
        // false, and a null signType gives true.
        return !TextUtils.equals(bean.getSignType(), "2");
    }

    /**
     * Main button text of an accepted order: "到达" when it still signs in, else "提交结果".
     */
    protected String setSignInfo(PedingResponseBean.DataBean bean) {
        return isShowSign(bean) ? "到达" : "提交结果";
    }

    /**
     * Marks footer holders so onBindViewHolder can skip them.
     */
    static class FootHolder extends RecyclerView.ViewHolder {
        FootHolder(View itemView) {
            super(itemView);
        }
    }
}
