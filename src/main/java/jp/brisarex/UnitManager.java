/*
 * Watches the common unit and ends the process once its SystemExit value is set.
 */
package jp.brisarex;

public class UnitManager implements Runnable {

	public void run(){
		while(true){
			UnitBaseImpl unit = JpDetailBean.getInstance().getUnit("jp.brisarex");
			if(unit != null && JpDetailBean.getUnitDetail(unit).getString("SystemExit") != null){
				System.exit(0);
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
