/*
 * Shows one text file in a closable, resizable internal frame and writes the edited text back on
 * request. The constructor loads the given file line by line into a styled text pane;
 * saveProFileAll later writes the pane's whole text to a chosen file and retitles the frame with
 * that file's absolute path.
 */
package nsg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class Configuration extends JInternalFrame implements NSGParameters {

    JTextPane tclArea;
    File tclFile;
    JFileChooser tcljfc;
    /**
     * Three 14-point Courier New styles: annotationAttr is bold blue, textAttr is plain black and
     * noteAttr is bold green.
     */
    SimpleAttributeSet annotationAttr;
    SimpleAttributeSet textAttr;
    SimpleAttributeSet noteAttr;
    Document doc;
    JToolBar toolbar;
    String ConfigurationName;
    String path;
    int typetemp;
        private File file1=null;

    
    public Configuration(String name,File file)
    {
        // The title starts empty and is filled in by saveProFileAll; the four flags make the frame
        // resizable, closable, maximizable and iconifiable.
        super("", true, true, true, true);
        
        ConfigurationName = name;
        tclArea = new JTextPane();
        tcljfc = new JFileChooser();
        annotationAttr = new SimpleAttributeSet();
        textAttr = new SimpleAttributeSet();
        noteAttr = new SimpleAttributeSet();
        toolbar = new JToolBar();
        path = null;
        
        tcljfc.setAcceptAllFileFilterUsed(false);
        
        StyleConstants.setFontSize(annotationAttr, 14);
        StyleConstants.setFontFamily(annotationAttr, "Courier New");
        StyleConstants.setBold(annotationAttr, true);
        StyleConstants.setForeground(annotationAttr, Color.BLUE);
        
        StyleConstants.setFontSize(textAttr, 14);
        StyleConstants.setFontFamily(textAttr, "Courier New");
        StyleConstants.setBold(textAttr, false);
        StyleConstants.setForeground(textAttr, Color.BLACK);
        
        StyleConstants.setFontSize(noteAttr, 14);
        StyleConstants.setFontFamily(noteAttr, "Courier New");
        StyleConstants.setBold(noteAttr, true);
        StyleConstants.setForeground(noteAttr, new Color(32, 158, 29));

        doc = tclArea.getDocument();
        try {
            this.file1=file;
            FileReader fr = new FileReader(file1);
            BufferedReader br = new BufferedReader(fr);
            try {
                String aline;
                while ((aline = br.readLine()) != null) {
                    // readLine strips the line terminator, so a newline is appended before each
                    // line is inserted with the plain black style.
                    doc.insertString(tclArea.getCaretPosition(), aline + "\n",textAttr);}
            } catch (Exception evt) {
                evt.printStackTrace();
            }
            fr.close();
            br.close();
        } catch (IOException ioe) {
            // A file that cannot be opened only prints the exception; the frame is still built,
            // with an empty pane.
            System.out.println(ioe);
        }
        getContentPane().add(new JScrollPane(tclArea),BorderLayout.CENTER);
    }
    
        /**
         * Writes the pane text with the platform default charset, replacing any existing file; on
         * success it stores the absolute path in both the title and path and returns true, and on
         * any exception it prints the message and returns false with title and path unchanged.
         */
        public boolean saveProFileAll(int type, File tclFile){
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(tclFile));
            out.write(tclArea.getText());
            out.flush();
            out.close();
            this.setTitle(tclFile.getAbsolutePath());
            path = tclFile.getAbsolutePath();
            return true;

        } catch (Exception evt) {
            System.out.println(evt.getMessage());
        }
        return false;
    }
}
