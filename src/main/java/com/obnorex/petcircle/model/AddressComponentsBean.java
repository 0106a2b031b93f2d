// Stands in for the first commit's missing model.AddressComponentsBean (ResultBean's address_components; no member is read).
package com.obnorex.petcircle.model;

import java.io.Serializable;

public class AddressComponentsBean implements Serializable {
}
