/*
 * Dialog for the JpLink account that this instance accepts; OK sends it to
 * jp.brisarex.jplink.setAccount. An empty field only raises a console warning.
 */
package jp.brisarex.navigate;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jp.brisarex.JpDetailBean;

class dlgAccess extends JDialog implements ActionListener{
	JTextField txtUser=new JTextField();
	JPasswordField txtPassword=new JPasswordField();

	JButton ok;
	JButton exit;

	/**
	 * The 3 by 2 grid pairs each label with its field and puts both buttons on the last row.
	 */
	public dlgAccess(JFrame me){
		super(me);
		this.setTitle("JpLinkのアカウントの設定");
		this.getContentPane().setLayout(new FlowLayout());
		this.setBounds(0, 0, 400, 160);

		JPanel DialogJPanel=new JPanel();
		DialogJPanel.setLayout(new GridLayout(3,2));
		DialogJPanel.add(new JLabel("ユーザー"));
		DialogJPanel.add(txtUser);
		DialogJPanel.add(new JLabel("パスワード"));
		DialogJPanel.add(txtPassword);

		ok=new JButton("設定");
		ok.addActionListener(this);
		exit=new JButton("閉じる");
		exit.addActionListener(this);
		DialogJPanel.add(ok);
		DialogJPanel.add(exit);

		this.getContentPane().add(DialogJPanel);
	}

	public void actionPerformed(ActionEvent evt) {
		if(this.ok==evt.getSource()){
			// The password is turned into a String so it can be written into the command text.
			String strPassword=new String(txtPassword.getPassword());
			if(!"".equals(txtUser.getText()) && !"".equals(strPassword)){
				// Sent as a jp command, so setAccount is found by name and two String arguments,
				// like any typed command. For example, user a and password b give
				// jp.brisarex.jplink.setAccount('a','b');.
				JpDetailBean.JpCommandRunning("jp.brisarex.jplink.setAccount('" + txtUser.getText() + "','" + strPassword + "');");
				// The dialog closes only when both fields are filled; otherwise it stays open for
				// another try.
				this.dispose();
			}else{
				// The warning also travels as a jp command, to the navigate unit's setMassage.
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setMassage('ユーザーとパスワードを入力してください','W');");
			}
		}else if(this.exit==evt.getSource()){
			// Both closing steps leave the account unchanged.
			this.setVisible(false);
			this.dispose();
		}
	}
}
