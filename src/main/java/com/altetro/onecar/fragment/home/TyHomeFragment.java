package com.altetro.onecar.fragment.home;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.fragment.home.tyhome.HasCountsTyHomeFragment;
import com.altetro.onecar.fragment.home.tyhome.NotCountsTyHomeFragment;

import java.util.List;

public class TyHomeFragment {
    /**
     * Returns the home page variant with counts when the menu holds an entry with ngUrl "005" or "605",
     * otherwise the variant without counts.
     */
    public static Fragment getInstance(String system, List<HomePageMenuBean.ProviderMenuDTO> data) {
        return tryHasCounts(data) ? HasCountsTyHomeFragment.getInstance(system, data) : NotCountsTyHomeFragment.getInstance(system, data);
    }

    /**
     * data must not be null; an empty list gives false.
     */
    private static boolean tryHasCounts(List<HomePageMenuBean.ProviderMenuDTO> data) {
        for (HomePageMenuBean.ProviderMenuDTO dto : data) {
            // An entry with a null child menu is skipped; the search goes on with later entries.
            if (dto.getChildMenu() == null) continue;
            for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenuDTO : dto.getChildMenu()) {
                // Matching stops at the first child whose ngUrl equals either code.
                if (TextUtils.equals("005", childMenuDTO.getNgUrl())
                        || TextUtils.equals("605", childMenuDTO.getNgUrl()))
                    return true;
            }
        }
        return false;
    }
}
