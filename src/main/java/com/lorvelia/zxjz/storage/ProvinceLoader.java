/*
 * Parses the bundled provinces JSON asset into a list of Province objects with Gson.
 */
package com.lorvelia.zxjz.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.zxjz.bean.Province;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ProvinceLoader {

	/** 读取 assets/provinces.json 中的省份及其城市 */
	public List<Province> loadProvinces(Context context) {
		try {
			InputStreamReader reader = new InputStreamReader(context.getAssets().open("provinces.json"), "UTF-8");
			// The anonymous TypeToken subclass keeps the generic List<Province> type, which a
			// plain class literal would lose to erasure.
			List<Province> provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {}.getType());
			reader.close();
			return provinces;
		} catch (IOException e) {
			// A missing or unreadable asset surfaces as an unchecked RuntimeException rather than
			// a null list.
			throw new RuntimeException(e);
		}
	}
}
