package com.altetro.onecar.bean;

import java.io.Serializable;

/**
 * 金融区域工单
 */
public class FinancialAreaBean implements Serializable {
}
