/*
 * Provides a Swing console panel for the unit framework: a tree of loaded units, a two-column
 * property table for the selected unit, a styled log pane and a one-line script input. Menu
 * clicks, button presses, file drops and tree selections are mostly turned into JpScript strings
 * and handed to JpDetailBean.JpCommandRunning. Results come back through public setters such as
 * setInfomation, setRootNode and UnitInterfaceListener. Every logging method funnels into
 * setTxtArea, which filters by five level check boxes and appends on the event dispatch thread.
 * The root node, tree model, last viewed path, table headers and the logging flag are shared state
 * across these methods.
 */
package jp.brisarex.navigate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jp.brisarex.JarFilter;
import jp.brisarex.JpDetailBean;
import jp.brisarex.LogPrint;
import jp.brisarex.UnitBaseImpl;
import jp.brisarex.UnitDetailBean;
import jp.brisarex.UnitInformation;
import jp.brisarex.UnitLogBase;
import jp.brisarex.jplink.jplink;

/**
 * JpNaviGate-标准的画面部品类
 * 
 */
public class NaviGateDefaultPanel extends javax.swing.JPanel implements UnitBaseImpl, TreeSelectionListener, ActionListener,
        DropTargetListener, UnitLogBase {

    // UI変数定義エリア//

    /** JScript入力TextField return:JScript実行 **/
    private JTextField txtJpScript;

    /** 実行ボタン click:JScript実行 **/
    private JButton btnPrint;

    /** 情報表示Text Drop:JarFileの開き読み込み **/
    private JTextPane txtArea;

    /** Method表示Table **/
    private final JTable tblUnit = new JTable();

    /** UnitTree Drop: JarFileの開き読み込み select:Unit情報の表示 **/
    private JTree treeUnit;

    /** Menu JarFileの開く click:JarFileを開く **/
    private JMenuItem itmJarLoad;

    /**
     * 下層ユニットを読み込むメニュー
     */
    private JMenuItem ChildRead;

    /**
     * フォルダ内部のユニットを下層に読み込むメニュー
     */
    private JMenuItem ChildFolder;

    /**
     * JpLinkのAnonymous接続の有効状態
     */
    private JCheckBoxMenuItem chkAnonymous = null;

    /**
     * 自ユニットのフルJavaPath
     */
    public String strMyJpPath;

    //ログ出力させるか NG参照情報
    /**
     * ログ出力可否
     */
    private boolean blnNgLog = false;
    //TreeNodeルート部分
    /**
     * ツリーユニット用ルート部分
     */
    private DefaultMutableTreeNode root;

    /**
     * ツリーマネージメント用モデル
     */
    private DefaultTreeModel treeModel = new DefaultTreeModel(getJpRoot());
    // メニューバー
    /** メニューバー **/
    private JMenuBar mbMain;
    /** 終了 **/
    private JMenuItem close;
    /** バージョン情報 **/
    private JMenuItem version;
    /** システム強制終了 */
    private JMenuItem SystemClose;

    /** フォルダ内のユニットをセットで読み込むメニュー **/
    private JMenuItem folderRead;

    /** JpLink 作成 **/
    private JMenuItem linkOpen;
    /** JpLink 開放 **/
    private JMenuItem linkRemove;
    /** JpLink コマンド送付 **/
    private JMenuItem linkCommand;
    /** JpLink アカウント設定 **/
    private JMenuItem linkSetting;

    //情報表示エリア用変数
    /**
     * Javaライブラリのインターフェース情報を表示するテーブル用変数
     */
    private Object[] columnNames = new Object[2];

    //デバック状態を表示させるか否かCheck
    /**
     * JAVA用デバッグ出力メンテナンスメニュー用のデバッグ文表示状態= true:表示 false:非表示
     */
    private JCheckBoxMenuItem CheckDebug = null;

    //Info状態を表示させるか否かCheck
    /**
     * JAVA用デバッグ出力メンテナンスメニュー用のInfo表示状態= true:表示 false:非表示
     */
    private JCheckBoxMenuItem CheckInfo = null;

    //ERROR状態を表示させるか否かCheck
    /**
     * JAVA用デバッグ出力メンテナンスメニュー用のエラー表示状態= true:表示 false:非表示
     */
    private JCheckBoxMenuItem CheckError = null;

    //Fatal状態を表示させるか否かCheck
    /**
     * JAVA用デバッグ出力メンテナンスメニュー用のFatal表示状態= true:表示 false:非表示
     */
    private JCheckBoxMenuItem CheckFatal = null;

    //Warn状態を表示させるか否かCheck
    /**
     * JAVA用デバッグ出力メンテナンスメニュー用のWarn表示状態= true:表示 false:非表示
     */
    private JCheckBoxMenuItem CheckWarn = null;

    /**
     * JavaMethod表示用ツリー上記で選択されたUnitのPathを格納する変数
     */
    private String strViewTreePath = "";

    /**
     * ロガー選択状態表示のためのメニュー
     */
    JMenu mnuLog = null;

    /**
     * ロガー選択状態ラジアルボタン
     */
    ButtonGroup mnuLogGroup = new ButtonGroup();

    /**
     * Registers this panel's unit metadata and listener keys. It then builds the menu bar, puts
     * the tree and property table on the left of a split pane and the log pane on its right, and
     * adds the script line at the bottom. Logging is switched on only as the very last step.
     */
    public NaviGateDefaultPanel() {
        // The detail bean fetched for this panel holds its unit name and the keys whose changes
        // are reported back through UnitInterfaceListener.
        UnitDetailBean myUdb = JpDetailBean.getUnitDetail(this);

        myUdb.setString("UnitName", "なびGate標準コンソール");
        // Version, creator and since go through setString, which swallows any exception. The unit
        // name above is written directly, without a catch.
        this.setString("version", "0.0.4");
        this.setString("creator", "サンプル作者");
        this.setString("since", "2008.9.27");
        // デフォルトロガーをリスナ
        myUdb.addUnitListener("DEFAULT_LOGGER");
        // ロガーリストをリスナ
        myUdb.addUnitListener("LOGGER_UNIT_LIST");
        // タイトル部分の設定
        columnNames[0] = "項目種別";
        // These two headers are reused by setInfomation each time it replaces the table model, so
        // changing them here changes both the first and every later table.
        columnNames[1] = "情報";

        // Zero rows, so the table starts out showing only its header.
        DefaultTableModel model = new DefaultTableModel(columnNames, 0);
        tblUnit.setModel(model);
        // 画面部分の変更
        this.setLayout(new BorderLayout());
        JPanel pnlNorth = new JPanel();
        pnlNorth.setLayout(new BorderLayout());
        // 1.メニューバー
        mbMain = new JMenuBar();
        JMenu mnuGeneral = new JMenu("全般");
        close = new JMenuItem("終了");
        // Ctrl+Q reaches the same close branch in actionPerformed as clicking the item.
        close.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
        close.addActionListener(this);
        version = new JMenuItem("ヴァージョン");
        version.addActionListener(this);
        // Only Debug starts unticked. setTxtArea reads these five states for every message, so
        // toggling one affects the next message logged.
        CheckDebug = new JCheckBoxMenuItem("Debugをログ出力する");
        CheckDebug.setState(false);
        mnuGeneral.add(CheckDebug);
        CheckInfo = new JCheckBoxMenuItem("Infoをログ出力する");
        CheckInfo.setState(true);
        mnuGeneral.add(CheckInfo);
        CheckWarn = new JCheckBoxMenuItem("Warnをログ出力する");
        CheckWarn.setState(true);
        mnuGeneral.add(CheckWarn);
        CheckError = new JCheckBoxMenuItem("Errorをログ出力する");
        CheckError.setState(true);
        mnuGeneral.add(CheckError);
        CheckFatal = new JCheckBoxMenuItem("Fatalをログ出力する");
        CheckFatal.setState(true);
        mnuGeneral.add(CheckFatal);
        mnuGeneral.addSeparator();
        mnuGeneral.add(version);
        mnuGeneral.addSeparator();
        mnuGeneral.add(close);
        mnuGeneral.addSeparator();
        // Force quit sits in its own submenu, and its handler sends jp.brisarex.forceout() straight
        // away with no confirmation.
        JMenu SystemMenu = new JMenu("JpSystem");
        SystemClose = new JMenuItem("強制終了（封殺実行）");
        SystemClose.addActionListener(this);
        SystemMenu.add(SystemClose);
        mnuGeneral.add(SystemMenu);
        mbMain.add(mnuGeneral);
        // コマンドメニュー
        JMenu mnuCommand = new JMenu("コマンド");
        // Every command item routes to actionPerformed, which tells them apart by comparing the
        // event source with these fields, so each item must stay assigned to its field.
        folderRead = new JMenuItem("フォルダ内のUnitをセットで読み込む");
        folderRead.addActionListener(this);
        mnuCommand.add(folderRead);
        itmJarLoad = new JMenuItem("JarのUnitを取り込む");
        itmJarLoad.addActionListener(this);
        mnuCommand.add(itmJarLoad);
        ChildRead = new JMenuItem("JarのUnitを下層に取り込む");
        ChildRead.addActionListener(this);
        mnuCommand.add(ChildRead);
        ChildFolder = new JMenuItem("フォルダ内部のUnitを下層に取り込む");
        ChildFolder.addActionListener(this);
        mnuCommand.add(ChildFolder);
        mnuCommand.addSeparator();
        linkOpen = new JMenuItem("JpLinkの作成");
        linkOpen.addActionListener(this);
        mnuCommand.add(linkOpen);
        linkCommand = new JMenuItem("Link先へコマンド送付");
        linkCommand.addActionListener(this);
        mnuCommand.add(linkCommand);
        linkRemove = new JMenuItem("JpLinkの開放");
        linkRemove.addActionListener(this);
        mnuCommand.add(linkRemove);
        mnuCommand.addSeparator();
        linkSetting = new JMenuItem("JpLinkのアカウントの設定");
        linkSetting.addActionListener(this);
        mnuCommand.add(linkSetting);
        chkAnonymous = new JCheckBoxMenuItem("JpLinkのAnonymousでの接続を有効にする。");
        chkAnonymous.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK));
        chkAnonymous.addActionListener(this);
        // The initial tick mirrors the current JpLink setting. Later toggles send a setAnonymous
        // script instead of setting it directly.
        chkAnonymous.setSelected(jplink.getAnonymous());
        mnuCommand.add(chkAnonymous);
        mbMain.add(mnuCommand);
        // The logger menu starts empty; addLogger fills it once a LOGGER_UNIT_LIST value is
        // delivered to UnitInterfaceListener.
        if (mnuLog == null) {
            mnuLog = new JMenu("ログ出力先");
        }
        if (mnuLogGroup == null) {
            mnuLogGroup = new ButtonGroup();
        }
        mbMain.add(mnuLog);
        pnlNorth.add("North", mbMain);
        // 2. ツリータイトル部分
        JPanel pnlWest = new JPanel();
        pnlWest.setLayout(new BorderLayout());
        // The tree shares treeModel, so a reload of that model in setRootNode redraws this view.
        // Selecting a node calls valueChanged.
        treeUnit = new JTree(treeModel);
        treeUnit.addTreeSelectionListener(this);
        treeUnit.setRootVisible(true);
        // 3. 全体統括 ツリー構造
        new DropTarget(treeUnit, this);
        JScrollPane scrPane = new JScrollPane();
        scrPane.getViewport().setView(treeUnit);
        // Preferred size of 200 by 150 pixels for the unit tree area.
        scrPane.setPreferredSize(new Dimension(200, 150));
        JLabel lblUnit = new JLabel("JpUnit");
        JPanel pnlWestSouth = new JPanel();
        pnlWestSouth.setLayout(new BorderLayout());
        pnlWestSouth.add("Center", lblUnit);
        pnlWestSouth.add("South", scrPane);
        pnlWest.add("North", pnlWestSouth);
        // 4. Interface表示部分
        // タイトルラベル部分
        JPanel pnlWestTable = new JPanel();
        pnlWestTable.setLayout(new BorderLayout());
        pnlWestTable.setSize(10, 10);
        JLabel lblMethod = new JLabel("メソッド");
        pnlWestTable.add("North", lblMethod);
        // テーブル部分
        new DropTarget(tblUnit, this);
        // Wrapping the table in a scroll pane is what makes its column header row visible.
        JScrollPane paneTable = new JScrollPane(tblUnit);
        paneTable.setPreferredSize(new Dimension(300, 200));
        pnlWestTable.add("Center", paneTable);
        pnlWest.add("Center", pnlWestTable);
        // 画面組み立て
        this.add("North", pnlNorth);
        // 5. 情報表示部分 テキストデータ
        txtArea = new JTextPane();
        // The text pane, table, tree, script field and the panel itself all register this panel as
        // drop listener, so a file dropped on any of them ends up in drop().
        new DropTarget(txtArea, this);
        JScrollPane scrollPane = new JScrollPane(txtArea);
        // The tree and table column sits on the left and the log on the right. The divider starts
        // 200 pixels in, with one-touch arrows to collapse either side.
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pnlWest, scrollPane);
        split.setDividerLocation(200);
        split.setOneTouchExpandable(true);
        add("Center", split);
        JPanel pnlSouth = new JPanel();
        pnlSouth.setLayout(new BorderLayout());
        // JpScript入力部分
        txtJpScript = new JTextField();
        // Pressing Enter in the field fires the same action as the execute button; both are
        // handled by one branch in actionPerformed.
        txtJpScript.addActionListener(this);
        new DropTarget(txtJpScript, this);
        JLabel lblJpScript = new JLabel("JpScript:");
        pnlSouth.add("West", lblJpScript);
        pnlSouth.add("Center", txtJpScript);
        btnPrint = new JButton("実行");
        btnPrint.addActionListener(this);
        pnlSouth.add("East", btnPrint);
        add("South", pnlSouth);
        // All widgets exist by this point. isUse reports false until the flag below is set, so the
        // logging interface reports this panel as unusable while it is only partly built.
        new DropTarget(this, this);
        // 画面構築が完了したのでログ出力を有効にする。
        blnNgLog = true;
    }

    /**
     * ロガー選択メニューを追加
     * 
     * @param strLoggerName 表示するロガー名称
     * @param strLogger 稼働ロガーユニットの名称
     */
    public void addLogger(String strLoggerName, String strLogger) {
        // Each item is created selected, but ButtonGroup.add deselects a new selected button when
        // the group already has a selection. The first logger added therefore stays chosen until
        // setLogger picks another.
        JRadioButtonMenuItem radioLogger = new JRadioButtonMenuItem(strLoggerName, true);
        radioLogger.addActionListener(this);
        // The action command carries the unit name, not the display name; actionPerformed and
        // setLogger both read it back from here.
        radioLogger.setActionCommand(strLogger);
        mnuLogGroup.add(radioLogger);
        mnuLog.add(radioLogger);
    }

    /**
     * ラジアルボタン設定 稼動ロガーが選択される。該当がない場合、何も起きない。
     * 
     * @param strLogger 稼働ロガーユニットの名称
     */
    public void setLogger(String strLogger) {
        // Walks the menu's items and selects the radio whose action command equals strLogger, and
        // the group then clears the previous choice. No match leaves the selection as it was.
        // strLogger must not be null, since equals is called on it.
        Component[] mesLogger = mnuLog.getMenuComponents();
        for (int iCount = 0; iCount < mesLogger.length; iCount++) {
            Component meNow = mesLogger[iCount];
            if (meNow instanceof JRadioButtonMenuItem) {
                JRadioButtonMenuItem radioNow = (JRadioButtonMenuItem) meNow;
                if (strLogger.equals(radioNow.getActionCommand())) {
                    radioNow.setSelected(true);
                }
            }
        }
    }

    /**
     * すべてのロガー選択ラジアルボタンを削除
     */
    public void clearLogger() {
        // Only radio items are removed, from both the group and the menu, so the group no longer
        // tracks buttons that have left the menu.
        Component[] mesLogger = mnuLog.getMenuComponents();
        for (int iCount = 0; iCount < mesLogger.length; iCount++) {
            Component meNow = mesLogger[iCount];
            if (meNow instanceof JRadioButtonMenuItem) {
                JRadioButtonMenuItem radioNow = (JRadioButtonMenuItem) meNow;
                mnuLogGroup.remove(radioNow);
                mnuLog.remove(radioNow);
            }
        }
    }

    /**
     * ロガーのリスト部分
     * <表示名称:ユニット名称>,<表示名称:ユニット名称>,・・・・
     * 
     * @param strLoggerList ロガーのリスト部分 <表示名称:ユニット名称>,<表示名称:ユニット名称>,・・・・
     */
    public void setLoggerList(String strLoggerList) {
        // For example, "A:x.log,B:y.log" gives two items, A and B, with action commands x.log and
        // y.log. An entry without a colon splits into one part and is skipped, so an empty list
        // string adds nothing. Text after a second colon is ignored.
        String[] Loggers = strLoggerList.split(",");
        for (String Logger : Loggers) {
            String[] LogUnitData = Logger.split(":");
            if (LogUnitData.length > 1) {
                addLogger(LogUnitData[0], LogUnitData[1]);
            }
        }
    }

    /**
     * EntryPoint
     */
    public void doAction() {
    }

    /**
     * ログの情報のセット
     * 
     * @param strKeyWord 情報種別
     */
    public void UnitInterfaceListener(String strKeyWord) {
        // Called when a listened key changes. Only the two keys registered in the constructor are
        // handled; any other keyword does nothing.
        UnitDetailBean myUdb = JpDetailBean.getUnitDetail(this);
        if ("DEFAULT_LOGGER".equals(strKeyWord)) {
            String strDefaultLog = myUdb.getString("DEFAULT_LOGGER");
            setLogger(strDefaultLog);
        } else if ("LOGGER_UNIT_LIST".equals(strKeyWord)) {
            String strLoggerList = myUdb.getString("LOGGER_UNIT_LIST");
            // Clearing first keeps the new list from being appended after the old items.
            // Rebuilding does not reapply the DEFAULT_LOGGER value; the selection is whatever
            // addLogger left.
            clearLogger();
            setLoggerList(strLoggerList);
        }
    }

    /**
     * グローバル変数セット
     * 
     * @param strKey
     *            パラメータ名称
     * @param strValue
     *            設定値
     */
    public void setString(String strKey, String strValue) {
        // Any exception from the bean lookup or the write is swallowed, so the caller is never
        // told that a value was not stored.
        try {
            UnitDetailBean myUdb = JpDetailBean.getUnitDetail(this);
            myUdb.setString(strKey, strValue);
        } catch (Exception ex) {
            // 設定失敗時は何もしない
        }
    }

    public void dragEnter(DropTargetDragEvent dtde) {
        // Copy is accepted as soon as a drag enters any registered component, before the dragged
        // data is examined.
        dtde.acceptDrag(DnDConstants.ACTION_COPY);
    }

    public void dragExit(DropTargetEvent dte) {
        // DO Nothing
    }

    public void dragOver(DropTargetDragEvent dtde) {
        // DO Nothing
    }

    public void drop(DropTargetDropEvent dtde) {
        try {
            Transferable tr = dtde.getTransferable();
            // Only file lists are taken; text and other flavors are rejected outright.
            if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                // The drop has to be accepted before getTransferData is called, which is why
                // acceptance comes before the file count check.
                dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

                // 1ファイルのドロップのみ受け付ける
                List myList = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
                // Exactly one file is needed. Zero files or several files end with
                // dropComplete(false) and nothing is loaded.
                if (myList.size() == 1) {
                    File myFile = (File) myList.get(0);
                    // The path is placed inside single quotes in a script call, its own quotes
                    // doubled. Loading the jar runs before the tree repaint command, so the
                    // repaint sees the new units.
                    JpDetailBean.JpCommandRunning("jp.brisarex.setJarFile('" + myFile.getPath().replace("'", "''") + "');");
                    JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setTreeRepaint();");
                    dtde.getDropTargetContext().dropComplete(true);

                } else {
                    dtde.getDropTargetContext().dropComplete(false);
                }
            } else {
                dtde.rejectDrop();
            }
        } catch (IOException ioe) {
            // A failure while reading the transfer data rejects the drop instead of propagating.
            dtde.rejectDrop();
        } catch (UnsupportedFlavorException ufe) {
            dtde.rejectDrop();
        }
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        // DO Nothing
    }

    public boolean isUse() {
        // False until the constructor's last step and true from then on; nothing in this class
        // sets it back.
        return this.getNgLog();
    }

    /**
     * ログ情報を出力します。（INFO）情報内を全部出力します。
     * 
     * @param objTarget クラスのフルパス
     * @param strOut 例外情報オブジェクト
     */
    public void info(String objTarget, Object strOut) {
        // Each level has a String and an Object overload, and both pass straight to setLogPrint.
        // Concatenation shows an Object through its toString and a null as "null".
        this.setLogPrint(objTarget, strOut, LogPrint.INFO);
    }

    /**
     * ログ情報を出力します。（INFO）
     * 
     * @param objTarget クラスのフルパス
     * @param strOut ログ情報文字列
     */
    public void info(String objTarget, String strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.INFO);
    }

    /**
     * ログ情報を出力します。（DEBUG）情報内を全部出力します。
     * 
     * @param objTarget クラスのフルパス
     * @param strOut 例外情報オブジェクト
     */
    public void debug(String objTarget, Object strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.DEBUG);
    }

    /**
     * ログ情報を出力します。（DEBUG）
     * 
     * @param objTarget クラスのフルパス
     * @param strOut ログ情報文字列
     */
    public void debug(String objTarget, String strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.DEBUG);
    }

    /**
     * ログ情報を出力します。（ERROR）情報内を全部出力します。
     * 
     * @param objTarget クラスのフルパス
     * @param strOut 例外情報オブジェクト
     */
    public void error(String objTarget, Object strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.ERR);
    }

    /**
     * ログ情報を出力します。（ERROR）
     * 
     * @param objTarget クラスのフルパス
     * @param strOut ログ情報文字列
     */
    public void error(String objTarget, String strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.ERR);
    }

    /**
     * ログ情報を出力します。（FATAL）情報内を全部出力します。
     * 
     * @param objTarget クラスのフルパス
     * @param strOut 例外情報オブジェクト
     */
    public void fatal(String objTarget, Object strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.FATAL);
    }

    /**
     * ログ情報を出力します。（FATAL）
     * 
     * @param objTarget クラスのフルパス
     * @param strOut ログ情報文字列
     */
    public void fatal(String objTarget, String strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.FATAL);
    }

    /**
     * ログ情報を出力します。（WARNING）情報内を全部出力します。
     * 
     * @param objTarget クラスのフルパス
     * @param strOut 例外情報オブジェクト
     */
    public void warn(String objTarget, Object strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.WARN);
    }

    /**
     * ログ情報を出力します。（WARNING）
     * 
     * @param objTarget クラスのフルパス
     * @param strOut ログ情報文字列
     */
    public void warn(String objTarget, String strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.WARN);
    }

    /**
     * ログ情報を出力します。（TRACE）情報内を全部出力します。
     * 
     * @param objTarget クラスのフルパス
     * @param strOut 例外情報オブジェクト
     */
    public void trace(String objTarget, Object strOut) {
        this.setLogPrint(objTarget, strOut, LogPrint.TRACE);
    }

    /**
     * ログ情報を出力します。（TRACE）
     * 
     * @param objTarget クラスのフルパス
     * @param strOut ログ情報文字列
     */
    public void trace(String objTarget, String strOut) {
        // setTxtArea has no branch for TRACE, so trace messages reach it but none is ever
        // appended.
        this.setLogPrint(objTarget, strOut, LogPrint.TRACE);
    }

    /**
     * ログ情報を出力します。
     * 
     * @param objTarget ログ出力元のクラス名
     * @param strOut ログ情報
     * @param strType ログ種別
     */
    public void setLogPrint(Object objTarget, Object strOut, String strType) {
        // Builds "[target] message", and setTxtArea then puts "[type]" in front, so a line reads
        // [type][target] message.
        this.setTxtArea("[" + objTarget + "] " + strOut, strType);
    }

    /**
     * ログ情報を出力します。
     * 
     * @param strAppend ログ情報
     * @param strType ログ種別
     */
    public void setTxtArea(final String strAppend, final String strType) {
        // Filtering happens here on the calling thread. A message whose level box is unticked, or
        // whose type matches none of the five levels, is dropped before anything is queued. The
        // txtArea check also guarantees that the check boxes exist, because the constructor builds
        // them before the text pane.
        boolean blnLog = false;
        // ログ出力エリアの存在チェック
        if (this.txtArea != null) {
            // デバッグ チェック状態がTrueなら出力する
            if (LogPrint.DEBUG.equals(strType) && this.getCheckDebugState()) {
                blnLog = true;
                // Info チェック状態がTrueなら出力する
            } else if (LogPrint.INFO.equals(strType) && this.getCheckInfoState()) {
                blnLog = true;
                // エラー チェック状態がTrueなら出力する
            } else if (LogPrint.ERR.equals(strType) && this.getCheckErrorState()) {
                blnLog = true;
                // 致命傷エラー チェック状態がTrueなら出力する
            } else if (LogPrint.FATAL.equals(strType) && this.getCheckFatalState()) {
                blnLog = true;
                // 警告 チェック状態がTrueなら出力する
            } else if (LogPrint.WARN.equals(strType) && this.getCheckWarnState()) {
                blnLog = true;
            }
            if (blnLog) {
                // テキストの追加はEDT上で行う
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        // sas:種別部分の書式 sas2:本文部分の書式
                        SimpleAttributeSet sas = new SimpleAttributeSet();
                        // sas styles the [type] label, which is always bold and monospaced; sas2
                        // styles the message text.
                        SimpleAttributeSet sas2 = new SimpleAttributeSet();
                        StyleConstants.setBold(sas, true);
                        StyleConstants.setFontFamily(sas, "Monospaced");
                        // Colours are chosen again when the task runs. If a box was unticked in
                        // between, no branch matches and the line is still appended in the default
                        // colour.
                        if (LogPrint.DEBUG.equals(strType) && NaviGateDefaultPanel.this.getCheckDebugState()) {
                            StyleConstants.setForeground(sas, Color.GRAY);
                            StyleConstants.setForeground(sas2, Color.GRAY);
                        } else if (LogPrint.INFO.equals(strType) && NaviGateDefaultPanel.this.getCheckInfoState()) {
                            StyleConstants.setForeground(sas, Color.BLUE);
                        } else if (LogPrint.ERR.equals(strType) && NaviGateDefaultPanel.this.getCheckErrorState()) {
                            // Errors get a red label and bold text, and fatal also makes the text
                            // red. Info, warn and debug change colour only, with debug greying
                            // both parts.
                            StyleConstants.setForeground(sas, Color.RED);
                            StyleConstants.setBold(sas2, true);
                        } else if (LogPrint.FATAL.equals(strType) && NaviGateDefaultPanel.this.getCheckFatalState()) {
                            StyleConstants.setForeground(sas, Color.RED);
                            StyleConstants.setForeground(sas2, Color.RED);
                            StyleConstants.setBold(sas2, true);
                        } else if (LogPrint.WARN.equals(strType) && NaviGateDefaultPanel.this.getCheckWarnState()) {
                            StyleConstants.setForeground(sas, Color.MAGENTA);
                        }

                        try {
                            Document doc = NaviGateDefaultPanel.this.txtArea.getDocument();
                            // Both inserts go at the current end of the document, keeping label
                            // and text together, and the trailing newline closes each entry.
                            doc.insertString(doc.getLength(), "[" + strType + "]", sas);
                            doc.insertString(doc.getLength(), strAppend + "\n", sas2);
                            // Moving the caret to the end makes the scroll pane follow the newest
                            // line.
                            NaviGateDefaultPanel.this.txtArea.setCaretPosition(doc.getLength());
                        } catch (BadLocationException e) {
                            //何もしない。
                        }
                    }
                });
            }
        }
    }

    /**
     * デバッグモード（Debug出力する）Checkの状態を取得します
     * 
     * @return デバッグモード（Debug出力する）Check状態（true:ON false:OFF）
     */
    public boolean getCheckDebugState() {
        // The check boxes are created in the constructor, so these getters need a fully built
        // panel.
        return this.CheckDebug.getState();
    }

    /**
     * デバッグモード（Info出力する）Checkの状態を取得します
     * 
     * @return デバッグモード（Info出力する）Check状態（true:ON false:OFF）
     */
    public boolean getCheckInfoState() {
        return this.CheckInfo.getState();
    }

    /**
     * デバッグモード（Error出力する）Checkの状態を取得します
     * 
     * @return デバッグモード（Error出力する）Check状態（true:ON false:OFF）
     */
    public boolean getCheckErrorState() {
        return this.CheckError.getState();
    }

    /**
     * デバッグモード（Fatal出力する）Checkの状態を取得します
     * 
     * @return デバッグモード（Fatal出力する）Check状態（true:ON false:OFF）
     */
    public boolean getCheckFatalState() {
        return this.CheckFatal.getState();
    }

    /**
     * デバッグモード（Warn出力する）Checkの状態を取得します
     * 
     * @return デバッグモード（Warn出力する）Check状態（true:ON false:OFF）
     */
    public boolean getCheckWarnState() {
        return this.CheckWarn.getState();
    }

    /**
     * ツリー(Unit)が選択された状態を管理します。
     * 
     * @param e 選択されたツリー情報
     */
    public void valueChanged(TreeSelectionEvent e) {
        // 選択されたツリーのパスを取得します。
        TreePath path = e.getNewLeadSelectionPath();
        // A null lead path means the selection was cleared, so there is nothing to show.
        if (path == null) {
            // 選択なし
            return;
        }
        // For example, the path prints as "[jp, brisarex, navigate]". Replacing commas gives "[jp.
        // brisarex. navigate]", removing spaces gives "[jp.brisarex.navigate]", and stripping the
        // brackets yields "jp.brisarex.navigate". Spaces inside node names are removed as well.
        String strTreePath = path.toString();
        // ツリーのパス表記 "[jp, a, b]" を "jp.a.b" 形式に変換する
        strTreePath = strTreePath.replaceAll(",", ".");
        strTreePath = strTreePath.replaceAll(" ", "");
        // Guards against a bare "[]"; selecting the root alone yields "jp".
        if (strTreePath.length() > 2) {
            // 開始と終了の[]部分を取り除く。
            strTreePath = strTreePath.substring(1, strTreePath.length() - 1);
            setUnitView(strTreePath);
        }
    }

    /**
     * Methodリスト表示の更新を行います
     */
    public void setUnitViewUpdate() {
        // Re-sends the last path given to setUnitView, which is the empty string before any
        // selection.
        this.setUnitView(strViewTreePath);
    }

    /**
     * Methodリスト表示
     * 
     * @param strTreePath JavaPath(Tree)
     */
    public void setUnitView(String strTreePath) {
        //ツリー選択時の更新のため、処理時のために保存
        strViewTreePath = strTreePath;
        // インフォメーション表示
        String jpWord = "jp.brisarex.setInformarionData('" + strTreePath + "'" + ",'jp.brisarex.navigate'"
                + ",'UnitInfomation'" + ");";
        // Sends the setInformarionData script with the path and this package's name through the
        // script runner. The table itself is filled only when setInfomation is called.
        JpDetailBean.JpCommandRunning(jpWord);
    }

    /**
     * 情報表示画面に表示させる。
     * 
     * @param strInformation 表示する情報
     */
    public void setInfomation(String strInformation) {
        // タイトル行のセット
        DefaultTableModel model = new DefaultTableModel(columnNames, 0);
        // A fresh model on each call drops the previous unit's rows, and the header names come
        // from columnNames.
        model.setColumnCount(2);
        this.tblUnit.setModel(model);
        // Each parsed entry becomes one row: the type converted by setViewWord goes in the first
        // column and its value in the second.
        UnitInformation infoUnit = new UnitInformation(strInformation);
        for (int i = 0; i < infoUnit.size(); i++) {
            this.showProperty(infoUnit.setViewWord(infoUnit.getType(i)), infoUnit.getValue(i));
        }
    }

    /**
     * UnitPathをセットする。
     * 
     * @param tmpMyJpPath
     *             自ユニットのJavaPath
     */
    public void setMyJpPath(String tmpMyJpPath) {
        this.strMyJpPath = tmpMyJpPath;
    }

    /**
     * 情報メッセージダイアログを表示します
     * 
     * @param strMsg
     *            メッセージ
     */
    public void setShowInformationMsgDialog(String strMsg) {
        // showMessageDialog blocks the caller until the user closes the dialog, and only then is
        // the panel repainted.
        JOptionPane.showMessageDialog(this, new JLabel(strMsg), "Information", JOptionPane.INFORMATION_MESSAGE);
        this.repaint();
    }

    /**
     * 警告メッセージダイアログを表示します
     * 
     * @param strMsg
     *            メッセージ
     */
    public void setShowWarningMsgDialog(String strMsg) {
        JOptionPane.showMessageDialog(this, new JLabel(strMsg), "Warning", JOptionPane.WARNING_MESSAGE);
        this.repaint();
    }

    /**
     * エラーメッセージダイアログを表示します
     * 
     * @param strMsg
     *            メッセージ
     */
    public void setShowErrorMsgDialog(String strMsg) {
        JOptionPane.showMessageDialog(this, new JLabel(strMsg), "Error", JOptionPane.ERROR_MESSAGE);
        this.repaint();
    }

    /**
     * ルートデータを設定
     * 
     * @return DefaultMutableTreeNode Root情報
     */
    public DefaultMutableTreeNode getJpRoot() {
        // Created lazily. The treeModel field initializer calls this during construction, so root
        // exists before any other method runs.
        if (root == null) {
            root = new DefaultMutableTreeNode("jp");
        }
        return root;
    }

    /**
     * ルートデータを再設定
     * 
     * @param listNodeName rootノード直下のノード名リスト
     */
    public void setRootNode(List<String> listNodeName) {
        // Clears all children, rebuilds one branch per name, then reloads the model once so the
        // tree shows the new structure. setRootNode(String) on its own does not reload.
        root.removeAllChildren();
        for (String strUnit : listNodeName) {
            setRootNode(strUnit);
        }
        treeModel.reload(root);
    }

    /**
     * ルートデータを再設定
     * 
     * @param strNode ノード名
     */
    public void setRootNode(String strNode) {
        DefaultMutableTreeNode nodeSwing = new DefaultMutableTreeNode(strNode);
        // For example, "brisarex" becomes a child node named brisarex, and its sub-units are looked up
        // under "jp.brisarex".
        String strNodePath = "jp." + strNode;
        root.add(nodeSwing);
        this.setUnitTreeNode(strNodePath, nodeSwing);
    }

    /**
     * ツリーノードの設定を行います。
     * 
     * @param strKey ユニットパス
     * @param objNode ノードオブジェクト
     */
    public void setUnitTreeNode(String strKey, DefaultMutableTreeNode objNode) {
        // Looks up the unit at strKey, adds a node for each of its child unit names, and calls
        // itself with strKey plus "." plus that name. For example, "jp.brisarex" with a child named
        // navigate descends into "jp.brisarex.navigate". An unknown path or a missing bean ends that
        // branch without adding nodes.
        UnitBaseImpl Ubc = JpDetailBean.getInstance().getUnit(strKey);
        if (Ubc != null) {
            JpDetailBean JpUnit = JpDetailBean.getInstance(Ubc);
            if (JpUnit != null) {
                for (int i = 0; i < JpUnit.size(); i++) {
                    String strUnitName = JpUnit.getUnitName(i);
                    DefaultMutableTreeNode nodeSwing = new DefaultMutableTreeNode(strUnitName);
                    objNode.add(nodeSwing);
                    String strJpPath = strKey + "." + strUnitName;
                    this.setUnitTreeNode(strJpPath, nodeSwing);
                }
            }
        }
        //nullの場合は処理自体をキャンセル。
    }

    /**
     * 詳細表示MAIN
     * 
     * @param propName
     *            プロパティ名称
     * @param propValue
     *            プロパティ値
     */
    protected void showProperty(String propName, String propValue) {
        // Grows the current model by one row and writes both cells, so the model must have at
        // least two columns.
        DefaultTableModel model = (DefaultTableModel) this.tblUnit.getModel();
        // 行数のインクリメント
        int row = model.getRowCount();
        model.setRowCount(row + 1);
        tblUnit.setValueAt(propName, row, 0);
        tblUnit.setValueAt(propValue, row, 1);
    }

    /**
     * ログ出力可否の取得
     * 
     * @return ログ出力可否
     */
    protected boolean getNgLog() {
        return blnNgLog;
    }

    /**
     * Anonymousの状態を取得します。
     * 
     * @return Anonymousの状態
     */
    public boolean getAnonymousState() {
        // Reads the box's current tick, which follows JpLink only at construction, on user toggles
        // and through setAnonymousState.
        return this.chkAnonymous.getState();
    }

    /**
     * anonymousの状態を設定します。
     * 
     * @param blnAnonymous Anonymousの状態
     */
    public void setAnonymousState(boolean blnAnonymous) {
        // Changes only the tick. setState fires no action event, so no setAnonymous script is
        // sent.
        this.chkAnonymous.setState(blnAnonymous);
    }

    /**
     * 実行メソッド
     * 
     * @param evt
     *            イベント情報
     */
    public void actionPerformed(ActionEvent evt) {
        // Any radio item is a logger choice from mnuLog, so this test must stay first. Its action
        // command is the unit name set in addLogger.
        if (evt.getSource() instanceof JRadioButtonMenuItem) {
            JpDetailBean.JpCommandRunning("jp.brisarex.logprint.setDefaultLogger('" + evt.getActionCommand() + "');");
        } else if (this.btnPrint == evt.getSource() || this.txtJpScript == evt.getSource()) {
            //JpCommandの処理を行う。
            String jpWord = this.txtJpScript.getText();
            // For example, "@jp.brisarex.navigate;" loses the @ and every semicolon, becoming
            // "jp.brisarex.navigate.checkJpPath(jp.brisarex.navigate);" with the argument unquoted.
            // Text not starting with @, including empty text, runs exactly as typed.
            if (jpWord.indexOf("@") == 0) {
                //先頭が@の場合、ユニットデータを取得する。
                jpWord = jpWord.substring(1, jpWord.length());
                jpWord = "jp.brisarex.navigate.checkJpPath(" + jpWord.replaceAll(";", "") + ");";
                LogPrint.setLogPrint("UnitData:" + jpWord, LogPrint.INFO);
                JpDetailBean.JpCommandRunning(jpWord);
            } else {
                //JpScriptの実行を行う。
                LogPrint.setLogPrint("JpScriptExec:" + jpWord, LogPrint.INFO);
                JpDetailBean.JpCommandRunning(jpWord);
            }
        } else if (this.chkAnonymous == evt.getSource()) {

            // The action event arrives after the tick has toggled, so the script carries the new
            // state as true or false.
            JpDetailBean.JpCommandRunning("jp.brisarex.jplink.setAnonymous(" + getAnonymousState() + ");");
        } else if (this.close == evt.getSource()) {
            // The panel is hidden before the close command is sent.
            this.setVisible(false);
            //jp.brisarex.navigate.close()の発行
            JpDetailBean.JpCommandRunning("jp.brisarex.navigate.close();");
        } else if (this.SystemClose == evt.getSource()) {
            //強制的にシステム終了を実行
            JpDetailBean.JpCommandRunning("jp.brisarex.forceout();");
        } else if (this.folderRead == evt.getSource()) {
            // The dialogs get no owner frame, and setLocationRelativeTo(null) centres each one on
            // the screen.
            dlgPulgin dialog = new dlgPulgin(null);
            dialog.setLocationRelativeTo(null);
            // ダイアログ表示
            dialog.setVisible(true);
        } else if (this.ChildRead == evt.getSource()) {
            // The current list of unit names is handed to the dialog when it is constructed.
            dlgChildUnit dialog = new dlgChildUnit(null, JpDetailBean.getInstance().getJpUnitNameList());
            dialog.setLocationRelativeTo(null);
            // ダイアログ表示
            dialog.setVisible(true);
        } else if (this.ChildFolder == evt.getSource()) {

            dlgChildFolderUnit dialog = new dlgChildFolderUnit(null, JpDetailBean.getInstance().getJpUnitNameList());
            dialog.setLocationRelativeTo(null);
            // ダイアログ表示
            dialog.setVisible(true);
        } else if (this.itmJarLoad == evt.getSource()) {
            try {
                // Opens in the working directory, with the jar filter added as a choosable filter.
                JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
                chooser.setDialogTitle("ファイル読み込み");
                chooser.addChoosableFileFilter(new JarFilter());
                int loadAccept = chooser.showOpenDialog(this);
                // Any result other than approve, cancel and error is logged as an error. On approve,
                // the selected file's path is quoted into the setJarFile script, its own quotes
                // doubled as in drop, and the script runs before the tree repaint.
                if (loadAccept == JFileChooser.APPROVE_OPTION) {
                    // ok
                    String strJpCommand = "jp.brisarex.setJarFile('" + chooser.getSelectedFile().getPath().replace("'", "''") + "');";
                    JpDetailBean.JpCommandRunning(strJpCommand);
                    JpDetailBean.JpCommandRunning("jp.brisarex.navigate.setTreeRepaint();");
                } else if (loadAccept == JFileChooser.CANCEL_OPTION) {
                    // cancel
                    LogPrint.setLogPrint("ファイル展開取消承諾", LogPrint.INFO);
                } else if (loadAccept == JFileChooser.ERROR_OPTION) {
                    // error
                    LogPrint.setLogPrint("ファイル展開拒否承諾", LogPrint.INFO);
                } else {
                    LogPrint.setLogPrint("想定外の返答が帰ってきました:loadACcept = [" + loadAccept + "]", LogPrint.ERR);
                }
            } catch (Exception e) {
                // Any exception from the chooser or the scripts is logged, and the handler returns
                // normally.
                LogPrint.setLogPrint("Unit展開時に致命的なエラーが発生しました。処理は中断しませんが、他のテキストツール等で速やかにデータを保存されることを勧告します", LogPrint.ERR);
            }
        } else if (this.linkCommand == evt.getSource()) {
            //set JpLink
            Vector<String> vecLink = new Vector<String>();
            // JpLink entries are copied one by one into a Vector for the dialog; the linkRemove
            // branch does the same.
            for (int i = 0; i < jplink.size(); i++) {
                vecLink.add(jplink.get(i));
            }
            dlgLinkCommond dialog = new dlgLinkCommond(null, vecLink);
            dialog.setLocationRelativeTo(null);
            // ダイアログ表示
            dialog.setVisible(true);
            return;
        } else if (this.linkRemove == evt.getSource()) {
            Vector<String> vecLink = new Vector<String>();
            for (int i = 0; i < jplink.size(); i++) {
                vecLink.add(jplink.get(i));
            }
            dlgLinkRemove dialog = new dlgLinkRemove(null, vecLink);
            dialog.setLocationRelativeTo(null);
            // ダイアログ表示
            dialog.setVisible(true);
            return;
        } else if (this.linkSetting == evt.getSource()) {
            dlgAccess dialog = new dlgAccess(null);
            dialog.setLocationRelativeTo(null);
            // ダイアログ表示
            dialog.setVisible(true);
        } else if (this.linkOpen == evt.getSource()) {
            dlgLinkOpen dialog = new dlgLinkOpen(null);
            dialog.setLocationRelativeTo(null);
            // ダイアログ表示
            dialog.setVisible(true);
        } else if (this.version == evt.getSource()) {
            // Showing the version is delegated to a script naming this package.
            JpDetailBean.JpCommandRunning("jp.brisarex.viewVersion('jp.brisarex.navigate');");
            return;
        }
    }
}
