/*
 * Dialog for closing a JpLink picked from the open links; Remove sends it to
 * jp.brisarex.jplink.setLinkRemove. No link picked only raises a console warning.
 */
package jp.brisarex.navigate;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.brisarex.JpDetailBean;

class dlgLinkRemove extends JDialog implements ActionListener{
	/**
	 * Filled with the link names the caller passes in. The chosen name must equal a jplink link
	 * name for setLinkRemove to find it.
	 */
	JComboBox<String> LinkList;

	JButton ok;
	JButton exit;

	public dlgLinkRemove(JFrame me,Vector<String> vecLink){
		super(me);
		this.setTitle("JpLinkの開放");
		this.getContentPane().setLayout(new FlowLayout());
		this.setBounds(0, 0, 400, 150);

		JPanel DialogJPanel=new JPanel();
		// Three rows: the prompt, the link list, and a nested panel holding both buttons side by
		// side.
		DialogJPanel.setLayout(new GridLayout(3,1));
		DialogJPanel.add(new JLabel("開放するLinkを選択してください",JLabel.CENTER));
		LinkList=new JComboBox<String>(vecLink);
		DialogJPanel.add(LinkList);

		JPanel ButtonJPanel=new JPanel();
		ok=new JButton("開放");
		ok.addActionListener(this);
		exit=new JButton("閉じる");
		exit.addActionListener(this);
		ButtonJPanel.add(ok);
		ButtonJPanel.add(exit);
		DialogJPanel.add(ButtonJPanel);

		this.getContentPane().add(DialogJPanel);
	}

	public void actionPerformed(ActionEvent evt) {
		if(this.ok==evt.getSource()){
			// getSelectedItem is null when the list has no items. A list built from a non-empty
			// vector starts with its first item selected.
			if(LinkList.getSelectedItem()!=null){
				JpDetailBean.JpCommandRunning("jp.brisarex.jplink.setLinkRemove('" + LinkList.getSelectedItem() + "');");
				this.dispose();
			}else{
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setMassage('Linkが未選択です','W');");
			}
		}else if(this.exit==evt.getSource()){
			// Closing this way leaves every link open.
			this.setVisible(false);
			this.dispose();
		}
	}
}
