package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 会员折扣查询 (server/discount): the app keeps the object and reads none of its fields.
 */
public class DiscountMember implements Serializable {
}
