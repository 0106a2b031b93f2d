package com.obnorex.petcircle.model;

/**
 * 企业认证信息的返回, 字段同ECertificationInfo
 */
public class EnterpriseCertificationInfoBean extends ECertificationInfo {
}
