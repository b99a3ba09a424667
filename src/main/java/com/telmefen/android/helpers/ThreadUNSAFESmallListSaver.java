/*
 * Persists a list of HasID objects in SharedPreferences and rebuilds it later. saveList writes a
 * size entry under the storageKey prefix, plus an ID entry and a Gson JSON entry for each index;
 * getSavedList reads them back in index order. Each entry is parsed from JSON unless forceRefetch
 * is set, and TCreator is the fallback, called with the stored ID. Both methods need the same
 * storageKey and class.
 */
package com.telmefen.android.helpers;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ThreadUNSAFESmallListSaver {

	private static final String selfKey = "";

	//NULL CHECKS ARE NOT DONE ON PURPOSE!
	public static <T extends HasID> void saveList(SharedPreferences sp, String storageKey, List<T> input,
			Class<T> clazz) {
		// Both methods add this separator, so the keys read as prefix/size, prefix/0/id and
		// prefix/0/json.
		storageKey += "/"; //As namespace
		int prevCount = sp.getInt(storageKey+"size", 0);
		int count = input.size();
		List<String> JSONs = new ArrayList<>();

		List<String> IDs = new ArrayList<>();
		Gson gson = new Gson();
		T tempT;
		String tempID;
		String tempJSON;
		for (int i=0; i<count; i++) {
			tempT = input.get(i);
			tempID = tempT.getID();
			tempJSON = gson.toJson(tempT, clazz);
			JSONs.add(tempJSON);
			IDs.add(tempID);
		}

		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(storageKey+"size", count);
		for (int i=0; i<count; i++) {
			edit.putString(storageKey+i+"/id", IDs.get(i));
			edit.putString(storageKey+i+"/json", JSONs.get(i));
		}
		// Clears indices left over from a longer earlier list: an old size of 5 and a new size of
		// 3 removes indices 3 and 4.
		for (int i=count; i<prevCount; i++) {
			edit.remove(storageKey+i+"/id");
			edit.remove(storageKey+i+"/json");
		}
		edit.commit();
	}

	public interface TCreator <T> {
		public T createTFromID(String id) throws Exception;
		//Ignore exceptions, null checks are not done after this call
	}

	public static <T extends HasID> List<T> getSavedList(SharedPreferences sp, 
			String storageKey, TCreator<T> creator, Class<T> clazz,
			boolean forceRefetch) {

		storageKey += "/"; //As namespace
		int count = sp.getInt(storageKey+"size", 0);

		List<T> returnList = new ArrayList<>(count);
		String currID;
		String currJSON;
		Gson gson = new Gson();
		T recreatedT;
		for (int i=0; i<count; i++) {
			currID = sp.getString(storageKey+i+"/id", selfKey);
			currJSON = sp.getString(storageKey+i+"/json", selfKey);

			// Entries whose ID comes back equal to the default are skipped.
			if (currID.equalsIgnoreCase(selfKey)) 
				continue;

			recreatedT = null;
			if (!forceRefetch) {
				try {
					recreatedT = gson.fromJson(currJSON, clazz);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A parsed object is kept only when its ID matches the stored ID, ignoring case;
			// otherwise, or after a parse failure, the creator rebuilds it.
			if (recreatedT != null && recreatedT.getID().equalsIgnoreCase(currID)) 
				returnList.add(recreatedT);
			else {
				if (creator != null) {
					try {
						recreatedT = creator.createTFromID(currID);
						// The creator's result is added as is; an exception drops only this entry.
						returnList.add(recreatedT);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
		return returnList;
	}

}
