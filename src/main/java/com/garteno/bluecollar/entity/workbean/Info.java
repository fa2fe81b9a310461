/*
 * Groups one project, its list of profession entries, a craftsman state and the enrolled count
 * into one serializable bean. Every accessor is a plain getter or setter.
 */
package com.garteno.bluecollar.entity.workbean;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class Info extends BaseEntity {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -7060210544600464481L;

	/**
	 * These three fields have no access modifier, so code in the same package can read and write
	 * them directly, bypassing the accessors.
	 */
	FtProject ftProject;

	/**
	 * 项目工种集合,多个
	 */
	List<ProjectProfessionsList> projectProfessionsList;
	
	CraftsmanState craftsmanState;


	/**
	 * 项目已报名人数
	 */
	private int enrollednum;
	  public FtProject getFtProject() {
	        return ftProject;
	    }

	    public void setFtProject(FtProject ftProject) {
	        this.ftProject = ftProject;
	    }

	    public List<ProjectProfessionsList> getProjectProfessionsList() {
	        return projectProfessionsList;
	    }

	    public void setProjectProfessionsList(List<ProjectProfessionsList> projectProfessionsList) {
	        this.projectProfessionsList = projectProfessionsList;
	    }

		public CraftsmanState getCraftsmanState() {
			return craftsmanState;
		}

		public void setCraftsmanState(CraftsmanState craftsmanState) {
			this.craftsmanState = craftsmanState;
		}

		/**
		 * @return the enrollednum
		 */
		public int getEnrollednum() {
			// Returns 0 when the count was never set, because an int field defaults to zero.
			return enrollednum;
		}

		/**
		 * @param enrollednum the enrollednum to set
		 */
		public void setEnrollednum(int enrollednum) {
			this.enrollednum = enrollednum;
		}
	 

}
