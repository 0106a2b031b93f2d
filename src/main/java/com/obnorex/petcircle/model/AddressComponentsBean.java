package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 地址解析结果(ResultBean)里的address_components; 不读取其中的字段
 */
public class AddressComponentsBean implements Serializable {
}
