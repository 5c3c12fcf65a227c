/*
 * Builds a three-tab editing dialog (Data Element, Information, Provenance) with a column of ok
 * and cancel buttons on its east side. All of it is built in initComponents, which the constructor
 * calls once, right after the superclass constructor. The Data Element tab stacks its sections at
 * fixed pixel positions with AbsoluteLayout. The other two tabs and the button column use
 * GroupLayout with fixed gaps and sizes. main shows the dialog modally on the event dispatch
 * thread and ends the JVM when its window is closed.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.torravel.util.MyDialog;

/**
 * Passes owner, title and modality straight to MyDialog. Every widget is held in a field, while
 * the layout constraint objects stay local to initComponents.
 */
public class BasePpcEditor extends MyDialog
{
    /**
     * Content of the Data Element tab. Its children sit at absolute x and y positions, so resizing
     * one section means moving the pixel positions of the sections below it by hand.
     */
    private JPanel deJPanel;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    /**
     * jEditorPane1 sits in the Data Element tab under the tooltip heading; jEditorPane2 fills the
     * Instructions area of the Information tab.
     */
    private JEditorPane jEditorPane1;
    private JEditorPane jEditorPane2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JList jList1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTextField jTextField1;
    private JTextField jTextField10;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JTextField jTextField9;
    /**
     * Tabs are added in the order Data Element, Information, Provenance, which gives them indices
     * 0, 1 and 2.
     */
    private JTabbedPane tabbedPane;

    /**
     * Creates new form BasePpcEditor
     */
    public BasePpcEditor(java.awt.Frame parent, String title, boolean modal)
    {
        // The superclass constructor must run first, so the dialog and its content pane exist
        // before initComponents adds anything to them.
        super (parent, title, modal);
        initComponents ();
    }

    /**
     * Creates every widget first, then configures and nests them tab by tab. It puts the tab pane
     * in the content pane's centre and the button column on its east side, and packs last so the
     * dialog's size comes from its children's preferred sizes.
     */
    private void initComponents()
    {
        tabbedPane = new JTabbedPane();
        deJPanel = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jTextField3 = new JTextField();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        jPanel5 = new JPanel();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jPanel6 = new JPanel();
        jPanel2 = new JPanel();
        jCheckBox1 = new JCheckBox();
        jScrollPane2 = new JScrollPane();
        jEditorPane1 = new JEditorPane();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jLabel5 = new JLabel();
        jTextField4 = new JTextField();
        jScrollPane3 = new JScrollPane();
        jEditorPane2 = new JEditorPane();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        jLabel6 = new JLabel();
        jTextField5 = new JTextField();
        jPanel12 = new JPanel();
        jLabel7 = new JLabel();
        jTextField6 = new JTextField();
        jPanel13 = new JPanel();
        jLabel8 = new JLabel();
        jTextField7 = new JTextField();
        jPanel14 = new JPanel();
        jLabel9 = new JLabel();
        jTextField8 = new JTextField();
        jPanel15 = new JPanel();
        jLabel10 = new JLabel();
        jTextField9 = new JTextField();
        jPanel16 = new JPanel();
        jLabel11 = new JLabel();
        jTextField10 = new JTextField();
        jPanel17 = new JPanel();
        jLabel12 = new JLabel();
        jComboBox2 = new JComboBox<>();
        jCheckBox2 = new JCheckBox();
        jPanel7 = new JPanel();
        jButton6 = new JButton();
        jButton7 = new JButton();

        // Closing the window disposes the dialog rather than only hiding it; the windowClosing
        // listener added in main runs before this default action.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // AbsoluteLayout places each child at the x, y, width and height of its
        // AbsoluteConstraints; a width or height of -1 means the child's preferred size.
        deJPanel.setLayout(new AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(),
                "Identifying Characterisitics of the Data Element"
        ));
        // A two-column grid: right-aligned labels go in column 0 and the inputs next to them, in
        // rows 0 to 2.
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Entity which this data element describes:");
        // This first label keeps gridx and gridy at RELATIVE, so it lands in column 0, row 0; the
        // later labels set gridx = 0 and their row explicitly.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        // Insets are top, left, bottom, right: 6 px from the border on the left and 4 px before
        // the input.
        gridBagConstraints1.insets = new Insets(2, 6, 2, 4);
        jPanel1.add(jLabel1, gridBagConstraints1);

        jTextField1.setText("ocText");
        jTextField1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jTextField1ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        // Only the row is fixed; gridx stays RELATIVE, so the field goes after the label already
        // in row 0, which is column 1.
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds 60 px to the field's minimum width, and fill HORIZONTAL stretches it across
        // whatever width its column gets.
        gridBagConstraints2.ipadx = 60;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jTextField1, gridBagConstraints2);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Attribute of the entity that the data element refers to:");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(2, 6, 2, 4);
        jPanel1.add(jLabel2, gridBagConstraints3);

        jTextField2.setText("propText");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 60;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jTextField2, gridBagConstraints4);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("How the attribute is described:");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(2, 6, 2, 4);
        jPanel1.add(jLabel3, gridBagConstraints5);

        // DefaultComboBoxModel built from a non-empty array selects its first entry, so the box
        // never starts empty.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 60;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(2, 2, 2, 2);
        jPanel1.add(jComboBox1, gridBagConstraints6);

        // Placed at x=2, y=0, 400 px wide, at its preferred height (-1). AbsoluteLayout does not
        // push siblings down, so if this section grows past 100 px tall it runs into the values
        // section at y=100.
        deJPanel.add(jPanel1, new AbsoluteConstraints(2, 0, 400, -1));

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(),
                "Values for this Data Element"
        ));
        // Gaps are 4 px horizontal and 2 px vertical. The entry row goes north, the list in the
        // centre and the action buttons south.
        jPanel3.setLayout(new BorderLayout(4, 2));

        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel4.setLayout(new BorderLayout());

        jLabel4.setText("Value");
        jPanel4.add(jLabel4, BorderLayout.WEST);
        jPanel4.add(jTextField3, BorderLayout.CENTER);

        jButton1.setText("Add");
        jPanel4.add(jButton1, BorderLayout.LINE_END);

        jPanel3.add(jPanel4, BorderLayout.NORTH);

        // Read-only model over a fixed five-string array. getSize and getElementAt read the array
        // directly, so an index outside 0 to 4 throws ArrayIndexOutOfBoundsException. It fires no
        // change events because the array is never altered.
        jList1.setModel(new AbstractListModel()
        {
            String[] strings =
            {
                "Item 1", "Item 2", "Item 3", "Item 4", "Item 5"
            };

            public int getSize()
            {
                return strings.length;
            }

            public Object getElementAt(int i)
            {
                return strings[i];
            }
        });
        jList1.setAlignmentX(RIGHT_ALIGNMENT);
        jScrollPane1.setViewportView(jList1);

        jPanel3.add(jScrollPane1, BorderLayout.CENTER);

        jButton2.setText("modify");
        jPanel5.add(jButton2);

        jButton3.setText("copy");
        jPanel5.add(jButton3);

        jButton4.setText("paste");
        jPanel5.add(jButton4);

        jButton5.setText("delete All");
        jPanel5.add(jButton5);

        jPanel3.add(jPanel5, BorderLayout.PAGE_END);

        // Same x and width as the section above, at its preferred height; the checkbox strip
        // starts at y=320, so this section has 220 px before they meet.
        deJPanel.add(jPanel3, new AbsoluteConstraints(2, 100, 400, -1));

        jPanel6.setLayout(new CardLayout());
        deJPanel.add(jPanel6,
                new AbsoluteConstraints(0, 0, -1, -1)
        );

        jPanel2.setLayout(new BorderLayout());

        jCheckBox1.setText("Can Have Null Value");
        jPanel2.add(jCheckBox1, BorderLayout.CENTER);

        // A fixed 400 by 20 px strip at y=320; the BorderLayout centre lets the checkbox fill it.
        deJPanel.add(jPanel2, new AbsoluteConstraints(2, 320, 400, 20));

        jScrollPane2.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createLineBorder(new Color(0, 0, 0)),
                "Information (shows as tooltip)"
        ));
        jScrollPane2.setViewportView(jEditorPane1);

        // 396 by 130 px at y=360, so the tab's content reaches y=490; this lowest box sets how
        // tall the tab asks to be.
        deJPanel.add(jScrollPane2, new AbsoluteConstraints(2, 360, 396, 130));

        // Tab index 0.
        tabbedPane.addTab("Data Element", deJPanel);

        jPanel9.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel9.setLayout(new BorderLayout());

        jLabel5.setText("Web");
        jPanel9.add(jLabel5, BorderLayout.WEST);
        jPanel9.add(jTextField4, BorderLayout.CENTER);

        jScrollPane3.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createLineBorder(new Color(0, 0, 0)), "Instructions")
        );
        jScrollPane3.setViewportView(jEditorPane2);

        // Horizontally, container gaps flank a single column. The Instructions pane keeps a fixed
        // 381 px, while the Web row may stretch from 381 px up to Short.MAX_VALUE.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel8Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 381, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Vertically: an 11 px gap, then the Web row at its preferred height, 18 px, and then the
        // Instructions pane (preferred 445 px, growable). That pane is the only part that absorbs
        // extra height.
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel8Layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // Tab index 1.
        tabbedPane.addTab("Information", jPanel8);

        // Each of the six text rows, jPanel11 to jPanel16, is a BorderLayout with its caption west
        // and its field taking the remaining width.
        jPanel11.setLayout(new BorderLayout());

        jLabel6.setText("Author");
        jPanel11.add(jLabel6, BorderLayout.WEST);
        jPanel11.add(jTextField5, BorderLayout.CENTER);

        jPanel12.setLayout(new BorderLayout());

        jLabel7.setText("Author's Email Address");
        jPanel12.add(jLabel7, BorderLayout.WEST);
        jPanel12.add(jTextField6, BorderLayout.CENTER);

        jPanel13.setLayout(new BorderLayout());

        jLabel8.setText("Owner");
        jPanel13.add(jLabel8, BorderLayout.WEST);
        jPanel13.add(jTextField7, BorderLayout.CENTER);

        jPanel14.setLayout(new BorderLayout());

        jLabel9.setText("Owner's Email Address");
        jPanel14.add(jLabel9, BorderLayout.WEST);
        jPanel14.add(jTextField8, BorderLayout.CENTER);

        jPanel15.setLayout(new BorderLayout());

        jLabel10.setText("Last Editor");
        jPanel15.add(jLabel10, BorderLayout.WEST);
        jPanel15.add(jTextField9, BorderLayout.CENTER);

        jPanel16.setLayout(new BorderLayout());

        jLabel11.setText("Editor's Email Address");
        jPanel16.add(jLabel11, BorderLayout.WEST);
        jPanel16.add(jTextField10, BorderLayout.CENTER);

        jPanel17.setLayout(new BorderLayout());

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Category");
        jPanel17.add(jLabel12, BorderLayout.WEST);

        jComboBox2.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        jPanel17.add(jComboBox2, BorderLayout.CENTER);

        jCheckBox2.setText("Publish");

        // GroupLayout throws IllegalStateException at layout time for any component that is
        // missing from either the horizontal or the vertical group. Each of the eight children
        // therefore appears in both groups below.
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        // The trailing-aligned sequence pushes the column to the right edge. The category row is
        // fixed at 369 px and Publish keeps its preferred width, both right-aligned. The
        // DEFAULT_SIZE rows stretch, with jPanel12 and jPanel14 aligned leading, and jPanel16
        // stays at 381 px.
        jPanel10Layout.setHorizontalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jPanel17, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jCheckBox2)
                                .addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                                .addComponent(jPanel12, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                                .addComponent(jPanel13, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                                .addComponent(jPanel14, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                                .addComponent(jPanel15, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                                .addComponent(jPanel16, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 381, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        // Top to bottom: six text rows, each preceded by a 25 px gap, then 30 px before Category
        // and 43 px before Publish. A final gap (preferred 115 px, growable) takes all surplus
        // height, so no row grows vertically.
        jPanel10Layout.setVerticalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel10Layout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(25, 25, 25)
                        .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(25, 25, 25)
                        .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(25, 25, 25)
                        .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(25, 25, 25)
                        .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(25, 25, 25)
                        .addComponent(jPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(30, 30, 30)
                        .addComponent(jPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(43, 43, 43)
                        .addComponent(jCheckBox2)
                        .addContainerGap(115, Short.MAX_VALUE))
        );

        // Tab index 2.
        tabbedPane.addTab("Provenance", jPanel10);

        // Tabs fill the centre, and the button column goes east, where it stays visible whichever
        // tab is selected.
        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        jButton6.setText("ok");

        jButton7.setText("cancel");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        // A leading container gap that may grow to Short.MAX_VALUE pushes both buttons against the
        // right edge.
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jButton6, GroupLayout.Alignment.TRAILING)
                                .addComponent(jButton7, GroupLayout.Alignment.TRAILING))
                        .addContainerGap())
        );

        // linkSize gives both buttons the width of the wider one, so "ok" matches "cancel".
        jPanel7Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]
        {
            jButton6, jButton7
        });

        // Each button is fixed at 55 px tall, with 26 px between them. The trailing gap (preferred
        // 382 px, growable) keeps them at the top as the dialog grows.
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addGap(26, 26, 26)
                        .addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(382, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel7, BorderLayout.EAST);

        // pack must come after every child is added, since it sizes the dialog from the preferred
        // size of the whole content tree.
        pack();
    }

    private void jTextField1ActionPerformed(ActionEvent evt)
    {

    }

    /**
     * Standalone launcher; it builds and shows the dialog on the event dispatch thread, where
     * Swing components are meant to be created and shown.
     */
    public static void main(String args[])
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                // A new, unshown JFrame is the owner and the title is empty; modal = true makes
                // setVisible block inside this runnable until the dialog is hidden.
                BasePpcEditor dialog = new BasePpcEditor(new JFrame(), "", true);
                dialog.addWindowListener(new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent e)
                    {
                        // Closing the window ends the whole JVM at once, instead of returning
                        // control to this runnable.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
