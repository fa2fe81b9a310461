/*
 * Adds price reference data to the shared response fields: the highest and lowest price as ints
 * and a per-trade list. max and min are stored as given, not derived from the list here.
 */
package com.garteno.bluecollar.entity.mywork;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

/**
 * 价格参考（priceRefer 的 data）：所有工种价格的最高、最低值和各工种的价格
 */
public class PriceInformationEntity extends BaseEntity {
	private int max;
	private int min;
	private List<Pricereferdto> pricereferdtoList;

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public List<Pricereferdto> getPricereferdtoList() {
		return pricereferdtoList;
	}

	public void setPricereferdtoList(List<Pricereferdto> pricereferdtoList) {
		this.pricereferdtoList = pricereferdtoList;
	}
}
