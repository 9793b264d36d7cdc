/*
 * Dialog for attaching a folder of units beneath a chosen parent unit. The combo box lists parent
 * names and the text field takes a folder name; OK sends both to jp.brisarex.setSubFolderUnit as a
 * script command. An empty folder name raises a console warning instead.
 */
package jp.brisarex.navigate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.brisarex.JpDetailBean;

class dlgChildFolderUnit extends JDialog implements ActionListener{
	JTextField txtFolder;
	JButton ok;
	JButton exit;
	JButton cancel;

	/**
	 * Each dialog's own list, the one its OK reads.
	 */
	JComboBox MyNameList;

	public dlgChildFolderUnit(JFrame me,List<String> vecNameListData){
		super(me);
		this.setTitle("下層Unit群読込");
		this.getContentPane().setLayout(new FlowLayout());
		this.setBounds(0, 0, 400, 200);

		txtFolder=new JTextField();
		// Enter here fires an action whose source matches neither button, so it does nothing.
		txtFolder.addActionListener(this);

		JPanel DialogJPanel=new JPanel();
		DialogJPanel.setLayout(new GridLayout(4,1));

		JLabel lblMsg=new JLabel("親となるUnitを選択し、フォルダ名を入力してください",JLabel.CENTER);
		DialogJPanel.add(lblMsg);

		JPanel JpPanel = new JPanel();
		JpPanel.setLayout(new BorderLayout());

		MyNameList=new JComboBox(vecNameListData.toArray());

		JpPanel.add(MyNameList,"Center");
		DialogJPanel.add(JpPanel);

		JPanel FileSelectPanel=new JPanel();
		FileSelectPanel.setLayout(new BorderLayout());
		FileSelectPanel.add(txtFolder,"Center");
		DialogJPanel.add(FileSelectPanel);

		JPanel ButtonJPanel=new JPanel();
		ok=new JButton("下層設定");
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
			String strFolderName=txtFolder.getText();
			if(!"".equals(strFolderName)){
				// The selected name gets the "jp." prefix, so "navigate" becomes "jp.navigate".
				String strJp = new StringBuilder("jp.").append(MyNameList.getSelectedItem()).toString();	
				JpDetailBean.JpCommandRunning("jp.brisarex.setSubFolderUnit('" + strJp + "','" + strFolderName.replace("'", "''") + "');");
				// The dialog closes only after the command is sent; on empty input it stays open.
				this.dispose();
			}else{
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setMassage('フォルダが未入力です','W');");
			}
		}else if(this.exit==evt.getSource()){
			this.setVisible(false);
			this.dispose();
		}
	}

}
