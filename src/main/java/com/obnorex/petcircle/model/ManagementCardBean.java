package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 会员卡管理
 */

public class ManagementCardBean implements Serializable {
}
