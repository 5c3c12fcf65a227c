/*
 * Modal, non-resizable about dialog built on MyDialog. The constructor enables window events,
 * builds the component tree in jbInit and fixes the size at 480x518. The white main panel holds
 * the text box and image in its north part and the Ok button in its south part. The Ok button and
 * the window's close box both end in cancel(), which disposes the dialog. main shows the dialog on
 * its own on the event thread and ends the JVM when it is closed.
 */
package org.torravel.greed.greedapp;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.torravel.protean.Protean;
import org.torravel.util.MyDialog;

public class GreedFrame_AboutBox extends MyDialog implements ActionListener
{
  Box box = Box.createVerticalBox();
  JPanel mainPanel = new JPanel();
  JPanel imageAndTextPanel = new JPanel();
  JPanel buttonPnl = new JPanel();
  JPanel imagePanel = new JPanel();
  JPanel textPanel = new JPanel();
  JButton button1 = new JButton();
  JLabel imageLabel = new JLabel();
  JLabel nameLabel = new JLabel();
  JLabel versionLabel = new JLabel();
  JLabel copyRightLabel = new JLabel();
  JLabel quote = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();

  String product = "Protean";
  String version = "1.0";
  String copyright = "Copyright (c) 2003";
  String comments = "";

  public GreedFrame_AboutBox(Frame parent, String title)
  {
    super(parent, title, true);
    // Turns on window events for this component so processWindowEvent below is called on closing
    // even if no listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
      // The size is set after the components are added and, with resizing off, stays fixed; an
      // exception in jbInit is printed and the dialog is still built.
      setSize(new Dimension(480,518));
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
      //Component initialization
      private void jbInit() throws Exception
      {
        ImageIcon icon = new ImageIcon(Protean.class.getResource("/donotpanic.gif"));
        imageLabel.setIcon(icon);
        this.setModal(true);
        this.setResizable(false);
        // Replaces whatever title the constructor received, so the title argument never shows.
        this.setTitle("All About GreEd and Other Foibles of Humans");
        mainPanel.setLayout(borderLayout1);
        imageAndTextPanel.setLayout(borderLayout2);
        buttonPnl.setLayout(flowLayout1);
        // The same FlowLayout object lays out both the button panel and the image panel.
        imagePanel.setLayout(flowLayout1);

        imagePanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        imagePanel.setOpaque(false);
        nameLabel.setFont(new java.awt.Font("Comic Sans MS", 1, 22));
        nameLabel.setForeground(new Color(214, 173, 42));
        versionLabel.setFont(new java.awt.Font("Comic Sans MS", 0, 14));
        copyRightLabel.setFont(new java.awt.Font("Comic Sans MS", 0, 14));

        nameLabel.setText("GreEd");
        versionLabel.setText(version);
        copyRightLabel.setText("Copyright Sample Author (c) 2003-2009");
        quote.setEnabled(false);
        quote.setFont(new java.awt.Font("Comic Sans MS", 0, 12));
        quote.setOpaque(false);
        // HTML text lets this one label show several paragraphs and bold words.
        quote.setText("<HTML><p><p> Distributed under terms of Eclipse Public License.<p><p>"
            +"LUKE 12:15  Then he said to them, Watch out! Be on your guard "
            +" against all kinds of <b>greed</b>; a man's life does not consist in the "
            +" abundance of his possessions....<p> "
            +"<B>However, no matter what .... Don\u2019t Panic!! (as Ford Prefect would say)");
        textPanel.add(box);
        textPanel.setBorder(BorderFactory.createEmptyBorder(10,60,10,10));
        textPanel.setOpaque(false);
        button1.setText("Ok");
        button1.addActionListener(this);
        mainPanel.setBackground(Color.white);
        buttonPnl.setOpaque(false);
        imageAndTextPanel.setOpaque(false);
        imagePanel.add(imageLabel, null);
        imageAndTextPanel.add(imagePanel, BorderLayout.CENTER);
        this.getContentPane().add(mainPanel, null);
        nameLabel.setPreferredSize(new Dimension(80, 30));
        box.add(nameLabel);
        versionLabel.setPreferredSize(new Dimension(80, 30));
        box.add(versionLabel);
        box.add(copyRightLabel);
        copyRightLabel.setPreferredSize(new Dimension(180, 30));
        box.add(quote);
        quote.setPreferredSize(new Dimension(420, 122));
        imageAndTextPanel.add(textPanel, BorderLayout.NORTH);
        buttonPnl.add(button1, null);
        mainPanel.add(buttonPnl, BorderLayout.SOUTH);
        mainPanel.add(imageAndTextPanel, BorderLayout.NORTH);
      }
      //Overridden so the dialog is closed when the window is closed
      protected void processWindowEvent(WindowEvent e)
      {
        // The dialog is disposed first, then super still dispatches the event to registered
        // WindowListeners; without that call the exit listener added in main would not run.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
          cancel();
        }
        super.processWindowEvent(e);
      }
      //Close the dialog
      void cancel()
      {
        dispose();
      }
      //Close the dialog on a button event
      public void actionPerformed(ActionEvent e)
      {
        // Only the Ok button closes the dialog; events from other sources are ignored.
        if (e.getSource() == button1)
        {
          cancel();
        }
      }

      public static void main(String[] a)
      {
        EventQueue.invokeLater(
            new Runnable()
            {
              public void run()
              {
                try
                {
                  // If the system look and feel cannot be set, the error is printed and the
                  // default look stays.
                  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                }
                catch (Exception evt)
                {
                  evt.printStackTrace();
                }
                // A fresh JFrame that is never shown serves as owner; the title given here is
                // replaced in jbInit.
                GreedFrame_AboutBox aboutBox = new GreedFrame_AboutBox(new JFrame(), "GreEd is Good");

                // Added before setVisible, since showing a modal dialog blocks until it closes;
                // closing then exits the JVM.
                aboutBox.addWindowListener(
                    new WindowAdapter()
                    {
                      public void windowClosing(WindowEvent e)
                      {
                        System.exit(0);
                      }
                    }
                    );
                aboutBox.setVisible(true);
              }
            }
            );
      }

      /**
       * Package-private shortcut with no owner and an empty title, which jbInit replaces.
       */
      GreedFrame_AboutBox()
      {
        this(null, "");
      }
}
