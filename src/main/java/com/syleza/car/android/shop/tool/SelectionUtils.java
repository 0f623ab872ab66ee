/*
 * Maps selection type keys to display labels, fetches the option list for a type, and caches it as
 * JSON in preferences keyed by the type string. getSelection answers from the cache first when one
 * exists and still sends a request to refresh it. The callback therefore gets either the cached
 * list or the network list, never both. generateSelectionView fills a container with one
 * equal-width SelectionModel view per TypeTarget. getTarget finds an entry by its display value.
 */
package com.syleza.car.android.shop.tool;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.syleza.car.android.api.SelectionRequest;
import com.syleza.car.android.base.LoadingDialogInterface;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.KeyValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SelectionUtils {
    public static final String TYPE_CAR_BRAND = "carBrand";
    public static final String TYPE_SHOP_CATEGORY = "shopCategory";
    public static final String TYPE_NEW_CAR_BRAND  = "newCarBrand";
    public static final String TYPE_NEW_CAR_PRICE   = "newCarPriceList";


    /**
     * An empty or unknown type yields an empty string, and that becomes the selector's label.
     */
    public static String getShowNameByType(String type) {
        if (TextUtils.isEmpty(type))
            return "";
        if (TYPE_CAR_BRAND.equals(type))
            return "车系";
        if (TYPE_SHOP_CATEGORY.equals(type))
            return "分类";
        if (TYPE_NEW_CAR_BRAND.equals(type))
            return "品牌";
        if (TYPE_NEW_CAR_PRICE.equals(type))
            return "价格区间";
        return "";
    }


    public static void getSelection(LoadingDialogInterface loadingDialogInterface, final String type, final SelectionCallback callback) {
        if (callback == null)
            return;
        ArrayList<KeyValue> keyValues = getLocalSelections(type);
        if (keyValues != null) {
            callback.onGetSelections(keyValues);
        }
        // Kept final so the request callback knows whether the caller has already been served.
        final boolean hasCalled = keyValues != null;

        SelectionRequest request = new SelectionRequest(new DataCallback<Envelope<ArrayList<KeyValue>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<KeyValue>> data) {
                if (data.isSuccess(true)) {
                    ArrayList<KeyValue> keyValues = data.data;
                    // Every successful reply is saved, so a cached type is refreshed in the
                    // background for the next tap. saveToLocal skips null and empty lists.
                    saveToLocal(type, keyValues);
                    if (!hasCalled) {
                        callback.onGetSelections(keyValues);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        request.setType(type);
        // The loading dialog interface is passed only while the caller is still waiting for a
        // list; otherwise null is passed.
        request.doRequest(hasCalled ? null : loadingDialogInterface);
    }

    public static ArrayList<KeyValue> getLocalSelections(String type) {
        if (!TextUtils.isEmpty(type)) {
            // The type string itself is the preference key, so each TYPE_ constant has its own
            // cache entry.
            String localStr = PreferenceUtils.getPrefString(type, null);
            if (!TextUtils.isEmpty(localStr)) {
                return new Gson().fromJson(localStr, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }
        }
        return null;
    }

    public static void saveToLocal(String type, ArrayList<KeyValue> keyValues) {
        // Empty lists are not stored, so an empty server answer leaves any older cache in place.
        if (TextUtils.isEmpty(type) || keyValues == null || keyValues.size() == 0)
            return;
        PreferenceUtils.setPrefString(type, new Gson().toJson(keyValues));
    }

    public static void generateSelectionView(LinearLayout container, LoadingDialogInterface loadingDialogInterface, ArrayList<TypeTarget> typeList, SelectionModel.OnSelectionChosed onSelectionChosed) {
        // Width 0 with weight 1 splits the row equally, e.g. three types get a third of the width
        // each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // Clearing first means that repeated calls rebuild the selectors rather than append more.
        container.removeAllViews();
        for (int i = 0; i < typeList.size(); i++) {
            TypeTarget typeTarget = typeList.get(i);
            SelectionModel selectioModel = new SelectionModel(container.getContext(), loadingDialogInterface, typeTarget.type, onSelectionChosed, typeTarget.targetValue);
            container.addView(selectioModel.getSelectionVIew(), params);
        }
    }


    public static class TypeTarget {
        public String type;
        public KeyValue targetValue;

        public TypeTarget(String type, KeyValue targetValue) {
            this.type = type;
            this.targetValue = targetValue;
        }
    }

    /**
     * Returns the first entry whose value equals target, or null when none matches, including when
     * target is null.
     */
    public static KeyValue getTarget(ArrayList<KeyValue> keyValues, String target) {
        KeyValue result = null;
        for (KeyValue keyValue : keyValues) {
            if (keyValue.value.equals(target)) {
                result = keyValue;
                break;
            }
        }
        return result;
    }

    public interface SelectionCallback {
        void onGetSelections(ArrayList<KeyValue> keyValues);
    }
}
