/*
 * Console window of 640 by 480, centred on screen, with its icon loaded from navigate.png beside
 * this class. Closing is passed to NaviGate.close as a jp command; the other window events do
 * nothing.
 */
package jp.brisarex.navigate;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import jp.brisarex.JpDetailBean;

public class NaviGateFrame extends JFrame implements WindowListener{

	public NaviGateFrame(){
		super("システムコンソール:なびGate");
		this.setSize(640,480);
		this.setLocationRelativeTo(null);
		this.setLayout(new BorderLayout());

		this.setIconImage(NaviGate.getImage("navigate.png", this));

		addWindowListener(this);
	}

	public void windowClosing(WindowEvent e) {
		JpDetailBean.JpCommandRunning("jp.brisarex.navigate.close();");
	}

	public void windowOpened(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {

	}

	public void windowClosed(WindowEvent e) {

	}

	public void windowActivated(WindowEvent e) {

	}

	public void windowDeactivated(WindowEvent e) {

	}

}
