/*
 * Home data for bookkeeping: a nested page object for contract books and a flat list of default
 * books, combined in one holder. The nested WorkercontractList is static, so it can be created
 * without a Tally.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 记账首页数据：合同账本（分页的 workercontractList）和默认账本列表 billbookList。
 */
public class Tally {

	private WorkercontractList workercontractList;
	private List<BillbookList> billbookList;

	public WorkercontractList getWorkercontractList() {
		return workercontractList;
	}

	public void setWorkercontractList(WorkercontractList workercontractList) {
		this.workercontractList = workercontractList;
	}

	public List<BillbookList> getBillbookList() {
		return billbookList;
	}

	public void setBillbookList(List<BillbookList> billbookList) {
		this.billbookList = billbookList;
	}

	/**
	 * 合同账本的一页：totalpage 是总页数（文本），info 是本页的合同。
	 */
	public static class WorkercontractList {

		/**
		 * totalpage is text; parse it before comparing it with a page index, and expect null if it
		 * is absent.
		 */
		private String totalpage;
		private List<WorkerContractListInfo> info;

		public String getTotalpage() {
			return totalpage;
		}

		public void setTotalpage(String totalpage) {
			this.totalpage = totalpage;
		}

		public List<WorkerContractListInfo> getInfo() {
			return info;
		}

		public void setInfo(List<WorkerContractListInfo> info) {
			this.info = info;
		}
	}
}
