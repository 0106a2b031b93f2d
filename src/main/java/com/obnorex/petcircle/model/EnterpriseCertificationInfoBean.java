// Stands in for the first commit's missing model.EnterpriseCertificationInfoBean (enterprise-certification info reply);
// its fields are those of the existing ECertificationInfo.
package com.obnorex.petcircle.model;

public class EnterpriseCertificationInfoBean extends ECertificationInfo {
}
