package com.altetro.onecar.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CdCommonActivity;
import com.altetro.onecar.activity.dynamic.CsCommonActivity;
import com.altetro.onecar.activity.dynamic.CsHasCountCommonActivity;
import com.altetro.onecar.activity.dynamic.CwCommonActivity;
import com.altetro.onecar.activity.dynamic.JrCommonActivity;
import com.altetro.onecar.adapter.JRTodoTitleAdapter;
import com.altetro.onecar.adapter.TodoTitleAdapter;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.TodoFlagBeanRtn;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.fragment.home.CgHomeFragment;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.fragment.home.JrHomeFragment;
import com.altetro.onecar.fragment.home.tyhome.NotCountsTyHomeFragment;

import java.util.List;

public class NewRedPointUtil {

    /**
     * These constants select both the request that query sends and the UI branch that CallBack
     * runs; TY is handled only through queryTy, which takes its provider code from the caller.
     */
    public static final int JR_NEW = 5;
    public static final int JR_COMMON = 6;
    public static final int CD_NEW = 1;
    public static final int CD_COMMON = 2;
    public static final int CW_NEW = 3;
    public static final int CW_COMMON = 4;
    public static final int CS_COMMON = 7;
    public static final int CG_COMMON = 8;
    public static final int TY = 153;

    /**
     * object is the fragment or activity to update and is held by the callback until the response
     * arrives; a null request or null target sends nothing. A newType outside the eight listed
     * cases also returns without posting, so passing TY (153) here does nothing.
     */
    public static void query(Object object, CommonListBeanReq todoFlagBeanReq, int newType) {
        if (todoFlagBeanReq == null) return;
        if (object == null) return;
        HttpDao httpDao = new HttpDao(new CallBack(object, newType));
        // Each screen family has its own provider code (1002 for the JR types, 1001 for CD, 1003
        // for CW, 1004 for CS, 1005 for CG); the NEW types call a family-specific endpoint, while
        // every COMMON type calls GetTodoFlagCmn.
        switch (newType) {
            case JR_NEW:
                httpDao.setServiceProviderCode("1002")
                        .post("GeneralOrderList/GetTodoFlagAfc", todoFlagBeanReq, newType);
                break;
            case JR_COMMON:
                httpDao.setServiceProviderCode("1002")
                        .post("GeneralOrderList/GetTodoFlagCmn", todoFlagBeanReq, newType);
                break;
            case CD_NEW:
                httpDao.setServiceProviderCode("1001")
                        .post("GeneralOrderList/GetTodoFlagGps", todoFlagBeanReq, newType);
                break;
            case CD_COMMON:
                httpDao.setServiceProviderCode("1001")
                        .post("GeneralOrderList/GetTodoFlagCmn", todoFlagBeanReq, newType);
                break;
            case CW_NEW:
                httpDao.setServiceProviderCode("1003")
                        .post("GeneralOrderList/GetTodoFlagVhs", todoFlagBeanReq, newType);
                break;
            case CW_COMMON:
                httpDao.setServiceProviderCode("1003")
                        .post("GeneralOrderList/GetTodoFlagCmn", todoFlagBeanReq, newType);
                break;
            case CS_COMMON:
                httpDao.setServiceProviderCode("1004")
                        .post("GeneralOrderList/GetTodoFlagCmn", todoFlagBeanReq, newType);
                break;
            case CG_COMMON:
                httpDao.setServiceProviderCode("1005")
                        .post("GeneralOrderList/GetTodoFlagCmn", todoFlagBeanReq, newType);
                break;
            default:
                return;
        }

    }

    /**
     * Unlike query, the provider code comes from the caller's type string and the response is
     * always handled as TY, so only a NotCountsTyHomeFragment or a CsHasCountCommonActivity target
     * gets updated.
     */
    public static void queryTy(Object object, CommonListBeanReq todoFlagBeanReq, String type) {
        if (todoFlagBeanReq == null) return;
        if (object == null) return;
        HttpDao httpDao = new HttpDao(new CallBack(object, TY));
        httpDao.setServiceProviderCode(type)
                .post("GeneralOrderList/GetTodoFlagCmn", todoFlagBeanReq, TY);

    }


    /**
     * Keeps the target screen as a plain Object and branches on its runtime class with instanceof,
     * so a target that matches no branch for its type is left unchanged.
     */
    public static class CallBack implements NetCallBack {

        private Object object;
        /**
         * Fixed when the request is sent; onSuccess switches on this field and ignores its own
         * newType argument.
         */
        private int type;

        public CallBack(Object object, int type) {
            this.object = object;
            this.type = type;
        }

        @Override
        public void onSuccess(String bean, int newType) {
            // If json2Class returns null, the method stops here and no dot is touched.
            TodoFlagBeanRtn todoFlagBeanRtn = JsonUtils.json2Class(bean, TodoFlagBeanRtn.class);
            if (todoFlagBeanRtn == null) return;
            // Only the exact value 1 shows a dot, and 0 or any other value hides it; for example
            // getDjd() returning 1 makes showWait true, and returning 2 makes it false.
            boolean showAccept = todoFlagBeanRtn.getYjd() == 1;
            boolean showWait = todoFlagBeanRtn.getDjd() == 1;
            boolean showGone = todoFlagBeanRtn.getHdz() == 1;
            boolean showRej = todoFlagBeanRtn.getBbh() == 1;


            // Fragment branches leave this null because they update through their adapters; only
            // the activity branches set it, and a non-null value triggers the per-tab rebuild
            // after the switch.
            TabLayout tabLayout = null;
            switch (type) {
                case JR_NEW:
                    // Fragment path: titles are matched exactly against the four status strings,
                    // any other title keeps its current showPoint, and notifyDataSetChanged makes
                    // the adapter rebind so the new flags appear. A null or empty title list skips
                    // the loop, but the adapter is still refreshed.
                    if (object instanceof JrHomeFragment) {
                        List<TabBean> titles = ((JrHomeFragment) object).getTitles();
                        JRTodoTitleAdapter adapter = ((JrHomeFragment) object).getAdapter();
                        if (titles != null && !titles.isEmpty()) {
                            for (TabBean tabBean : titles) {
                                if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showAccept);
                                } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showWait);
                                } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showGone);
                                } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showRej);
                                }
                            }
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else if (object instanceof JrCommonActivity) {
                        tabLayout = ((JrCommonActivity) object).getTlTabs();
                    }
                    break;
                case CD_NEW:
                    if (object instanceof CdHomeFragment) {
                        List<TabBean> titles = ((CdHomeFragment) object).getTitles();
                        TodoTitleAdapter adapter = ((CdHomeFragment) object).getAdapter();
                        if (titles != null && !titles.isEmpty()) {
                            for (TabBean tabBean : titles) {
                                if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showAccept);
                                } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showWait);
                                } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showGone);
                                } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showRej);
                                }
                            }
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else if (object instanceof CdCommonActivity) {
                        tabLayout = ((CdCommonActivity) object).getTlTabs();
                    }
                    break;
                case CD_COMMON:
                    if (object instanceof CdHomeFragment) {
                        List<TabBean> titles = ((CdHomeFragment) object).getTitles();
                        TodoTitleAdapter adapter = ((CdHomeFragment) object).getAdapter();
                        if (titles != null && !titles.isEmpty()) {
                            for (TabBean tabBean : titles) {
                                if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showAccept);
                                } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showWait);
                                } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showGone);
                                } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showRej);
                                }
                            }
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                    break;
                case JR_COMMON:
                    if (object instanceof JrHomeFragment) {
                        List<TabBean> titles = ((JrHomeFragment) object).getTitles();
                        JRTodoTitleAdapter adapter = ((JrHomeFragment) object).getAdapter();
                        if (titles != null && !titles.isEmpty()) {
                            for (TabBean tabBean : titles) {
                                if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showAccept);
                                } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showWait);
                                } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showGone);
                                } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showRej);
                                }
                            }
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else if (object instanceof CsCommonActivity) {
                        tabLayout = ((CsCommonActivity) object).getTlTabs();
                    }
                    break;
                // Here the last two title checks come in the opposite order from the branches
                // above; because each check is an exact equals, a title can match only one of
                // them, so the result is the same.
                case CW_NEW:
                    if (object instanceof CwHomeFragment) {
                        List<TabBean> titles = ((CwHomeFragment) object).getTitles();
                        TodoTitleAdapter adapter = ((CwHomeFragment) object).getAdapter();
                        if (titles != null && !titles.isEmpty()) {
                            for (TabBean tabBean : titles) {
                                if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showAccept);
                                } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showWait);
                                } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showRej);
                                } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showGone);
                                }
                            }
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else if (object instanceof CwCommonActivity) {
                        tabLayout = ((CwCommonActivity) object).getTlTabs();
                    }
                    break;
                case CW_COMMON:
                    if (object instanceof CwHomeFragment) {
                        List<TabBean> titles = ((CwHomeFragment) object).getTitles();
                        TodoTitleAdapter adapter = ((CwHomeFragment) object).getAdapter();
                        if (titles != null && !titles.isEmpty()) {
                            for (TabBean tabBean : titles) {
                                if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showAccept);
                                } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showWait);
                                } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showRej);
                                } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showGone);
                                }
                            }
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else if (object instanceof CsCommonActivity) {
                        tabLayout = ((CsCommonActivity) object).getTlTabs();
                    }
                    break;
                case CG_COMMON:
                    if (object instanceof CgHomeFragment) {
                        List<TabBean> titles = ((CgHomeFragment) object).getTitles();
                        TodoTitleAdapter adapter = ((CgHomeFragment) object).getAdapter();
                        if (titles != null && !titles.isEmpty()) {
                            for (TabBean tabBean : titles) {
                                if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showAccept);
                                } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showWait);
                                } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showRej);
                                } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showGone);
                                }
                            }
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else if (object instanceof CsCommonActivity) {
                        tabLayout = ((CsCommonActivity) object).getTlTabs();
                    }
                    break;
                // TY covers two screens: the fragment path for NotCountsTyHomeFragment and the tab
                // rebuild for CsHasCountCommonActivity.
                case TY:
                    if (object instanceof NotCountsTyHomeFragment) {   //无次数
                        List<TabBean> titles = ((NotCountsTyHomeFragment) object).getTitles();
                        TodoTitleAdapter adapter = ((NotCountsTyHomeFragment) object).getAdapter();
                        if (titles != null && !titles.isEmpty()) {
                            for (TabBean tabBean : titles) {
                                if (TextUtils.equals("已接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showAccept);
                                } else if (TextUtils.equals("待接单", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showWait);
                                } else if (TextUtils.equals("被驳回", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showRej);
                                } else if (TextUtils.equals("核对中", tabBean.getTitle())) {
                                    tabBean.setShowPoint(showGone);
                                }
                            }
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else if (object instanceof CsHasCountCommonActivity) {    //有次数
                        tabLayout = ((CsHasCountCommonActivity) object).getTlTabs();
                    }
                    break;
            }

            // Rebuilds every tab: it asks the activity's adapter for that tab's view, sets its
            // dot, colors its title by selection state and installs it as the tab's custom view.
            if (tabLayout != null) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View view = null;

                    // Only these four activity classes can supply tab views; for any other target,
                    // onSuccess returns on the first iteration before any tab is changed.
                    if (object instanceof CdCommonActivity) {
                        view = ((CdCommonActivity) object).getAdapter().getTabView(i);
                    } else if (object instanceof CwCommonActivity) {
                        view = ((CwCommonActivity) object).getAdapter().getTabView(i);
                    } else if (object instanceof JrCommonActivity) {
                        view = ((JrCommonActivity) object).getAdapter().getTabView(i);
                    } else if (object instanceof CsHasCountCommonActivity) {
                        view = ((CsHasCountCommonActivity) object).getAdapter().getTabView(i);
                    } else {
                        return;
                    }

                    // The view from getTabView must contain both view_red_icon and tv_title,
                    // because the lines below use both without a null check.
                    View viewRedIcon = view.findViewById(R.id.view_red_icon);
                    TextView tvTitle = view.findViewById(R.id.tv_title);

                    // Matching uses contains rather than exact equality, so a title with extra
                    // characters around a status keyword still matches. The checks run in order
                    // and the first hit wins, and a title with none of the four keywords keeps
                    // showPoint false, so its dot is hidden.
                    String title = tvTitle.getText().toString();
                    boolean showPoint = false;
                    if (title.contains("已接单")) {
                        showPoint = showAccept;
                    } else if (title.contains("待接单")) {
                        showPoint = showWait;
                    } else if (title.contains("被驳回")) {
                        showPoint = showRej;
                    } else if (title.contains("核对中")) {
                        showPoint = showGone;
                    }
                    // GONE rather than INVISIBLE, so a hidden dot takes up no layout space.
                    if (showPoint) {
                        viewRedIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewRedIcon.setVisibility(View.GONE);
                    }
                    // Colors are ARGB: the selected tab gets opaque 0xFF3E74FA, and every other
                    // tab gets black at alpha 0xCC, about 80% opacity.
                    TabLayout.Tab currentTab = tabLayout.getTabAt(i);
                    if (currentTab != null) {
                        if (currentTab.isSelected()) {
                            tvTitle.setTextColor(0xFF3E74FA);
                        } else {
                            tvTitle.setTextColor(0xCC000000);
                        }
                        // Installing the rebuilt view makes the new dot and title color visible;
                        // if getTabAt returns null, both the recoloring and the install are
                        // skipped for that index.
                        currentTab.setCustomView(view);
                    }
                }
            }

        }

        /**
         * Errors are dropped, so a failed request leaves every dot and tab as it was.
         */
        @Override
        public void onErr(String err, int serviceProviderCode) {

        }
    }

}
