/*
 * Holds an order colour entry made of four Strings: colour, colour name, colour value and text
 * colour. Unlike the other beans in this package, it does not implement Serializable.
 */
package com.altetro.onecar.bean.financial;

public class FinancialOrderColorBean {
    private String orderColor;

    private String orderColorName;

    private String orderColorValue;

    /**
     * A separate text colour, so the text and the order colour can be set independently.
     */
    private String textColor;

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getOrderColor() {
        return orderColor;
    }

    public void setOrderColor(String orderColor) {
        this.orderColor = orderColor;
    }

    public String getOrderColorName() {
        return orderColorName;
    }

    public void setOrderColorName(String orderColorName) {
        this.orderColorName = orderColorName;
    }

    public String getOrderColorValue() {
        return orderColorValue;
    }

    public void setOrderColorValue(String orderColorValue) {
        this.orderColorValue = orderColorValue;
    }
}
