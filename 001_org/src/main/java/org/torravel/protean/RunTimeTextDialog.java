package org.torravel.protean;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.torravel.util.MyDialog;

/**
 * The panel which is for entering in the comments for the Control_PPC node passed in the argument. 
 */
public class RunTimeTextDialog extends MyDialog {


    private final Window callingWindow;

    /**
     * 
     * Creates a new form RunTimeTextDialog
     * @param parent the parent frame
     * @param modal should this be modal or not
     * @param ppc the ppc to display the comment for
     * @param loc the location to place this dialog on screen
     * @param callingWindow allows us to restore focus on the calling window
     */
    public RunTimeTextDialog(java.awt.Frame parent, boolean modal, Control_PPC ppc, Point loc, 
        Window callingWindow )
    {
        super(parent, "Editing Comments for \"" + ppc.getName() + "\"", modal);
        this.callingWindow = callingWindow;
        // Must come before initComponents, because its pack() makes the dialog displayable and an
        // undecorated change is then refused.
        setUndecorated( true );
        initComponents();
        setLocation( loc );
        // Only valid after initComponents, which creates the text pane.
        this.runTimeTxtPane.setText( ppc.getRuntimeNotes() );
        
    } // constructor
        
    
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        runTimeTxtPane = new javax.swing.JTextPane();

        // The buttons only hide the dialog and do not dispose it. That keeps the pane alive, so
        // getText can still be read after either button is pressed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            @Override
            public void windowGainedFocus(WindowEvent evt) {
            }

            // Whenever this borderless dialog loses focus, focus is handed back to the window that
            // opened it.
            public void windowLostFocus(WindowEvent evt) {
                lostFocus(evt);
            }
        });

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton1.setText("Just Close");
        jButton1.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                close(evt);
            }
        });

        jPanel2.add(jButton1);

        jButton2.setText("Clear & Close");
        jButton2.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAndClose(evt);
            }
        });

        jPanel2.add(jButton2);

        jScrollPane1.setViewportView(runTimeTxtPane);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The widths add up: gaps of 79 + 192 + 79 = 350, the fixed width of the scroll pane, so
        // the buttons are centred under the text.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(79, 79, 79)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
                    .addGap(79, 79, 79))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // The text is 54 pixels tall and the buttons 17, stacked with no gap between them.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    } // initComponents


    private void clearAndClose(ActionEvent evt) {
        // Empties the pane before hiding, so a later getText sees no notes.
        runTimeTxtPane.setText( null );
        setVisible( false );
    } // clearAndClose
    
    
    private void close(ActionEvent evt) {
        setVisible( false );
    } // close
    
    
    private void lostFocus(WindowEvent evt) {
        callingWindow.requestFocus();
    } // lostFocus

    //////////////////////////////////////////////////////////
    ////     GENERATED FIELDS                             //// 
    //////////////////////////////////////////////////////////
    private JButton jButton1;
    private JButton jButton2;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTextPane runTimeTxtPane;


    
    
    /** 
     * @return returns the contents of the text pane
     */
    public String getText() {
        // Still valid after the dialog is hidden, since it is never disposed by its own buttons.
        return runTimeTxtPane.getText();
    } // getText
    
    
} // RunTimeTextDialog
