package com.obnorex.petcircle.model;

/**
 * 订单里的一件商品/服务
 */
public class OrderEntity {
}
