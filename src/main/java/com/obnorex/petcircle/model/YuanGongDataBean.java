package com.obnorex.petcircle.model;

/**
 * 订单详情里的员工 (yuangongData[])
 */
public class YuanGongDataBean {
}
