/*
 * Dialog for loading a jar as a child unit of a chosen parent. The combo box lists parents, and
 * the file field holds a jar path typed in or picked with the Jar button; OK sends both to
 * jp.brisarex.setSubUnit as a script command. An empty path only raises a console warning and keeps
 * the dialog open.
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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.brisarex.JarFilter;
import jp.brisarex.JpDetailBean;

class dlgChildUnit extends JDialog implements ActionListener{
	JTextField txtFile;

	JButton ok;
	JButton exit;
	JButton select;
	JButton cancel;

	/**
	 * Each dialog's own list, the one its OK reads.
	 */
	JComboBox MyNameList;

	public dlgChildUnit(JFrame me,List<String> vecNameListData){
		super(me);
		this.setTitle("下層Unit読込");
		this.getContentPane().setLayout(new FlowLayout());
		this.setBounds(0, 0, 400, 200);

		txtFile=new JTextField();
		txtFile.addActionListener(this);

		JPanel DialogJPanel=new JPanel();
		DialogJPanel.setLayout(new GridLayout(4,1));

		JLabel lblMsg=new JLabel("親となるUnitを選択し、ファイル名を入力してください",JLabel.CENTER);
		DialogJPanel.add(lblMsg);

		JPanel JpPanel = new JPanel();
		JpPanel.setLayout(new BorderLayout());

		MyNameList=new JComboBox(vecNameListData.toArray());

		JpPanel.add(MyNameList,"Center");
		DialogJPanel.add(JpPanel);

		JPanel FileSelectPanel=new JPanel();
		FileSelectPanel.setLayout(new BorderLayout());
		select=new JButton("Jar選択");
		select.addActionListener(this);
		FileSelectPanel.add(select,"West");
		FileSelectPanel.add(txtFile,"Center");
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
			String strFileName=txtFile.getText();
			if(!"".equals(strFileName)){
				// Prefixes "jp." to the selected parent, so "navigate" becomes "jp.navigate".
				String strJp = new StringBuilder("jp.").append(MyNameList.getSelectedItem()).toString();
				JpDetailBean.JpCommandRunning("jp.brisarex.setSubUnit('" + strJp + "','" + strFileName.replace("'", "''") + "');");
				this.dispose();
			}else{
				JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setMassage('ファイルが未選択です','W');");
			}
		}else if(this.select==evt.getSource()){
			// Starts in the working directory with a jar filter added; as a save dialog it also
			// accepts a typed file name that does not yet exist.
			JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
			chooser.setDialogTitle("Unit選択");
			chooser.addChoosableFileFilter(new JarFilter());
			int openAccept = chooser.showSaveDialog(this);
			if(openAccept == JFileChooser.APPROVE_OPTION){
				// Only an approved choice fills the field; cancelling keeps whatever was typed.
				txtFile.setText(chooser.getSelectedFile().toString());
			}

		}else if(this.exit==evt.getSource()){
			this.setVisible(false);
			this.dispose();
		}
	}

}
