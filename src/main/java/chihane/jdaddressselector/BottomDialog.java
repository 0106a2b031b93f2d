/*
 * Shows a full-width dialog pinned to the bottom of the screen, with an AddressSelector as its
 * content, and feeds that selector four levels of place data fetched over HTTP. Every constructor
 * runs init, which sets the view, sizes and pins the window, and installs the address provider, so
 * a dialog is ready before show is called. Each provider method sends one OkGo GET request,
 * converts the JSON array into Province, City, County or Street objects with int ids, and passes
 * the whole list to the receiver. Provinces come from one endpoint; every lower level uses a
 * second endpoint keyed by the parent id.
 */
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.obnorex.petcircle.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import mlxy.utils.Dev;

import okhttp3.Call;
import okhttp3.Response;

public class BottomDialog extends Dialog {

    private AddressSelector selector;
    private List<ShengBean> sheng_list;
    private List<ShiBean> shi_list;
    private List<QuBean> qu_list;

    public BottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Shared by all three constructors, so the content view, window size and data provider are the
     * same whichever constructor is used.
     */
    private void init(Context context) {
        selector = new AddressSelector(context);
        setContentView(selector.getView());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a fixed value returned by Dev.dp2px for 256, while the width spans the
        // screen.
        params.height = Dev.dp2px(context, 256.0F);
        window.setAttributes(params);
        // Anchors the window to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        // Runs at construction time, so the selector has its data source before the dialog is
        // shown.
        getDatas();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    /**
     * Shows the dialog with a null listener.
     */
    public static BottomDialog show(Context context) {
        return show(context, null);
    }

    /**
     * Builds the dialog with the bottom_dialog style and sets the listener before calling show. It
     * returns the dialog already showing, so the caller can dismiss it or change the listener
     * later.
     */
    public static BottomDialog show(Context context, OnAddressSelectedListener listener) {
        BottomDialog dialog = new BottomDialog(context, R.style.bottom_dialog);
        dialog.selector.setOnAddressSelectedListener(listener);

        dialog.show();
        return dialog;
    }

    private void getDatas() {
        // Each provider method below returns at once; its list reaches the receiver later, from
        // inside the HTTP callback.
        selector.setAddressProvider(new AddressProvider() {

            @Override
            public void provideProvinces(final AddressReceiver<Province> addressReceiver) {
                // The list fills inside onSuccess and is sent only after every row is converted,
                // so the receiver gets it in a single call.
                final ArrayList<Province> provinces = new ArrayList<>();
                OkGo.get("https://area.backend.example/app/common/public/getProvince")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                List<ShengBean> sheng_list = GsonUtils.getObjectList(s, ShengBean.class);
                                for (int i = 0; i < sheng_list.size(); i++) {
                                    Province province = new Province();
                                    // Ids come back as strings. Integer.parseInt turns "110000"
                                    // into 110000 for Province.id, and a non-numeric or null id
                                    // throws NumberFormatException here.
                                    province.id = Integer.parseInt(sheng_list.get(i).getId());
                                    province.name = sheng_list.get(i).getName();
                                    provinces.add(province);
                                }
                                addressReceiver.send(provinces);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // On failure only a toast is shown and the receiver is not called,
                                // so no list is delivered for this level.
                                Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void provideCitiesWith(int provinceId, final AddressReceiver<City> addressReceiver) {
                final ArrayList<City> cities = new ArrayList<>();
                Log.i("BottomDialog", "provideCitiesWith==" + provinceId);
                // The chosen province id becomes the id query parameter. For example, provinceId
                // 110000 is sent as id=110000, and the rows that come back become cities.
                OkGo.get("https://area.backend.example/app/common/public/getAreas")
                        .params("id", provinceId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                List<ShiBean> shi_list = GsonUtils.getObjectList(s, ShiBean.class);
                                for (int i = 0; i < shi_list.size(); i++) {
                                    City city = new City();
                                    city.id = Integer.parseInt(shi_list.get(i).getId());
                                    city.name = shi_list.get(i).getName();
                                    cities.add(city);
                                }
                                addressReceiver.send(cities);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void provideCountiesWith(int cityId, final AddressReceiver<County> addressReceiver) {
                final ArrayList<County> counties = new ArrayList<>();
                // Same endpoint as for cities, but keyed by the city id, so the rows that come
                // back become counties.
                OkGo.get("https://area.backend.example/app/common/public/getAreas")
                        .params("id", cityId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                List<QuBean> qu_list = GsonUtils.getObjectList(s, QuBean.class);
                                for (int i = 0; i < qu_list.size(); i++) {
                                    County county = new County();
                                    county.id = Integer.parseInt(qu_list.get(i).getId());
                                    county.name = qu_list.get(i).getName();
                                    counties.add(county);
                                }
                                addressReceiver.send(counties);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });

            }

            @Override
            public void provideStreetsWith(int countyId, final AddressReceiver<Street> addressReceiver) {

                final ArrayList<Street> streets = new ArrayList<>();
                OkGo.get("https://area.backend.example/app/common/public/getAreas")
                        .params("id", countyId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // Street rows are parsed with QuBean too, and only their id and
                                // name are read.
                                List<QuBean> qu_list = GsonUtils.getObjectList(s, QuBean.class);
                                for (int i = 0; i < qu_list.size(); i++) {
                                    Street street = new Street();
                                    street.id = Integer.parseInt(qu_list.get(i).getId());
                                    street.name = qu_list.get(i).getName();
                                    streets.add(street);
                                }
                                addressReceiver.send(streets);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
