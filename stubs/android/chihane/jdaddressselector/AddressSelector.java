// Stand-in for the JD address selector library's AddressSelector, written from this app's callers.
package chihane.jdaddressselector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;
import mlxy.utils.Dev;

/**
 * Picks an address in four steps, province, city, county and street: a row of tabs (the names
 * picked so far, then "请选择") above a list of the current step's entries, which the
 * AddressProvider supplies. Picking a street, or a step whose next step comes back empty, ends
 * the selection and calls the OnAddressSelectedListener. A tab shows its step's list again.
 * Colours come from the dialog's theme.
 */
public class AddressSelector {

    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int COUNTY = 2;
    private static final int STREET = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout view;
    private final TextView[] tabs = new TextView[4];
    private final ArrayAdapter<String> adapter;
    /** The entries received for each step. */
    private final List<?>[] lists = new List<?>[4];

    private Province province;
    private City city;
    private County county;
    /** The step whose list is shown. */
    private int level;
    /** Numbers the requests made to the provider; a reply to an earlier one is dropped. */
    private int request;

    private AddressProvider addressProvider;
    private OnAddressSelectedListener listener;

    public AddressSelector(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);

        LinearLayout tabRow = new LinearLayout(context);
        int padding = Dev.dp2px(context, 10);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(padding, padding, padding, padding);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(index);
                }
            });
            tabRow.addView(tabs[i]);
        }
        view.addView(tabRow);

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pick(lists[level].get(position));
            }
        });
        view.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateViews();
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setAddressProvider(AddressProvider addressProvider) {
        this.addressProvider = addressProvider;
        load(PROVINCE);
    }

    private void load(int level) {
        this.level = level;
        lists[level] = null;
        updateViews();
        int token = ++request;
        switch (level) {
            case PROVINCE:
                addressProvider.provideProvinces(new Receiver<Province>(level, token));
                break;
            case CITY:
                addressProvider.provideCitiesWith(province.id, new Receiver<City>(level, token));
                break;
            case COUNTY:
                addressProvider.provideCountiesWith(city.id, new Receiver<County>(level, token));
                break;
            default:
                addressProvider.provideStreetsWith(county.id, new Receiver<Street>(level, token));
        }
    }

    /** Runs on the main thread with the entries for the step that asked for them. */
    private void received(int level, List<?> data) {
        if (data.isEmpty() && level > PROVINCE) {
            // The step above has nothing below it, so its pick is the last one.
            request++;
            this.level = level - 1;
            updateViews();
            finish(null);
            return;
        }
        lists[level] = data;
        updateViews();
    }

    private void pick(Object item) {
        switch (level) {
            case PROVINCE:
                province = (Province) item;
                city = null;
                county = null;
                load(CITY);
                break;
            case CITY:
                city = (City) item;
                county = null;
                load(COUNTY);
                break;
            case COUNTY:
                county = (County) item;
                load(STREET);
                break;
            default:
                finish((Street) item);
        }
    }

    private void finish(Street street) {
        if (listener != null) {
            listener.onAddressSelected(province, city, county, street);
        }
    }

    private void showLevel(int index) {
        if (index < level) {
            request++;
            level = index;
            updateViews();
        }
    }

    private void updateViews() {
        String[] picked = {province == null ? "" : province.name, city == null ? "" : city.name,
                county == null ? "" : county.name};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            tabs[i].setText(i < level ? picked[i] : "请选择");
        }
        adapter.clear();
        if (lists[level] != null) {
            for (Object item : lists[level]) {
                adapter.add(nameOf(item));
            }
        }
    }

    private static String nameOf(Object item) {
        if (item instanceof Province) {
            return ((Province) item).name;
        } else if (item instanceof City) {
            return ((City) item).name;
        } else if (item instanceof County) {
            return ((County) item).name;
        }
        return ((Street) item).name;
    }

    /** Hands the provider's list, sent from any thread, to the main thread. */
    private class Receiver<T> implements AddressReceiver<T> {

        private final int level;
        private final int token;

        Receiver(int level, int token) {
            this.level = level;
            this.token = token;
        }

        @Override
        public void send(final List<T> data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (token == request) {
                        received(level, data);
                    }
                }
            });
        }
    }
}
