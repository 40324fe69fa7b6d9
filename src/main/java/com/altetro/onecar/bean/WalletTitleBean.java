/*
 * A Parcelable pair of an organisation code and a short name.
 */
package com.altetro.onecar.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 钱包机构，作为tab列表在页面间传递
 */
public class WalletTitleBean implements Parcelable {

    private String orgCode;
    private String orgShortName;

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Swapping the order on
     * either side would put the code into the name field.
     */
    protected WalletTitleBean(Parcel in) {
        orgCode = in.readString();
        orgShortName = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, and arrays
     * of them, from a Parcel.
     */
    public static final Creator<WalletTitleBean> CREATOR = new Creator<WalletTitleBean>() {
        @Override
        public WalletTitleBean createFromParcel(Parcel in) {
            return new WalletTitleBean(in);
        }

        @Override
        public WalletTitleBean[] newArray(int size) {
            return new WalletTitleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgCode);
        dest.writeString(orgShortName);
    }
}
