/*
 * Base of the units that hold their own UnitDetailBean, created together with the unit.
 */
package jp.brisarex;

import java.io.Serializable;

public abstract class UnitBaseCtrl implements UnitBaseImpl, Serializable {

	private static final long serialVersionUID = 1L;

	private UnitDetailBean unitDetail = new UnitDetailBean();

	public UnitDetailBean getUnitDetail(){
		return unitDetail;
	}

	public void setUnitDetail(UnitDetailBean objUdb){
		unitDetail = objUdb;
	}
}
