package com.obnorex.petcircle.model;

/**
 * 服务分类(classis)列表的元素; 不读取其中的字段
 */
public class ClassisBean {
}
