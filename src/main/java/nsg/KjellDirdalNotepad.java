/*
 * Hosts editor windows for one protocol in a desktop pane inside a scroll pane, with a file menu
 * whose actions all work on that desktop. The constructor builds the menus, fills the desktop with
 * five protocol windows, either new or loaded from given files, and wires the actions: adding a
 * blank text window, saving the protocol windows to a chosen directory, opening eight NS2
 * configuration files from an install folder, saving those back, and running make. FileName, set
 * from the constructor's name, is the base name for every protocol file path.
 */
package nsg;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public class KjellDirdalNotepad extends JFrame {

    // Here the MDIDesktopPane is realized..
    private MDIDesktopPane desktop = new MDIDesktopPane();
    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu("文件");
    private JMenuItem newMenu = new JMenuItem("新文件");
    private JMenuItem saveFileAll = new JMenuItem("保存所有协议文件");
    private JMenuItem editConfig = new JMenuItem("修改配置文件");
    private JMenuItem saveConfigAll = new JMenuItem("保存所有配置文件");
    private JMenuItem compile = new JMenuItem("编译协议");
    private JScrollPane scrollPane = new JScrollPane();
    /**
     * Five protocol windows, assigned in both constructor branches; the save-all action writes
     * them to FileName plus the suffixes .h, .cc, _pkt.h, _rtable.h and _rtable.cc, in that order.
     */
    final protocolManager pro1,pro2,pro3,pro4,pro5;
    File tclFile;
    JFileChooser tcljfc;
    String FileName;
    /**
     * Eight configuration windows, set only when the edit-config action finds all eight NS2 files;
     * saveConfigAll writes each back to the same relative path it was read from.
     */
    Configuration notePadCon1, notePadCon2, notePadCon3, notePadCon4, notePadCon5, notePadCon6,notePadCon7,notePadCon8;
    
    /**
     * Type 0 opens five new protocol windows with indexes 0 to 4; any other type loads filepp[0]
     * to filepp[4] into them, so filepp must then hold at least five files in the suffix order
     * used by the save action.
     */
    public KjellDirdalNotepad(String name, int type, File[] filepp) {

        WindowMenu WinMenuDesktop = new WindowMenu(desktop);
        
        menuBar.add(fileMenu);
        menuBar.add(WinMenuDesktop);
        fileMenu.add(newMenu);
        fileMenu.add(saveFileAll);
        fileMenu.add(editConfig);
        fileMenu.add(saveConfigAll);
        fileMenu.add(compile);
        
        JSeparator separator = new JSeparator();
        fileMenu.add(separator);
        // Installing the menu bar...
        this.setJMenuBar(menuBar);
        // Setting the title...
        this.setTitle("协议编辑器");

        // Putting the desktop in a scrollPane...
        scrollPane.setViewportView(desktop);

        // Setting the layout of the mainframe..
        this.getContentPane().setLayout(new BorderLayout());

//    Adding the scrollapane..
        this.getContentPane().add(scrollPane, BorderLayout.CENTER);
        
        if (type == 0) {
        //5个文件编辑器
        pro1 = new protocolManager(name, 0);
        pro1.setVisible(true);

        pro2 = new protocolManager(name, 1);
        pro2.setVisible(true);

        pro3 = new protocolManager(name, 2);
        pro3.setVisible(true);

        pro4 = new protocolManager(name, 3);
        pro4.setVisible(true);

        pro5 = new protocolManager(name, 4);
        pro5.setVisible(true);

        desktop.add(pro5);
        desktop.add(pro4);
        desktop.add(pro3);
        desktop.add(pro2);
        desktop.add(pro1);
        } else {
        // Example: name "aodv" passes aodv.h, aodv.cc, aodv_pkt.h, aodv_rtable.h and
        // aodv_rtable.cc, each together with the matching filepp entry.
        pro1 = new protocolManager(name + ".h", 5, filepp[0]);
        pro1.setVisible(true);
        desktop.add(pro1);

        pro2 = new protocolManager(name + ".cc", 5, filepp[1]);
        pro2.setVisible(true);
        desktop.add(pro2);

        pro3 = new protocolManager(name + "_pkt.h", 5, filepp[2]);
        pro3.setVisible(true);
        desktop.add(pro3);

        pro4 = new protocolManager(name + "_rtable.h", 5, filepp[3]);
        pro4.setVisible(true);
        desktop.add(pro4);

        pro5 = new protocolManager(name + "_rtable.cc", 5, filepp[4]);
        pro5.setVisible(true);
        desktop.add(pro5);
        }

        // Adding actionlisterners to adjust the functionality of the menus...
        FileName = name;
        // Each click adds another new TextFrame to the desktop; no field keeps a reference to it,
        // so neither save action writes it.
        newMenu.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                desktop.add(new TextFrame());
            }
        });

        // Saves the five protocol windows into one chosen directory, naming each file from
        // FileName and a fixed suffix.
        saveFileAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                   
                   JOptionPane.showMessageDialog(desktop, "请将协议文件保存到NS2安装路径下协议同名目录中!");
                   
                    JFileChooser fc = new JFileChooser();
                    fc.setDialogType(JFileChooser.SAVE_DIALOG);
                    fc.setApproveButtonText("保存");
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//设置JFileChooser只可以选择目录
                    
                    String path = null;
                    File f = null;
                    int flag = 0;
                    
                    try {
                    //show the dialog box
                    flag = fc.showSaveDialog(null);
                    }
                    catch(HeadlessException head) {
                    System.out.println("Open File Dialog ERROR!");
                    }
                    
                    // Nothing is written unless the dialog is approved; the files are created
                    // directly in the chosen directory, with no subfolder added.
                    if(flag == JFileChooser.APPROVE_OPTION) {
                        f = fc.getSelectedFile();
                        path = f.getPath();

                        // saved is combined with &=, which does not short-circuit, so every open
                        // window is still written after an earlier failure, while a closed window
                        // is skipped and cannot make the result false. Example: if pro2's write
                        // fails, pro3 to pro5 are still written and the failure message is shown;
                        // if all five are closed, success is reported.
                        boolean saved = true;

                    if (pro1.isClosed() == false){
                        saved &= pro1.saveProFileAll(0,new File(path + "/" + FileName +".h"));}
                    if (pro2.isClosed() == false){
                        saved &= pro2.saveProFileAll(1,new File(path + "/" + FileName +".cc"));}
                    if (pro3.isClosed() == false){
                        saved &= pro3.saveProFileAll(2,new File(path + "/" + FileName +"_pkt.h"));}
                    if (pro4.isClosed() == false){
                        saved &= pro4.saveProFileAll(3,new File(path + "/" + FileName +"_rtable.h"));}
                    if (pro5.isClosed() == false){
                        saved &= pro5.saveProFileAll(4,new File(path + "/" + FileName +"_rtable.cc"));}
                        JOptionPane.showMessageDialog(desktop, saved ? "保存协议成功!" : "保存协议失败!");
                    }

            }
        });
        
        // Opens the eight NS2 files this editor changes, but only when all of them exist under the
        // chosen install folder.
        editConfig.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                JOptionPane.showMessageDialog(desktop, "请选择NS2安装文件夹");
                    JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//设置JFileChooser只可以选择目录
                    
                    String path = null;
                    File f = null;
                    int flag = 0;
                    int count = 0;
                    
                    try {
                    //show the dialog box
                    flag = fc.showOpenDialog(null);
                    }
                    catch(HeadlessException head) {
                    System.out.println("Open File Dialog ERROR!");
                    }
                    
                    if(flag == JFileChooser.APPROVE_OPTION) {
                        f = fc.getSelectedFile();
                        path = f.getPath();
                    }
                    // No folder was chosen
                    if (path == null)
                        return;
                    
                    File dir = new File(path);// 获取文件夹句柄
                    // The listing only feeds the empty-folder check; an empty folder leaves count
                    // at 0, so the set is reported as incomplete.
                    String fileNames[] = dir.list();
		int fileLength = fileNames.length;
		String dirName = f.getName();// 获取NS文件夹名称
                    
                    
                    File[] filepp = new File[8];
                    //配置文件
                    if (fileLength != 0) {
                    // Paths are relative to the chosen folder, and their order here is the order
                    // of notePadCon1 to notePadCon8 and of the save paths in saveConfigAll.
                    filepp[0] = new File(path + "/makefile.vc");
                    filepp[1] = new File(path + "/common/packet.h");
                    filepp[2] = new File(path + "/trace/cmu-trace.h");
                    filepp[3] = new File(path + "/trace/cmu-trace.cc");
                    filepp[4] = new File(path + "/tcl/lib/ns-packet.tcl");
                    filepp[5] = new File(path + "/tcl/lib/ns-default.tcl");
                    filepp[6] = new File(path + "/tcl/lib/ns-lib.tcl");
                    filepp[7] = new File(path + "/queue/priqueue.cc");
                    // The loop stops at the first missing file, so count reaches 8 only when every
                    // file exists. Example: without trace/cmu-trace.h it stops with count 2.
                    for(int i=0;i<8;i++)
                    {
                        if (filepp[i].exists())
                        {count++;}
                        else {break;}
                    }
                    }
                    
                    if (count != 8)
                            {
                                JOptionPane.showMessageDialog(desktop, "配置文件不完整!");
                            }
                            else{
                            JOptionPane.showMessageDialog(desktop, "打开配置文件成功!");
                            // Each window is named after the install folder and holds one file;
                            // opening again reassigns all eight fields, so earlier windows stay on
                            // the desktop but the save action then writes only the newest set.
                            notePadCon1 = new Configuration(dirName, filepp[0]);
                            
                            desktop.add(notePadCon1);
                            notePadCon1.setVisible(true);
                            
                            notePadCon2= new Configuration(dirName, filepp[1]);
                            
                            desktop.add(notePadCon2);
                            notePadCon2.setVisible(true);
                            
                            notePadCon3 = new Configuration(dirName, filepp[2]);
                            desktop.add(notePadCon3);
                            notePadCon3.setVisible(true);
                            
                            notePadCon4 = new Configuration(dirName, filepp[3]);
                            desktop.add(notePadCon4);
                            notePadCon4.setVisible(true);
                            
                            notePadCon5 = new Configuration(dirName, filepp[4]);
                            desktop.add(notePadCon5);
                            notePadCon5.setVisible(true);
                            
                            notePadCon6 = new Configuration(dirName, filepp[5]);
                            desktop.add(notePadCon6);
                            notePadCon6.setVisible(true);
                            
                            notePadCon7 = new Configuration(dirName, filepp[6]);
                            desktop.add(notePadCon7);
                            notePadCon7.setVisible(true);
                            
                            notePadCon8 = new Configuration(dirName, filepp[7]);
                            desktop.add(notePadCon8);
                            notePadCon8.setVisible(true);
                            
                  }
                    

            }
        });
        
        // Writes the configuration windows back under a chosen folder using the same relative
        // paths the edit action read them from, so choosing the same install folder overwrites the
        // originals.
        saveConfigAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                JOptionPane.showMessageDialog(desktop, "请选择NS2安装文件夹");
                JFileChooser fc = new JFileChooser();
                fc.setDialogType(JFileChooser.SAVE_DIALOG);
                fc.setApproveButtonText("保存");
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//设置JFileChooser只可以选择目录

                String path = null;
                File f = null;
                int flag = 0;

                try {
                    //show the dialog box
                    flag = fc.showSaveDialog(null);
                } catch (HeadlessException head) {
                    System.out.println("Open File Dialog ERROR!");
                }

                if (flag == JFileChooser.APPROVE_OPTION) {
                    f = fc.getSelectedFile();
                    path = f.getPath();

                    // As in the protocol save, every open window is written and any single failure
                    // makes the final message report failure.
                    boolean saved = true;
                    if (notePadCon1.isClosed() == false) {
                        saved &= notePadCon1.saveProFileAll(0, new File(path + "/makefile.vc"));
                    }
                    if (notePadCon2.isClosed() == false) {
                        saved &= notePadCon2.saveProFileAll(1, new File(path + "/common/packet.h"));
                    }
                    if (notePadCon3.isClosed() == false) {
                        saved &= notePadCon3.saveProFileAll(2, new File(path + "/trace/cmu-trace.h"));
                    }
                    if (notePadCon4.isClosed() == false) {
                        saved &= notePadCon4.saveProFileAll(3, new File(path + "/trace/cmu-trace.cc"));
                    }
                    if (notePadCon5.isClosed() == false) {
                        saved &= notePadCon5.saveProFileAll(4, new File(path + "/tcl/lib/ns-packet.tcl"));
                    }
                    if (notePadCon6.isClosed() == false) {
                        saved &= notePadCon6.saveProFileAll(4, new File(path + "/tcl/lib/ns-default.tcl"));
                    }
                    if (notePadCon7.isClosed() == false) {
                        saved &= notePadCon7.saveProFileAll(4, new File(path + "/tcl/lib/ns-lib.tcl"));
                    }
                    if (notePadCon8.isClosed() == false) {
                        saved &= notePadCon8.saveProFileAll(4, new File(path + "/queue/priqueue.cc"));
                    }
                    JOptionPane.showMessageDialog(desktop, saved ? "保存配置成功!" : "保存配置失败!");
                }

            }
        });
        
        // Runs make in the chosen folder and reports success only when its exit status is 0.
        compile.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                JOptionPane.showMessageDialog(desktop, "请选择NS2安装文件夹");
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//设置JFileChooser只可以选择目录
                if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
                    return;
                // make's output is echoed as RunDialog echoes ns; its exit status decides the message
                int status = -1;
                try {
                    // Merging stderr into stdout lets the single reader below drain both streams,
                    // so make cannot stall on a full error pipe.
                    Process p = new ProcessBuilder("make").directory(fc.getSelectedFile())
                            .redirectErrorStream(true).start();
                    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String s;
                    while ((s = in.readLine()) != null) {
                        System.out.println(s);
                    }
                    // waitFor is reached only after all output has been read; if make cannot start
                    // or the wait is interrupted, status stays -1 and the failure message is
                    // shown.
                    status = p.waitFor();
                } catch (IOException | InterruptedException e) {
                    System.out.println(e.getMessage());
                }
                JOptionPane.showMessageDialog(desktop, status == 0 ? "编译成功!" : "编译失败!");
            }
        });


    }

}
