/*
 * Contract for a form view that hands its current choices back as a SelectDataBean and can clear
 * them.
 */
package com.altetro.onecar.view.myView;

import com.altetro.onecar.bean.SelectDataBean;

public interface BaseFormDataInterface {
    SelectDataBean getData();
    void reset();
}
