package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.model.WorkType;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Professions a user can enroll for in a project. Gson builds an ArrayList, which the caller
 * casts to pass on as a parcelable list.
 */
public class WorkGetTypeResponse extends LlptHttpResponse {

	/**
	 * Null when no profession matches.
	 */
	private List<WorkType> data;

	public List<WorkType> getData() {
		return data;
	}
}
