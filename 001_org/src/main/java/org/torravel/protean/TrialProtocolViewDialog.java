/*
 * Dialog that shows an HTML page in an editor pane inside a scroll pane, with Refresh and Close
 * buttons along the bottom. The constructor builds the layout in jbInit and then packs. Any
 * failure there, including a failed page load, is printed to standard error rather than thrown.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class TrialProtocolViewDialog extends JDialog
{
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane5 = new JScrollPane();
    JEditorPane protocolViewEditorPane = new JEditorPane();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JEditorPane jEditorPane1 = new JEditorPane();

    public TrialProtocolViewDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public TrialProtocolViewDialog()
    {
        // The no-argument form gives an ownerless, untitled, non-modal dialog.
        this(null, "", false);
    }
    void jbInit() throws Exception
    {
        panel1.setLayout(borderLayout1);
        protocolViewEditorPane.setCaretColor(Color.darkGray);
        jButton1.setText("Refresh");
        jButton2.setText("Close");
        jEditorPane1.setCaretColor(Color.black);
        this.getContentPane().add(panel1);
        panel1.add(jScrollPane5, BorderLayout.CENTER);
        // jEditorPane1 is the pane placed in the scroll view, so it is the one that displays the
        // page.
        jScrollPane5.getViewport().add(jEditorPane1, null);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2, null);
        try{
        	// The page comes from a fixed local file URL. If it cannot be read, the stack trace is
        	// printed and construction goes on.
        	jEditorPane1.setPage(new URL("file:/C:/Documents and Settings/Example User/My Documents/HP-protocols/Sample Protocol2.htm"));
        }catch (Exception ex)
        {
          ex.printStackTrace();
        }
    }
}
