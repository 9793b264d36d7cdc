/*
 * A unit: doAction starts it, and UnitInterfaceListener is told the key of each listened detail
 * value that a jp command changes.
 */
package jp.brisarex;

public interface UnitBaseImpl {

	public void doAction();

	public void UnitInterfaceListener(String strKeyWord);
}
