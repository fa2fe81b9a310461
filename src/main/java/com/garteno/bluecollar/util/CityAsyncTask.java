/*
 * Reads the bundled city file on a background thread and turns each usable line into an AreaModel.
 * It sorts the list by each model's getDivisionJp value, then on the main thread stores it in the
 * static LlptApplication.CityList for other code to read.
 */
package com.garteno.bluecollar.util;

import android.content.Context;
import android.os.AsyncTask;

import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.AreaModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 在后台读取城市列表文件 assets/city.csv（每行 "编号,名称,简拼"），按简拼排序后放入
 * LlptApplication.CityList.
 */
public class CityAsyncTask extends AsyncTask<String, Void, List<AreaModel>> {

	private static final String tag = "CityAsyncTask";
	private static final String CITY_FILE = "city.csv";

	private Context mContext;

	public CityAsyncTask(Context context) {
		mContext = context.getApplicationContext();
	}

	@Override
	protected List<AreaModel> doInBackground(String... params) {
		List<AreaModel> list = new ArrayList<AreaModel>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(mContext
					.getAssets().open(CITY_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.trim().split(",");
				// Lines with fewer than three fields are skipped. split drops trailing empty
				// parts, so "12,上海," has only two fields and is skipped too, while fields past the
				// third are ignored.
				if (fields.length < 3) {
					continue;
				}
				// For "12, 上海 ,SH" the model gets "12", "上海" and "sh".
				list.add(new AreaModel(fields[0].trim(), fields[1].trim(),
						fields[2].trim().toLowerCase()));
			}
		} catch (IOException e) {
			// On a read error the rows read so far are still sorted and published.
			Logger.e(tag, "读取城市列表失败：" + e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 城市列表按拼音首字母分组显示，需要按简拼排好序
		Collections.sort(list, new Comparator<AreaModel>() {

			@Override
			public int compare(AreaModel lhs, AreaModel rhs) {
				return lhs.getDivisionJp().compareTo(rhs.getDivisionJp());
			}
		});
		return list;
	}

	@Override
	protected void onPostExecute(List<AreaModel> result) {
		LlptApplication.CityList = result;
	}
}
