/*
 * Dialog for opening a JpLink: host, port, user and password; Open sends them to
 * jp.brisarex.jplink.setLinkOpen. An empty field only raises a console warning.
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

class dlgLinkOpen extends JDialog implements ActionListener{
	/**
	 * The defaults point at this machine on the port jplink uses when jplink.port is unset.
	 */
	JTextField txtHost=new JTextField("localhost");
	JTextField txtPort=new JTextField("7650");
	JTextField txtUser=new JTextField();
	JPasswordField txtPassword=new JPasswordField();

	JButton ok;
	JButton exit;

	public dlgLinkOpen(JFrame me){
		super(me);
		this.setTitle("JpLinkの作成");
		this.getContentPane().setLayout(new FlowLayout());
		this.setBounds(0, 0, 400, 220);

		JPanel DialogJPanel=new JPanel();
		// Five rows of two: four label and field pairs, then the two buttons.
		DialogJPanel.setLayout(new GridLayout(5,2));
		DialogJPanel.add(new JLabel("ホスト"));
		DialogJPanel.add(txtHost);
		DialogJPanel.add(new JLabel("ポート"));
		DialogJPanel.add(txtPort);
		DialogJPanel.add(new JLabel("ユーザー"));
		DialogJPanel.add(txtUser);
		DialogJPanel.add(new JLabel("パスワード"));
		DialogJPanel.add(txtPassword);

		ok=new JButton("接続");
		ok.addActionListener(this);
		exit=new JButton("閉じる");
		exit.addActionListener(this);
		DialogJPanel.add(ok);
		DialogJPanel.add(exit);

		this.getContentPane().add(DialogJPanel);
	}

	public void actionPerformed(ActionEvent evt) {
		if(this.ok==evt.getSource()){
			String strPassword=new String(txtPassword.getPassword());
			// All four fields must be non-empty. The port is not checked as a number here;
			// setLinkOpen parses it with Integer.parseInt after trimming.
			if(!"".equals(txtHost.getText()) && !"".equals(txtPort.getText()) && !"".equals(txtUser.getText()) && !"".equals(strPassword)){
				// For example, host localhost, port 7650, user a and password b give
				// jp.brisarex.jplink.setLinkOpen('localhost','7650','a','b');, whose four String
				// arguments match setLinkOpen's parameters.
				JpDetailBean.JpCommandRunning("jp.brisarex.jplink.setLinkOpen('" + txtHost.getText() + "','" + txtPort.getText()
						+ "','" + txtUser.getText() + "','" + strPassword + "');");
				// The dialog closes as soon as the command is handed on; only an empty field keeps
				// it open.
				this.dispose();
			}else{
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setMassage('未入力の項目があります','W');");
			}
		}else if(this.exit==evt.getSource()){
			// Closing this way sends no command.
			this.setVisible(false);
			this.dispose();
		}
	}
}
