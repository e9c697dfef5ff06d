/*
 * Loads the bundled city list on a worker thread, then, back on the caller's thread, writes it
 * into the default Realm and reports completion once through SyncResult.
 */
package com.welnotix.weather.utils;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.weather.item.ItemTimeShow;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SyncCity {
	/**
	 * Set by the worker thread and read only after that thread's message reaches the handler; it
	 * stays null when the asset is missing or empty.
	 */
	private ArrayList<ItemTimeShow> arr;

	public SyncCity() {
	}

	public void sync(Context context, SyncResult callback) {
		// The Handler uses the calling thread's Looper, so sync must be called from a thread that
		// has one, such as the main thread.
		final Handler handlerResult = new Handler(msg -> {
			if (arr == null || arr.size() == 0) {
				callback.onSyncDone();
				return true;
			}
			Realm realmSync = Realm.getDefaultInstance();
			// Closing the Realm and then calling back runs on both success and error, so the
			// instance opened here is released and onSyncDone fires once.
			Runnable done = () -> {
				realmSync.close();
				callback.onSyncDone();
			};
			realmSync.executeTransactionAsync(
					realm -> realm.insert(arr),
					done::run,
					error -> done.run());

			return true;
		});

		new Thread(() -> {
			String json = OtherUtils.loadTextInAssets(context, "city.json");
			if (!json.isEmpty()) {
				Type collectionType = new TypeToken<ArrayList<ItemTimeShow>>() {
				}.getType();
				arr = (new Gson()).fromJson(json, collectionType);
			}
			try {
				// A fixed two-second delay comes before the result is posted, even when nothing
				// was loaded.
				Thread.sleep(2000);
			} catch (InterruptedException exception) {
				exception.printStackTrace();
			}
			handlerResult.sendEmptyMessage(1);
		}).start();
	}

	public interface SyncResult {
		void onSyncDone();
	}
}
