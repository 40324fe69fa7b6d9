/*
 * Callbacks to refresh the address and to commit a SignRequestBean sign request.
 */
package com.altetro.onecar.interfaces;

import com.altetro.onecar.bean.SignRequestBean;

public interface SignOffWorkListener {

    void doRefreshAddress();

    void doCommit(SignRequestBean bean);

}
