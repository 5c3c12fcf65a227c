/*
 * A panel that stacks children vertically with BoxLayout. It starts with a 70 by 21 panel holding
 * a second panel at its bottom edge. Every add also goes into an internal vertical Box before
 * being added to the panel itself.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class verticalLayoutPanel extends JPanel{
    
    private Box box;
    private JPanel jPanel1;
    private JPanel jPanel2;
    
    /** Creates a new instance of verticalLayoutPanel */
    public verticalLayoutPanel() {
        box = Box.createVerticalBox();
        // super.add bypasses the override, so the box is not added to itself.
        super.add(box);
        initComponents();
        initComponents2();
    
    }
    
    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        
        
        
        setPreferredSize(new Dimension(70, 20));
        // The layout is replaced after the box was added, so the box is laid out along the Y axis
        // together with the later children.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        jPanel1.setPreferredSize(new Dimension(70, 21));
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(jPanel2, BorderLayout.PAGE_END);
        
        // This goes through the overridden add.
        add(jPanel1);
        
    }
    
    private void initComponents2(){
        
    }
    
    @Override
    public Component add(Component c) {
        box.add(c);
        return super.add(c);
    }
    
}
