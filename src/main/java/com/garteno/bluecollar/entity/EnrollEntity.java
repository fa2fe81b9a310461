/*
 * Pairs a project's details with the list of its enrollment entries.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 报名信息：项目详情和报名的工人列表。
 */
public class EnrollEntity {

	private ProjectDetailDto projectDetailDto;
	/**
	 * Null until set, which is distinct from an empty list.
	 */
	private List<FtProjectEnroll2Dto> ftProjectEnroll2Dto;

	public ProjectDetailDto getProjectDetailDto() {
		return projectDetailDto;
	}

	public void setProjectDetailDto(ProjectDetailDto projectDetailDto) {
		this.projectDetailDto = projectDetailDto;
	}

	public List<FtProjectEnroll2Dto> getFtProjectEnroll2Dto() {
		return ftProjectEnroll2Dto;
	}

	public void setFtProjectEnroll2Dto(List<FtProjectEnroll2Dto> ftProjectEnroll2Dto) {
		this.ftProjectEnroll2Dto = ftProjectEnroll2Dto;
	}
}
