/*
 * Tests whether any of the given ids occurs in any int array of the map, stopping at the first
 * match; e.g. {4:[3,9]} with ids 9 and 12 gives true.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.util.SparseArray;

public final class ComplexItemUtils {
	public static boolean containsAnyOf(final SparseArray<int[]> array, final int... ids) {
		if (array == null) {
			return false;
		}
		int size = array.size();
		for (int idx = 0; idx < size; ++idx) {
			int[] values = array.valueAt(idx);
			// A null map and null arrays both count as no match.
			if (values != null) {
				for (int valueId : values) {
					for (int id : ids) {
						if (id == valueId) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
