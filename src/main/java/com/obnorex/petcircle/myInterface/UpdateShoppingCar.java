/*
 * Callbacks that add or subtract money or price amounts, and pass a GoodItem list to
 * refreshBottomSheet.
 */
package com.obnorex.petcircle.myInterface;

import com.obnorex.petcircle.model.GoodItem;

import java.util.List;

public interface UpdateShoppingCar {
    void updateCircleRed(double money);
    void subCircleRed(double money);
    void addCircleShopping(double price);
    void subCircleShopping(double price);
    void refreshBottomSheet(List<GoodItem> data);
}
