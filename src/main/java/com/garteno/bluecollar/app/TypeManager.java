/*
 * Picks a localized title from the app's string resources by a numeric power type.
 */
package com.garteno.bluecollar.app;

import android.content.Context;

import com.garteno.bluecollar.R;

public class TypeManager {

	/**
	 * Type 1 or 2 gives firstfragment_title, 3 to 5 give firstfragment_team_title, and any other
	 * value, such as 0, falls to default and returns the empty string.
	 */
	public static String getFistFragmentTitle(Context contxt, int powerType) {
		String string = "";
		switch (powerType) {
		case 1:
			string = contxt.getResources().getString(
					R.string.firstfragment_title);
			break;
		case 2:
			string = contxt.getResources().getString(
					R.string.firstfragment_title);
			break;
		case 3:
			string = contxt.getResources().getString(
					R.string.firstfragment_team_title);
			break;
		case 4:
			string = contxt.getResources().getString(
					R.string.firstfragment_team_title);
			break;
		case 5:
			string = contxt.getResources().getString(
					R.string.firstfragment_team_title);
			break;

		default:
			break;
		}
		return string;
	}

	/**
	 * Returns exactly what getFistFragmentTitle returns for every input; the two switches map the
	 * same cases to the same resources.
	 */
	public static String getThirdFragmentTitle(Context contxt, int powerType) {
		String string = "";
		switch (powerType) {
		case 1:
			string = contxt.getResources().getString(R.string.firstfragment_title);
			break;
		case 2:
			string = contxt.getResources().getString(R.string.firstfragment_title);
			break;
		case 3:
			string = contxt.getResources().getString(
					R.string.firstfragment_team_title);
			break;
		case 4:
			string = contxt.getResources().getString(
					R.string.firstfragment_team_title);
			break;
		case 5:
			string = contxt.getResources().getString(
					R.string.firstfragment_team_title);
			break;

		default:
			break;
		}
		return string;
	}
}
