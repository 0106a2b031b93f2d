/*
 * Callback delivering three certification status strings, an address and a boolean flag.
 */
package com.obnorex.petcircle.view;

public interface MineView {
    void onInitCertificationStatus(String certificationStatus,String personStatus,String enterpriseStatus,String address,boolean check);
}
